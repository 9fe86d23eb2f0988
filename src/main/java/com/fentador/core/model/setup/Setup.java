/*
 * Holds the options chosen for one game: the map and scenario as strings, a description, a set of
 * on/off rules, a cap on players per clan and a turn constraint. Every field is a plain stored
 * value; this class applies none of the options itself, so their effect lies wherever they are
 * read.
 */
package com.fentador.core.model.setup;

import java.io.Serializable;

/**
 * The settings of a game.
 */
public class Setup implements Serializable {

	/**
	 * Map and scenario are kept as strings, not as Map or Scenario objects, so a serialized setup
	 * carries no map data.
	 */
	private String map;
	private String scenario;
	private String description;
	/**
	 * Every boolean option starts false, Java's field default, so a new Setup has all of them
	 * switched off.
	 */
	private boolean teamPlay;
	private boolean noDiplomacy;
	private boolean noMessaging;
	private boolean noManagement;
	private boolean noExtendedActions;
	private boolean noLegacy;
	private boolean rated;
	private boolean seeAll;
	private boolean randomPlacement;
	private boolean randomFill;
	private boolean randomEvents;
	private boolean declareWar;
	private boolean transactions;
	private boolean updateEarly;
	/**
	 * Starts at -1 rather than 0, and as a byte any value set here lies within -128 to 127.
	 */
	private byte maxClanPlayers = -1;
	/**
	 * Created eagerly, so getTurnConstraint returns a non-null value unless null is passed to
	 * setTurnConstraint.
	 */
	private TurnConstraint turnConstraint = new TurnConstraint();

	public String getMap() {
		return map;
	}

	/**
	 * Setters overwrite without validation, so a null map or scenario string is accepted.
	 */
	public void setMap(String map) {
		this.map = map;
	}

	public String getScenario() {
		return scenario;
	}

	public void setScenario(String scenario) {
		this.scenario = scenario;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isTeamPlay() {
		return teamPlay;
	}

	public void setTeamPlay(boolean teamPlay) {
		this.teamPlay = teamPlay;
	}

	public boolean isNoDiplomacy() {
		return noDiplomacy;
	}

	public void setNoDiplomacy(boolean noDiplomacy) {
		this.noDiplomacy = noDiplomacy;
	}

	public boolean isNoMessaging() {
		return noMessaging;
	}

	public void setNoMessaging(boolean noMessaging) {
		this.noMessaging = noMessaging;
	}

	public boolean isNoManagement() {
		return noManagement;
	}

	public void setNoManagement(boolean noManagement) {
		this.noManagement = noManagement;
	}

	public boolean isNoExtendedActions() {
		return noExtendedActions;
	}

	public void setNoExtendedActions(boolean noExtendedActions) {
		this.noExtendedActions = noExtendedActions;
	}

	public boolean isNoLegacy() {
		return noLegacy;
	}

	public void setNoLegacy(boolean noLegacy) {
		this.noLegacy = noLegacy;
	}

	public boolean isRated() {
		return rated;
	}

	public void setRated(boolean rated) {
		this.rated = rated;
	}

	public boolean isSeeAll() {
		return seeAll;
	}

	public void setSeeAll(boolean seeAll) {
		this.seeAll = seeAll;
	}

	public boolean isRandomPlacement() {
		return randomPlacement;
	}

	public void setRandomPlacement(boolean randomPlacement) {
		this.randomPlacement = randomPlacement;
	}

	public boolean isRandomFill() {
		return randomFill;
	}

	public void setRandomFill(boolean randomFill) {
		this.randomFill = randomFill;
	}

	public boolean isRandomEvents() {
		return randomEvents;
	}

	public void setRandomEvents(boolean randomEvents) {
		this.randomEvents = randomEvents;
	}

	public boolean isDeclareWar() {
		return declareWar;
	}

	public void setDeclareWar(boolean declareWar) {
		this.declareWar = declareWar;
	}

	public boolean isTransactions() {
		return transactions;
	}

	public void setTransactions(boolean transactions) {
		this.transactions = transactions;
	}

	public boolean isUpdateEarly() {
		return updateEarly;
	}

	public void setUpdateEarly(boolean updateEarly) {
		this.updateEarly = updateEarly;
	}

	public byte getMaxClanPlayers() {
		return maxClanPlayers;
	}

	public void setMaxClanPlayers(byte maxClanPlayers) {
		// Stored as given; no range check is made here.
		this.maxClanPlayers = maxClanPlayers;
	}

	public TurnConstraint getTurnConstraint() {
		return turnConstraint;
	}

	public void setTurnConstraint(TurnConstraint turnConstraint) {
		this.turnConstraint = turnConstraint;
	}

}
