/*
 * Criteria object passed to the game store's list and size calls; it only holds values, and every
 * field starts null until set.
 */
package com.elvovex.lib.play.game.model;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.role.user.model.Account;

/**
 * Criteria for listing and counting games; each field is either set or left null.
 */
public class GameFilter {

	private Account host;
	private Account exclusion;
	private String scenario;
	/**
	 * Scenario and objective filter on the strings an engine writes into the game.
	 */
	private String objective;
	/**
	 * Paired with conditionMask as a set and a mask of condition bits, the same set-and-mask shape
	 * the player store uses for status.
	 */
	private BitGroup conditionSet;
	private BitGroup conditionMask;

	public Account getHost() {
		return host;
	}

	public void setHost(Account host) {
		this.host = host;
	}

	public Account getExclusion() {
		return exclusion;
	}

	public void setExclusion(Account exclusion) {
		this.exclusion = exclusion;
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

	public BitGroup getConditionSet() {
		return conditionSet;
	}

	public void setConditionSet(BitGroup conditionSet) {
		this.conditionSet = conditionSet;
	}

	public BitGroup getConditionMask() {
		return conditionMask;
	}

	public void setConditionMask(BitGroup conditionMask) {
		this.conditionMask = conditionMask;
	}

}
