/*
 * Mutable holder of a clan's numeric id and name, read and written through paired getters and
 * setters with no checks.
 */
package com.elvovex.lib.role.clan.model;

/**
 * A clan: its id and name.
 */
public class Clan {

	private long id;
	private String name;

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
