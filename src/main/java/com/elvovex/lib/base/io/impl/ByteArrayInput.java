package com.elvovex.lib.base.io.impl;

import java.io.ByteArrayInputStream;

/**
 * Input that reads from a byte array written by ByteArrayOutput.
 */
public class ByteArrayInput extends StreamInput {

	/**
	 * Reads the array as given, from index 0.
	 */
	public ByteArrayInput(byte[] bytes) {
		super(new ByteArrayInputStream(bytes));
	}
}
