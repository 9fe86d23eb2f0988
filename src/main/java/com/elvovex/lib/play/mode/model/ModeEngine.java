package com.elvovex.lib.play.mode.model;

import com.elvovex.lib.play.mode.control.ModeException;

import java.io.IOException;

/**
 * The base of every mode engine.
 */
public interface ModeEngine {

	/**
	 * Initializes the engine with its configured arguments.
	 */
	void init(String arguments) throws ModeException, IOException;

}
