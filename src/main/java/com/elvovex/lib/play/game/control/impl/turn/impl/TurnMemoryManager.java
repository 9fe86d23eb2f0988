package com.elvovex.lib.play.game.control.impl.turn.impl;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.play.game.model.turn.TurnEngine;

import java.io.IOException;

/**
 * A turn manager with its game on the device, in one object: a manager of a
 * {@link TurnSingleControl}.
 */
public class TurnMemoryManager extends TurnManager {

	/**
	 * Starts a new game on the world; the local player has joined it before this returns.
	 */
	public TurnMemoryManager(Object world, TurnEngine engine) throws GameException, IOException {
		super(new TurnSingleControl(world, engine));
	}

	/** A game as {@link #save(Output)} wrote it; the caller may close the input right after. */
	public TurnMemoryManager(Input input, TurnEngine engine) throws IOException {
		super(new TurnSingleControl(input, engine));
	}

	/**
	 * Both constructors hand the superclass a TurnSingleControl, which this cast relies on.
	 */
	public void save(Output output) throws IOException {
		((TurnSingleControl) getControl()).save(output);
	}

}
