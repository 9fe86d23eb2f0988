/*
 * Holds the ordered map points of one border line drawn between lands, as a single location list.
 */
package com.fentador.core.model.map;

import java.io.Serializable;

/**
 * A border line drawn between lands.
 */
public class Border implements Serializable {

	private LocationList locations;

	public LocationList getLocations() {
		return locations;
	}

	public void setLocations(LocationList locations) {
		this.locations = locations;
	}

}
