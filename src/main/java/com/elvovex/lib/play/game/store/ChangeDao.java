package com.elvovex.lib.play.game.store;

import com.elvovex.lib.play.game.model.Game;

import java.io.IOException;
import java.util.List;

/**
 * Store of the changes (turn results) of the games, by game and turn index.
 */
public interface ChangeDao {

	/**
	 * Keyed by game and turn index.
	 */
	Object get(Game game, long index) throws IOException;

	void put(Game game, long index, Object change) throws IOException;

	/** Lists the changes from index up to endIndex, exclusive. */
	List<Object> list(Game game, long index, long endIndex) throws IOException;

	void remove(Game game, long index) throws IOException;

	/**
	 * Removes a range of turn indexes of one game.
	 */
	void remove(Game game, long index, long endIndex) throws IOException;

	/**
	 * Removes all changes of the game.
	 */
	void remove(Game game) throws IOException;

}
