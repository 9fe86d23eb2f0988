package com.fentador.core.model.event;

import com.fentador.core.model.World;

import java.io.Serializable;

/**
 * Something that happens to the world during a turn update. A turn's events (its change) can be
 * executed again on a copy of the world as it was before the turn, with the same result.
 */
public abstract class Event implements Serializable {

	/**
	 * Must depend only on the world and the event's own fields, so that a replay on a copy gives
	 * the same result.
	 */
	public abstract void execute(World world);

}
