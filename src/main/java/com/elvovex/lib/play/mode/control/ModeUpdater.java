package com.elvovex.lib.play.mode.control;

/**
 * A background updater of a mode.
 */
public interface ModeUpdater {

	/**
	 * Stops the updater.
	 */
	void close();

}
