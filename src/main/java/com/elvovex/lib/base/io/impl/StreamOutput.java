package com.elvovex.lib.base.io.impl;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Output that writes the primitives to a stream in DataOutput order; strings and byte arrays go
 * as a length (-1 for null) followed by the (UTF-8) bytes.
 */
public class StreamOutput extends AbstractOutput {

	private DataOutputStream output;
	private boolean closed;

	public StreamOutput(OutputStream output) {
		this.output = new DataOutputStream(output);
	}

	public void writeString(String value) throws IOException {
		// Encoded as UTF-8, so a string of one two-byte character goes as length 2 and then its 2
		// bytes.
		writeBytes((value != null) ? value.getBytes(StandardCharsets.UTF_8) : null);
	}

	public void writeBool(boolean value) throws IOException {
		output.writeBoolean(value);
	}

	public void writeByte(byte value) throws IOException {
		output.writeByte(value);
	}

	public void writeInt(int value) throws IOException {
		output.writeInt(value);
	}

	public void writeLong(long value) throws IOException {
		output.writeLong(value);
	}

	public void writeFloat(float value) throws IOException {
		output.writeFloat(value);
	}

	public void writeDouble(double value) throws IOException {
		output.writeDouble(value);
	}

	public void writeBytes(byte[] bytes) throws IOException {
		if (bytes != null) {
			// The length comes first as a 4-byte int, so 3 bytes take 7 in all.
			output.writeInt(bytes.length);
			output.write(bytes);
		} else {
			output.writeInt(-1);
		}
	}

	public void writeBytes(byte[] bytes, int off, int len) throws IOException {
		// No length is written; the reader must know len, as Input.readBytes(byte[], int, int)
		// does.
		output.write(bytes, off, len);
	}

	public void flush() throws IOException {
		output.flush();
	}

	/**
	 * Flushes and closes the stream once.
	 */
	public void close() throws IOException {
		if (!closed) {
			// Set before closing, so a second call does nothing even if the first close throws.
			closed = true;
			output.close();
		}
	}
}
