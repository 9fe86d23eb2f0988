package com.elvovex.lib.disp.avatar.model;

/**
 * An avatar, known by its id.
 */
public class Avatar {

	/**
	 * The only state. An avatar is identified by this id alone.
	 */
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
