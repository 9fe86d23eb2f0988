package com.elvovex.lib.base.io;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Gender;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.base.type.list.BaseList;

import java.io.IOException;

/**
 * Reads values in the order an Output wrote them.
 */
public interface Input {

	/**
	 * Reads must follow the writer's order and types value by value. A string written as null
	 * reads back as null.
	 */
	String readString() throws IOException;

	boolean readBool() throws IOException;

	byte readByte() throws IOException;

	int readInt() throws IOException;

	long readLong() throws IOException;

	float readFloat() throws IOException;

	double readDouble() throws IOException;

	/**
	 * Reads a byte array written by Output.writeBytes(byte[]), possibly null.
	 */
	byte[] readBytes() throws IOException;

	/**
	 * Reads exactly len raw bytes into the given array.
	 */
	void readBytes(byte[] bytes, int off, int len) throws IOException;

	/**
	 * These read what the matching Output methods wrote at the same place.
	 */
	DateTime readDateTime() throws IOException;

	BaseList readList() throws IOException;

	Version readVersion() throws IOException;

	BitGroup readBitGroup() throws IOException;

	Gender readGender() throws IOException;

	/**
	 * Closes the input; closing it again does nothing.
	 */
	void close() throws IOException;
}
