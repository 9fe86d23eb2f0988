package com.elvovex.lib.play.game.control;

import com.elvovex.lib.base.type.BitGroupList;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.mode.control.ModeHandler;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * The game handler. For creating and seating games on behalf of a mode logic, which gets the
 * games' reports back.
 */
public interface GameHandler {

	/**
	 * The handler receives every game report, so set it before any game reports.
	 */
	void setModeHandler(ModeHandler modeHandler);

	String getName();

	Version getVersion();

	/**
	 * Creates the game with no players seated.
	 */
	Game createGame(String name, String password, Account host, Object world) throws GameException, IOException;

	/**
	 * Creates the game with its players already seated, each with its status.
	 */
	Game createGame(String name, String password, Account host, Object world, AccountList players, BitGroupList playerStati) throws GameException, IOException;

	/** Deletes the game; only its host may. */
	void deleteGame(Game game, Account host) throws GameException, IOException;

	/**
	 * option goes to the engine variant unchanged. Seating at creation passes null.
	 */
	void joinGame(Game game, Account player, Object option) throws GameException, IOException;

	/**
	 * Removes the player from the game. Fails for an account that never joined.
	 */
	void disjoinGame(Game game, Account player) throws GameException, IOException;

}
