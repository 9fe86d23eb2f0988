package com.elvovex.lib.text.formatter;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class LoggerUtil {
	
	private LoggerUtil() {
		// no instances
	}

	/**
	 * (Return the stack trace from the given throwable.)
	 */
	public static String getStackTrace(Throwable t) {
		StringWriter stringWritter = new StringWriter();
		PrintWriter printWritter = new PrintWriter(stringWritter, true);
		t.printStackTrace(printWritter);
		printWritter.flush();
		stringWritter.flush();
		return stringWritter.toString();
	}

}
