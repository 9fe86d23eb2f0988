package com.elvovex.lib.play.game.control;

/**
 * Runs the timed updates of a game logic until closed.
 */
public interface GameUpdater {

	/** Stops the updates. */
	void close();

}
