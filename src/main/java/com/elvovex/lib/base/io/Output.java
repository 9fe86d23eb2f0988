package com.elvovex.lib.base.io;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Gender;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.base.type.list.BaseList;

import java.io.IOException;

/**
 * Writes values that an Input reads back in the same order.
 */
public interface Output {

	/**
	 * Null is allowed and reads back as null.
	 */
	void writeString(String value) throws IOException;

	void writeBool(boolean value) throws IOException;

	/**
	 * IOUtil.request writes the method code with this, as the first byte of a request.
	 */
	void writeByte(byte value) throws IOException;

	void writeInt(int value) throws IOException;

	void writeLong(long value) throws IOException;

	void writeFloat(float value) throws IOException;

	void writeDouble(double value) throws IOException;

	/**
	 * Writes a byte array, possibly null, with its length.
	 */
	void writeBytes(byte[] bytes) throws IOException;

	/**
	 * Writes len raw bytes without a length.
	 */
	void writeBytes(byte[] bytes, int off, int len) throws IOException;

	void writeDateTime(DateTime value) throws IOException;

	void writeList(BaseList list) throws IOException;

	void writeVersion(Version value) throws IOException;

	void writeBitGroup(BitGroup value) throws IOException;

	void writeGender(Gender value) throws IOException;

	/**
	 * Pushes any buffered bytes on to the underlying stream.
	 */
	void flush() throws IOException;

	/**
	 * Closes the output; closing it again does nothing.
	 */
	void close() throws IOException;
}
