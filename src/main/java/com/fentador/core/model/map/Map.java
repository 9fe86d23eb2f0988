/*
 * Bundles everything a map holds: descriptive text, the land structure, the drawn formation, its
 * scenarios and zones, plus a version, a timestamp and a bit group of conditions. createWorld
 * turns this map and one chosen scenario into a playable world by delegating to World.create, then
 * stamps the map id on the result.
 */
package com.fentador.core.model.map;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Version;
import com.fentador.core.model.World;

import java.io.Serializable;

/**
 * A map: its structure, formation, scenarios and zones.
 */
public class Map implements Serializable {

	private String name;
	private String author;
	private String description;
	private Structure structure;
	private Formation formation;
	/**
	 * Scenarios and zones are lists owned by the map; the accessors return and store the same
	 * instances without copying.
	 */
	private ScenarioList scenarioList;
	private ZoneList zoneList;
	private Version version;
	private DateTime dateTime;
	private BitGroup condition;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Structure getStructure() {
		return structure;
	}

	public void setStructure(Structure structure) {
		this.structure = structure;
	}

	public Formation getFormation() {
		return formation;
	}

	public void setFormation(Formation formation) {
		this.formation = formation;
	}

	public ScenarioList getScenarioList() {
		return scenarioList;
	}

	public void setScenarioList(ScenarioList scenarioList) {
		this.scenarioList = scenarioList;
	}

	public ZoneList getZoneList() {
		return zoneList;
	}

	public void setZoneList(ZoneList zoneList) {
		this.zoneList = zoneList;
	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public BitGroup getCondition() {
		return condition;
	}

	public void setCondition(BitGroup condition) {
		this.condition = condition;
	}

	/**
	 * Creates a world for a scenario of this map; the map id names the asset folder of flags and
	 * songs.
	 */
	public World createWorld(long mapId, Scenario scenario) {
		// The world is always created under the fixed name "Game", whatever the map or scenario is
		// called.
		World world = World.create("Game", this, scenario);
		// The id is set after creation, so World.create itself never receives it.
		world.setMapId(mapId);
		return world;
	}

}
