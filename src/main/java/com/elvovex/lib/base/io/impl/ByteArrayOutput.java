package com.elvovex.lib.base.io.impl;

import java.io.ByteArrayOutputStream;

/**
 * Output that writes into a byte array.
 */
public class ByteArrayOutput extends StreamOutput {

	private ByteArrayOutputStream bytes;

	public ByteArrayOutput() {
		this(new ByteArrayOutputStream());
	}

	private ByteArrayOutput(ByteArrayOutputStream bytes) {
		super(bytes);
		// Kept so toByteArray can reach the stream the superclass writes to.
		this.bytes = bytes;
	}

	/**
	 * Returns the bytes written so far.
	 */
	public byte[] toByteArray() {
		// Each call returns a new copy of everything written.
		return bytes.toByteArray();
	}
}
