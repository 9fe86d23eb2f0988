package com.fentador.core.model.world;

import java.io.Serializable;

/**
 * A water (sea) of the map; troops are shipped between provinces that touch connected waters.
 */
public class Water implements Serializable {

	/**
	 * Waters reached directly from this one.
	 */
	private WaterList neighbors;

	public WaterList getNeighbors() {
		return neighbors;
	}

	public void setNeighbors(WaterList neighbors) {
		this.neighbors = neighbors;
	}

}
