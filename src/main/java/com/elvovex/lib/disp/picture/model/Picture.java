package com.elvovex.lib.disp.picture.model;

/**
 * A picture, known by its id; its image is local (LocalPicture) or remote (RemotePicture).
 */
public abstract class Picture {

	/**
	 * Shared by both subclasses. Where the image comes from is up to the subclass.
	 */
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
