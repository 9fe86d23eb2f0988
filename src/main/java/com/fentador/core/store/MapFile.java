package com.fentador.core.store;

/**
 * Names of the files that come with a map, relative to the map's asset folder.
 */
public final class MapFile {

	private MapFile() {
	}

	/**
	 * The flag image of an entity.
	 */
	public static String getFlagFile(String entityName) {
		// The entity name is used as it stands: "Rome" gives "flags/Rome.png".
		return "flags/" + entityName + ".png";
	}

	/**
	 * The music file of a song (stored uncompressed, as it is opened as a file descriptor).
	 */
	public static String getSongFile(String songName) {
		// Example: "Theme" gives "songs/Theme.mp3".
		return "songs/" + songName + ".mp3";
	}

}
