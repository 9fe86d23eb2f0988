package com.elvovex.lib.data.asset.model;

/**
 * The archive (payload bytes) of an asset.
 */
public class AssetArchive {

	/**
	 * Held by reference: the setter and getter pass the same array, not a copy, so changes to it
	 * show through.
	 */
	private long id;
	private byte[] payload;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

}
