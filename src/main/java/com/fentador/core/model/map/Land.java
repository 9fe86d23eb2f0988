package com.fentador.core.model.map;

import com.fentador.core.model.world.WaterList;

import java.io.Serializable;

/**
 * A land of the map: its neighbouring lands and the waters it touches. Land i becomes province i
 * of a world.
 */
public class Land implements Serializable {

	/**
	 * Land i becomes province i, so these lists describe the neighbours and waters its province
	 * starts with.
	 */
	private LandList neighbors;
	private WaterList waters;

	public LandList getNeighbors() {
		return neighbors;
	}

	public void setNeighbors(LandList neighbors) {
		this.neighbors = neighbors;
	}

	public WaterList getWaters() {
		return waters;
	}

	public void setWaters(WaterList waters) {
		this.waters = waters;
	}

}
