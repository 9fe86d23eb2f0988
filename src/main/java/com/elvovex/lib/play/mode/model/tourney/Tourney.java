/*
 * Plain data holder for one tourney: fields with getters and setters, a constructor that sets only
 * the id, and a shallow clone, so a copy shares host, pictures, dates and condition with the
 * original.
 */
package com.elvovex.lib.play.mode.model.tourney;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.disp.picture.model.Picture;
import com.elvovex.lib.role.user.model.Account;

/**
 * A tourney: a series of games under one name, host and parameters. The password itself never
 * travels; only whether one is set.
 */
public class Tourney implements Cloneable {

	private long id;
	private String name;
	private boolean password;
	/**
	 * TourneyLogic.complete uses only its id, replacing it with the account loaded for that id.
	 */
	private Account host;
	private String scenario;
	private String objective;
	private String statement;
	private String setting;
	private Picture icon;
	private Picture image;
	private String description;
	private String website;
	private String parameter;
	private DateTime start;
	private String progress;
	/**
	 * Starts as BitGroup(0) when TourneyLogic creates a tourney; the store's updateTourney(String,
	 * BitGroup) replaces it.
	 */
	private BitGroup condition;
	/**
	 * Set from the termination time passed to the store's updateTourney(DateTime).
	 */
	private DateTime inactive;
	/**
	 * Filled by TourneyLogic.complete from the count of player records each time a tourney is
	 * loaded.
	 */
	private long players;

	public Tourney() {
	}

	/**
	 * Sets only the id; every other field stays null, false or zero.
	 */
	public Tourney(long id) {
		this.id = id;
	}

	/**
	 * A shallow copy.
	 */
	@Override
	public Tourney clone() {
		// The class implements Cloneable, so super.clone does not throw here; the catch only turns
		// the checked exception into an unchecked one.
		try {
			return (Tourney) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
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

	public Picture getIcon() {
		return icon;
	}

	public void setIcon(Picture icon) {
		this.icon = icon;
	}

	public Picture getImage() {
		return image;
	}

	public void setImage(Picture image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public DateTime getStart() {
		return start;
	}

	public void setStart(DateTime start) {
		this.start = start;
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
