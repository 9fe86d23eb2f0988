package com.elvovex.lib.data.honor.model;

/**
 * An award that accounts can earn (award 1 counts the games won).
 */
public class Award {

	private long id;
	private String name;

	/**
	 * Leaves id at 0 and name null until the setters fill them.
	 */
	public Award() {
		// default
	}

	/**
	 * Sets id and name at once.
	 */
	public Award(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
