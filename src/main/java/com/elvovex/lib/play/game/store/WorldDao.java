package com.elvovex.lib.play.game.store;

import com.elvovex.lib.play.game.model.Game;

import java.io.IOException;

/**
 * Store of the worlds of the games.
 */
public interface WorldDao {

	void setup() throws IOException;

	/**
	 * The world comes back as a plain Object, so callers cast it to their own type.
	 */
	Object get(Game game) throws IOException;

	void put(Game game, Object world) throws IOException;

	void remove(Game game) throws IOException;

}
