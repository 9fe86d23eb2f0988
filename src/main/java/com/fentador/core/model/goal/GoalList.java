package com.fentador.core.model.goal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The goals a game can be played for.
 */
public class GoalList extends ArrayList<Goal> implements Serializable {

	/**
	 * A list of new goals, one of each kind.
	 */
	public static GoalList create() {
		GoalList goals = new GoalList();
		// One goal of each kind, in this order; the positions in the list follow it.
		goals.add(new StandardGoal());
		goals.add(new DominationGoal());
		goals.add(new TownMasterGoal());
		return goals;
	}

}
