package com.elvovex.lib.play.game.store;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameFilter;
import com.elvovex.lib.play.game.model.GameList;

import java.io.IOException;

/**
 * Store of the games; a game's password is kept apart from the game and only checked.
 */
public interface GameDao {

	/**
	 * The password goes in beside the game, since the game only keeps whether one is set.
	 */
	void create(Game game, String password) throws IOException;

	void update(Game game) throws IOException;

	/** Sets the password of the game (null: none). */
	void change(long id, String password) throws IOException;

	/** Tells if the password is the game's (null: the game has none). */
	boolean valid(long id, String password) throws IOException;

	void remove(Game game) throws IOException;

	Game get(long id) throws IOException;

	/**
	 * Finds a game by its name.
	 */
	Game get(String name) throws IOException;

	GameList list(LongList ids) throws IOException;

	/** Lists the games matching the filter (null: all). */
	GameList list(GameFilter filter, long start, long limit) throws IOException;

	/**
	 * Counts the games the filter would list, without start and limit.
	 */
	long size(GameFilter filter) throws IOException;

	/** Lists the games inactive since before the given time. */
	GameList list(DateTime inactive, long start, long limit) throws IOException;

}
