/*
 * Reads values from a Buffer one stored object per call, casting each to the requested type. An
 * index cursor advances through the buffer, so reads must match the order the values were stored
 * in.
 */
package com.elvovex.lib.base.io.impl;

import java.io.IOException;

/**
 * Input that reads values from a buffer.
 */
public class BufferInput extends AbstractInput {

	private int index;
	private Buffer buffer;
	
	/**
	 * Construct the input with a buffer.
	 */
	public BufferInput(Buffer buffer) {
		this.buffer = buffer;
	}
	
	/**
	 * Past the end this returns null instead of throwing, so readString gives null while the
	 * primitive reads fail with NullPointerException when unboxing.
	 */
	private Object read() {
		Object o;
		
		if (index < buffer.size()) {
			o = buffer.get(index);
			index++;
		} else {
			o = null;
		}
	
		return o;
	}
	
	public String readString() throws IOException {
		return (String)read();
	}

	public boolean readBool() throws IOException {
		return (Boolean)read();
	}

	public byte readByte() throws IOException {
		return (Byte)read();
	}

	public int readInt() throws IOException {
		return (Integer)read();
	}

	public long readLong() throws IOException {
		return (Long)read();
	}

	public float readFloat() throws IOException {
		return (Float)read();
	}

	public double readDouble() throws IOException {
		return (Double)read();
	}

	public byte[] readBytes() throws IOException {
		return (byte[])read();
	}
	
	public void readBytes(byte[] bytes, int off, int len) throws IOException {
		final byte[] data = (byte[])read();
		// The whole stored array is one element; len bytes are copied from its start into bytes at
		// off.
		System.arraycopy(data, 0, bytes, off, len);
	}
	
	public void close() throws IOException {
		// ignore
	}

}
