/*
 * Holds one game as a plain bean: its id and name, whether it has a password, its host, the
 * descriptive strings an engine writes, its condition bits, an inactive time and a player count.
 * Nothing is checked or derived; every getter returns what the matching setter stored, and objects
 * and strings start as null.
 */
package com.elvovex.lib.play.game.model;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.role.user.model.Account;

/**
 * A game on a game server: its name, host, the engine's descriptive strings (scenario,
 * objective, statement, setting, progress), its condition bits and the number of players.
 */
public class Game {

	private long id;
	private String name;
	/**
	 * Records only whether the game has a password; the game store keeps the password itself apart
	 * from the game.
	 */
	private boolean password;
	private Account host;
	private String scenario;
	private String objective;
	private String statement;
	private String setting;
	/**
	 * The turn store's two-argument updateGame sets this together with the condition.
	 */
	private String progress;
	private BitGroup condition;
	private DateTime inactive;
	private long players;

	/**
	 * Leaves the id at zero and every reference field null, for callers that fill the game through
	 * setters.
	 */
	public Game() {
	}

	public Game(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isPassword() {
		return password;
	}

	public void setPassword(boolean password) {
		this.password = password;
	}

	public Account getHost() {
		return host;
	}

	public void setHost(Account host) {
		this.host = host;
	}

	public String getScenario() {
		return scenario;
	}

	public void setScenario(String scenario) {
		this.scenario = scenario;
	}

	public String getObjective() {
		return objective;
	}

	public void setObjective(String objective) {
		this.objective = objective;
	}

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public String getSetting() {
		return setting;
	}

	public void setSetting(String setting) {
		this.setting = setting;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public BitGroup getCondition() {
		return condition;
	}

	public void setCondition(BitGroup condition) {
		this.condition = condition;
	}

	public DateTime getInactive() {
		return inactive;
	}

	public void setInactive(DateTime inactive) {
		this.inactive = inactive;
	}

	public long getPlayers() {
		return players;
	}

	public void setPlayers(long players) {
		this.players = players;
	}

}
