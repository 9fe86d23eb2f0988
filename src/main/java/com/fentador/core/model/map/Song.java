package com.fentador.core.model.map;

import java.io.Serializable;

/**
 * A song played with a scenario; its name gives the file (MapFile.getSongFile).
 */
public class Song implements Serializable {

	/**
	 * The bare name, without folder or extension: "Theme" becomes "songs/Theme.mp3".
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
