package com.elvovex.lib.base.io.impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the format produced by StringOutput.toString: "count|" followed by, for each packet,
 * "length|text", with a length of -1 meaning null.
 */
public class StringInput extends AbstractInput {

	private List<String> packets;
	private int index;
	
	public StringInput(String string) {
		// parse
		int pos = string.indexOf("|");
		// Input without a '|' makes pos -1, so substring throws.
		final int count = Integer.parseInt(string.substring(0, pos));
		
		// next
		string = string.substring(pos + 1);
		
		// each packet takes at least one character of the remaining string
		packets = new ArrayList<String>(Math.min(count, string.length()));
		index = 0;
		
		// read packets
		for (int i = 0; i < count; i++) {
			// read length
			pos = string.indexOf("|");
			// The length is a character count and not a delimiter, so a packet may itself contain
			// '|'. For example "2|3|a|b-1|" gives "a|b" and null.
			final int length = Integer.parseInt(string.substring(0, pos));
			
			// next
			string = string.substring(pos + 1);
			
			// read packet
			if (length >= 0) {
				packets.add(string.substring(0, length));
			
				// next
				string = string.substring(length);
			} else {
				// null
				packets.add(null);
			}
		}
	}
	
	/**
	 * Read next string.
	 */
	private String read() {
		String s;
		if (index < packets.size()) {
			s = packets.get(index);
			index++;
		} else {
			s = null;
		}
		
		return s;
	}
	
	/**
	 * Read the next string.
	 */
	public String readString() throws IOException {
		return read();
	}
	
	/**
	 * Read the next boolean value.
	 */
	public boolean readBool() throws IOException {
		// A null packet, or reading past the end, gives false here instead of throwing.
		return Boolean.parseBoolean(read());
	}
	
	/**
	 * Read the next byte.
	 */
	public byte readByte() throws IOException {
		return Byte.parseByte(read());
	}
	
	/**
	 * Read the next integer value.
	 */
	public int readInt() throws IOException {
		// Reading past the end passes null to parseInt, which throws NumberFormatException.
		return Integer.parseInt(read());
	}
	
	/**
	 * Read the next long value.
	 */
	public long readLong() throws IOException {
		return Long.parseLong(read());
	}
	
	/**
	 * Read the next float value.
	 */
	public float readFloat() throws IOException {
		return Float.parseFloat(read());
	}
	
	/**
	 * Read the next double value.
	 */
	public double readDouble() throws IOException {
		return Double.parseDouble(read());
	}
	
	public byte[] readBytes() throws IOException {
		byte[] bs;

		final int count = readInt();
		if (count >= 0) {
			// every byte is stored as its own packet
			if (count > packets.size() - index) {
				throw new IOException("Byte count exceeds available data: " + count);
			}
			
			// read
			bs = new byte[count];
			for (int i = 0; i < count; i++) {
				bs[i] = readByte();
			}
		} else {
			// null
			bs = null;
		}

		return bs;
	}
	
	public void readBytes(byte[] bytes, int off, int len) throws IOException {
		final int end = off + len;
		for (int i = off; i < end; i++) {
			bytes[i] = readByte();
		}
	}
	
	public void close() throws IOException {
		// ignore
	}

}
