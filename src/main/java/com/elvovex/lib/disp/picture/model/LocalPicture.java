package com.elvovex.lib.disp.picture.model;

/**
 * A picture whose image bytes travel with it.
 */
public class LocalPicture extends Picture {

	private byte[] payload;

	public byte[] getPayload() {
		return payload;
	}

	/**
	 * The array is stored as given, not copied, so later changes show through.
	 */
	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

}
