/*
 * Decodes what StreamOutput writes: a DataInputStream wraps the given stream and each read takes
 * the next big-endian value, so calls must follow the writer's order exactly.
 */
package com.elvovex.lib.base.io.impl;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Input that reads the primitives from a stream in DataInput order; strings and byte arrays come
 * as a length (-1 for null) followed by the (UTF-8) bytes.
 */
public class StreamInput extends AbstractInput {

	private DataInputStream input;
	private boolean closed;

	public StreamInput(InputStream input) {
		this.input = new DataInputStream(input);
	}

	public String readString() throws IOException {
		// A null array, from a negative length, gives a null string.
		byte[] bytes = readBytes();
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public boolean readBool() throws IOException {
		return input.readBoolean();
	}

	public byte readByte() throws IOException {
		return input.readByte();
	}

	public int readInt() throws IOException {
		return input.readInt();
	}

	public long readLong() throws IOException {
		return input.readLong();
	}

	public float readFloat() throws IOException {
		return input.readFloat();
	}

	public double readDouble() throws IOException {
		return input.readDouble();
	}

	public byte[] readBytes() throws IOException {
		// Any negative length counts as null, not only -1; for a length of 3 the next three bytes
		// are read.
		int length = input.readInt();
		if (length < 0) {
			return null;
		}
		byte[] bytes = new byte[length];
		// This blocks until the array is full and throws EOFException if the stream ends first.
		input.readFully(bytes);
		return bytes;
	}

	public void readBytes(byte[] bytes, int off, int len) throws IOException {
		input.readFully(bytes, off, len);
	}

	public void close() throws IOException {
		// A second close does nothing, so IOUtil.closeResources may follow an explicit close.
		if (!closed) {
			closed = true;
			input.close();
		}
	}
}
