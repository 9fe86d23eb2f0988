package com.elvovex.lib.math.codec;

import java.nio.charset.StandardCharsets;

/**
 * Converts between strings and their UTF-8 bytes: decode gives the bytes of a string, encode the
 * string of some bytes.
 */
public final class StringCodec {

	private StringCodec() {
	}

	/**
	 * Note the names: decode yields bytes and encode yields a string.
	 */
	public static byte[] decode(String string) {
		return string.getBytes(StandardCharsets.UTF_8);
	}

	public static String encode(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
