package com.fentador.core.model.map;

import java.io.Serializable;

/**
 * A point on the map, in map coordinates.
 */
public class Location implements Serializable {

	/**
	 * Final and set only in the constructor, so a location never changes once made.
	 */
	private final int x;
	private final int y;

	public Location(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

}
