package com.elvovex.lib.data.payload.model;

/**
 * A block of bytes with an id.
 */
public class Payload {

	private long id;
	/**
	 * Held by reference: the setter and getter pass the same array, not a copy.
	 */
	private byte[] bytes;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

}
