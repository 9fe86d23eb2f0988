/*
 * Collects each written value as a string packet in a list and joins them in toString into one
 * length-prefixed string. Primitives are stored via String.valueOf, and the inherited composite
 * writes break down into these same packets.
 */
package com.elvovex.lib.base.io.impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StringOutput extends AbstractOutput {
	
	private List<String> packets;
	
	public StringOutput() {
		this(256);
	}
	
	public StringOutput(int capacity) {
		packets = new ArrayList<String>(capacity);
	}
	
	/**
	 * Format is the count and a bar, then per packet its length, a bar and its text, or -1 and a
	 * bar for null; packets "ab" and null give 2|2|ab-1|. Length prefixes let packet text contain
	 * bars.
	 */
	public String toString() {
		StringBuilder string = new StringBuilder(packets.size() * 16);
		// packet count
		string.append(packets.size()).append('|');
		// packets
		for (int i = 0; i < packets.size(); i++) {
			String packet = packets.get(i);
			if (packet != null) {
				// not null
				string.append(packet.length()).append('|');
				string.append(packet);
			} else {
				// null
				string.append(-1).append('|');
			}
		}
		
		return string.toString();
	}
	
	private void write(String value) {
		packets.add(value);
	}
	
	public void writeString(String stringValue) throws IOException {
		write(stringValue);
	}
	
	public void writeBool(boolean boolValue) throws IOException {
		write(String.valueOf(boolValue));
	}
	
	public void writeByte(byte byteValue) throws IOException {
		write(String.valueOf(byteValue));
	}
	
	public void writeInt(int intValue) throws IOException {
		write(String.valueOf(intValue));
	}
	
	public void writeLong(long longValue) throws IOException {
		write(String.valueOf(longValue));
	}
	
	public void writeFloat(float floatValue) throws IOException {
		write(String.valueOf(floatValue));
	}
	
	public void writeDouble(double doubleValue) throws IOException {
		write(String.valueOf(doubleValue));
	}
	
	/**
	 * A byte array becomes a count packet followed by one packet per byte, so {5, 7} yields 2, 5,
	 * 7; null is marked by a count of -1.
	 */
	public void writeBytes(byte[] bytes) throws IOException {
		// check null value
		if (bytes != null) {
			// save size
			writeInt(bytes.length);

			// write each byte
			for (int i = 0; i < bytes.length; i++) {
				writeByte(bytes[i]);
			}
		} else {
			// write null
			writeInt(-1);
		}
	}
	
	/**
	 * No count is written, so the reader must already know len.
	 */
	public void writeBytes(byte[] bytes, int off, int len) throws IOException {
		final int end = off + len;
		for (int i = off; i < end; i++) {
			writeByte(bytes[i]);
		}
	}
	
	public void flush() throws IOException {
		// ignore
	}
	
	public void close() throws IOException {
		// ignore
	}
	
}
