/*
 * Formats a long as lowercase hex, zero-padded on the left to at least digits characters; longer
 * results are kept whole.
 */
package com.elvovex.lib.text.formatter;

/**
 * (Numeric formatting.)
 * 
 */
public final class NumberUtil {

	private NumberUtil() {
		// no instances
	}
	
	public static String toHexString(long number, int digits) {
		String result = Long.toHexString(number);
		while (result.length() < digits) {
			result = "0" + result;
		}
		return result;
	}

}
