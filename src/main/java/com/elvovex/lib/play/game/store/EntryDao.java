package com.elvovex.lib.play.game.store;

import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;
import java.util.Map;

/**
 * Store of the entries (orders) the players submitted in the games.
 */
public interface EntryDao {

	Object get(Game game, Account account) throws IOException;

	/**
	 * One entry per game and account.
	 */
	void put(Game game, Account account, Object entry) throws IOException;

	/** Returns the entries of the given players that have one. */
	Map<Account, Object> list(Game game, AccountList accounts) throws IOException;

	void remove(Game game, Account account) throws IOException;

	/**
	 * Removes the entries of every player in the game.
	 */
	void remove(Game game) throws IOException;

}
