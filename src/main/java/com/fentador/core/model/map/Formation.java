/*
 * Holds the drawing data of a map: points placed on land and on water, the outline polygons of
 * land areas, and border lines keyed by a long, plus two flags for horizontal and vertical
 * connection. Every accessor returns or stores the given instance without copying.
 */
package com.fentador.core.model.map;

import java.io.Serializable;
import java.util.List;

/**
 * The map layout: land and water locations, land areas (outline polygons) and borders.
 */
public class Formation implements Serializable {

	/**
	 * These flags are only read and written through their accessors; nothing in this class uses
	 * them.
	 */
	private boolean connectedHorizontal;
	private boolean connectedVertical;
	private List<Location> landLocations;
	/**
	 * Each entry is one outline polygon, stored as a location list.
	 */
	private List<LocationList> landAreas;
	private List<Location> waterLocations;
	/**
	 * The type is spelled as java.util.Map because this package declares its own Map class, which
	 * would otherwise shadow it.
	 */
	private java.util.Map<Long, Border> borderInfo;

	public boolean isConnectedHorizontal() {
		return connectedHorizontal;
	}

	public void setConnectedHorizontal(boolean connectedHorizontal) {
		this.connectedHorizontal = connectedHorizontal;
	}

	public boolean isConnectedVertical() {
		return connectedVertical;
	}

	public void setConnectedVertical(boolean connectedVertical) {
		this.connectedVertical = connectedVertical;
	}

	public List<Location> getLandLocations() {
		return landLocations;
	}

	public void setLandLocations(List<Location> landLocations) {
		this.landLocations = landLocations;
	}

	public List<LocationList> getLandAreas() {
		return landAreas;
	}

	public void setLandAreas(List<LocationList> landAreas) {
		this.landAreas = landAreas;
	}

	public List<Location> getWaterLocations() {
		return waterLocations;
	}

	public void setWaterLocations(List<Location> waterLocations) {
		this.waterLocations = waterLocations;
	}

	public java.util.Map<Long, Border> getBorderInfo() {
		return borderInfo;
	}

	public void setBorderInfo(java.util.Map<Long, Border> borderInfo) {
		this.borderInfo = borderInfo;
	}

}
