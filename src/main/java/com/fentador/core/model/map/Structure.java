/*
 * Holds the logical layout of a map: land names, lands with their neighbour links, and waters.
 */
package com.fentador.core.model.map;

import com.elvovex.lib.base.type.list.StringList;
import com.fentador.core.model.world.WaterList;

import java.io.Serializable;

/**
 * The map structure: land names, lands and waters with their links.
 */
public class Structure implements Serializable {

	/**
	 * Names are a plain string list kept apart from the lands; nothing here ties the two lengths
	 * together.
	 */
	private StringList landNames;
	private LandList landList;
	private WaterList waterList;

	public StringList getLandNames() {
		return landNames;
	}

	public void setLandNames(StringList landNames) {
		this.landNames = landNames;
	}

	public LandList getLandList() {
		return landList;
	}

	public void setLandList(LandList landList) {
		this.landList = landList;
	}

	public WaterList getWaterList() {
		return waterList;
	}

	public void setWaterList(WaterList waterList) {
		this.waterList = waterList;
	}

}
