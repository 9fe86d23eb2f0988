package com.fentador.core.model.trigger;

import com.fentador.core.model.World;
import com.fentador.core.model.event.EventList;

import java.io.Serializable;
import java.util.Random;

/**
 * A scenario trigger: at its turn (or, if random, at a random turn when the setup allows random
 * events) it creates and executes its events.
 */
public abstract class Trigger implements Serializable {

	private int turn;
	private boolean random;

	public int getTurn() {
		return turn;
	}

	public void setTurn(int turn) {
		this.turn = turn;
	}

	public boolean isRandom() {
		return random;
	}

	public void setRandom(boolean random) {
		this.random = random;
	}

	/**
	 * Creates the trigger's events and executes them.
	 */
	protected abstract EventList createEvents(World world);

	/**
	 * The name, an i18n key.
	 */
	public abstract String getName();

	public abstract String getInfo();

	/**
	 * Fires the trigger if it is due this turn: returns the executed events, or an empty list.
	 */
	public EventList trigger(World world, Random chance) {
		boolean due;
		if (random) {
			// Random triggers ignore the world turn: each call fires with a chance of one in twice
			// the turn, so turn 5 gives 1 in 10, and turn 0 or less gives 1 in 2. They can fire
			// again on later calls.
			due = world.getSetup().isRandomEvents() && chance.nextInt(Math.max(turn, 1) * 2) == 0;
		} else {
			// Fires only on exactly its turn.
			due = world.getTurn() == turn;
		}
		// Never null; an empty list means nothing fired.
		return due ? createEvents(world) : new EventList();
	}

}
