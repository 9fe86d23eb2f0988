/*
 * Holds a team's name; entities point to a Team object to belong to it.
 */
package com.fentador.core.model.player;

import java.io.Serializable;

/**
 * A team of entities.
 */
public class Team implements Serializable {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
