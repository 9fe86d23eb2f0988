/*
 * Groups lands under a name by storing their indices into the map's land list, not the Land
 * objects themselves.
 */
package com.fentador.core.model.map;

import java.io.Serializable;
import java.util.List;

/**
 * A named group of lands (by land index).
 */
public class Zone implements Serializable {

	private String name;
	private List<Integer> lands;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Integer> getLands() {
		return lands;
	}

	public void setLands(List<Integer> lands) {
		this.lands = lands;
	}

}
