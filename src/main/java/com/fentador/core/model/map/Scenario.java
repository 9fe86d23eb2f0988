/*
 * Describes one starting setup of a map as parallel lists: team names, per-entity attributes,
 * per-province state and per-link diplomacy rows, plus triggers and songs. Element i of each
 * entity list belongs to the same entity, element i of each province list to the same land, and
 * element i of the four diplomacy lists forms one relation record. The class only stores these
 * lists and never checks that their lengths agree, so whoever builds a world from a scenario
 * depends on the writer keeping them aligned.
 */
package com.fentador.core.model.map;

import com.fentador.core.model.player.Relation;
import com.fentador.core.model.trigger.TriggerList;

import java.io.Serializable;
import java.util.List;

/**
 * A scenario of a map: teams, entities, province rows, diplomacy, triggers and songs, each list
 * indexed like the entities or the lands.
 */
public class Scenario implements Serializable {

	/**
	 * Name, author and description are free text, stored as given.
	 */
	private String name;
	private String author;
	private String description;
	/**
	 * One name per team; unlike the entity and province lists, its length follows the number of
	 * teams.
	 */
	private List<String> teamNames;
	/**
	 * The entity lists from here through entitySpendingMilitaries share one index: entry i of each
	 * describes entity i.
	 */
	private List<String> entityNames;
	private List<Integer> entityTeams;
	private List<Integer> entityColors;
	/**
	 * Money is kept as Long, matching the long money field of an entity, while the other entity
	 * values are Integer.
	 */
	private List<Long> entityMoneys;
	private List<Integer> entityMoves;
	/**
	 * The ruler position is an integer here but a Province on an entity, so building a world has
	 * to map each value to a province.
	 */
	private List<Integer> entityRulerPositions;
	private List<Integer> entityMorales;
	private List<Integer> entityTaxRates;
	private List<Integer> entitySpendingEconomies;
	private List<Integer> entitySpendingMilitaries;
	/**
	 * The province lists from here through provinceEconomies share one index: entry i of each
	 * describes land i.
	 */
	private List<Integer> provinceOwners;
	private List<Integer> provinceMilitaries;
	/**
	 * Towns, towers and fortifications are stored as one Boolean per land.
	 */
	private List<Boolean> provinceTowns;
	private List<Boolean> provinceTowers;
	private List<Boolean> provinceFortifieds;
	private List<Integer> provincePopulations;
	private List<Integer> provinceEconomies;
	/**
	 * The four diplomacy lists are read together: entry i gives a source entity, a target entity,
	 * their relation and its duration, so all four must be the same length.
	 */
	private List<Integer> diplomacySourceEntities;
	private List<Integer> diplomacyTargetEntities;
	/**
	 * Relation values are enum constants whose declared order is part of the stored map format.
	 */
	private List<Relation> diplomacyRelations;
	private List<Integer> diplomacyDurations;
	/**
	 * Triggers and songs are owned by the scenario and, like every list here, are returned and
	 * replaced without copying.
	 */
	private TriggerList triggers;
	private SongList songs;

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

	public List<String> getTeamNames() {
		return teamNames;
	}

	public void setTeamNames(List<String> teamNames) {
		this.teamNames = teamNames;
	}

	public List<String> getEntityNames() {
		return entityNames;
	}

	public void setEntityNames(List<String> entityNames) {
		this.entityNames = entityNames;
	}

	public List<Integer> getEntityTeams() {
		return entityTeams;
	}

	public void setEntityTeams(List<Integer> entityTeams) {
		this.entityTeams = entityTeams;
	}

	public List<Integer> getEntityColors() {
		return entityColors;
	}

	public void setEntityColors(List<Integer> entityColors) {
		this.entityColors = entityColors;
	}

	/**
	 * Returns the stored list itself, so a caller's edits change the scenario directly.
	 */
	public List<Long> getEntityMoneys() {
		return entityMoneys;
	}

	public void setEntityMoneys(List<Long> entityMoneys) {
		this.entityMoneys = entityMoneys;
	}

	public List<Integer> getEntityMoves() {
		return entityMoves;
	}

	public void setEntityMoves(List<Integer> entityMoves) {
		this.entityMoves = entityMoves;
	}

	public List<Integer> getEntityRulerPositions() {
		return entityRulerPositions;
	}

	public void setEntityRulerPositions(List<Integer> entityRulerPositions) {
		this.entityRulerPositions = entityRulerPositions;
	}

	public List<Integer> getEntityMorales() {
		return entityMorales;
	}

	public void setEntityMorales(List<Integer> entityMorales) {
		this.entityMorales = entityMorales;
	}

	public List<Integer> getEntityTaxRates() {
		return entityTaxRates;
	}

	public void setEntityTaxRates(List<Integer> entityTaxRates) {
		this.entityTaxRates = entityTaxRates;
	}

	public List<Integer> getEntitySpendingEconomies() {
		return entitySpendingEconomies;
	}

	public void setEntitySpendingEconomies(List<Integer> entitySpendingEconomies) {
		this.entitySpendingEconomies = entitySpendingEconomies;
	}

	public List<Integer> getEntitySpendingMilitaries() {
		return entitySpendingMilitaries;
	}

	public void setEntitySpendingMilitaries(List<Integer> entitySpendingMilitaries) {
		this.entitySpendingMilitaries = entitySpendingMilitaries;
	}

	public List<Integer> getProvinceOwners() {
		return provinceOwners;
	}

	public void setProvinceOwners(List<Integer> provinceOwners) {
		this.provinceOwners = provinceOwners;
	}

	public List<Integer> getProvinceMilitaries() {
		return provinceMilitaries;
	}

	public void setProvinceMilitaries(List<Integer> provinceMilitaries) {
		this.provinceMilitaries = provinceMilitaries;
	}

	public List<Boolean> getProvinceTowns() {
		return provinceTowns;
	}

	public void setProvinceTowns(List<Boolean> provinceTowns) {
		this.provinceTowns = provinceTowns;
	}

	public List<Boolean> getProvinceTowers() {
		return provinceTowers;
	}

	public void setProvinceTowers(List<Boolean> provinceTowers) {
		this.provinceTowers = provinceTowers;
	}

	public List<Boolean> getProvinceFortifieds() {
		return provinceFortifieds;
	}

	public void setProvinceFortifieds(List<Boolean> provinceFortifieds) {
		this.provinceFortifieds = provinceFortifieds;
	}

	public List<Integer> getProvincePopulations() {
		return provincePopulations;
	}

	public void setProvincePopulations(List<Integer> provincePopulations) {
		this.provincePopulations = provincePopulations;
	}

	public List<Integer> getProvinceEconomies() {
		return provinceEconomies;
	}

	public void setProvinceEconomies(List<Integer> provinceEconomies) {
		this.provinceEconomies = provinceEconomies;
	}

	public List<Integer> getDiplomacySourceEntities() {
		return diplomacySourceEntities;
	}

	public void setDiplomacySourceEntities(List<Integer> diplomacySourceEntities) {
		this.diplomacySourceEntities = diplomacySourceEntities;
	}

	public List<Integer> getDiplomacyTargetEntities() {
		return diplomacyTargetEntities;
	}

	public void setDiplomacyTargetEntities(List<Integer> diplomacyTargetEntities) {
		this.diplomacyTargetEntities = diplomacyTargetEntities;
	}

	public List<Relation> getDiplomacyRelations() {
		return diplomacyRelations;
	}

	public void setDiplomacyRelations(List<Relation> diplomacyRelations) {
		this.diplomacyRelations = diplomacyRelations;
	}

	public List<Integer> getDiplomacyDurations() {
		return diplomacyDurations;
	}

	public void setDiplomacyDurations(List<Integer> diplomacyDurations) {
		this.diplomacyDurations = diplomacyDurations;
	}

	public TriggerList getTriggers() {
		return triggers;
	}

	public void setTriggers(TriggerList triggers) {
		this.triggers = triggers;
	}

	public SongList getSongs() {
		return songs;
	}

	public void setSongs(SongList songs) {
		this.songs = songs;
	}

}
