package com.elvovex.lib.disp.picture.model;

/**
 * A picture whose image lies at a path.
 */
public class RemotePicture extends Picture {

	/**
	 * Only the path is held here. No image bytes are loaded.
	 */
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
