package com.elvovex.lib.play.game.control.impl.turn;

import com.elvovex.lib.play.game.control.GameControl;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.turn.TurnCoder;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;
import java.util.List;

/**
 * The game control of a turn-based game service: the calls of TurnLogic, each with the caller's
 * logon and the game.
 */
public interface TurnControl extends GameControl {

	/**
	 * Narrows the inherited coder to the turn coder, so callers need no cast.
	 */
	@Override
	TurnCoder getCoder();

	/** Retrieves the current game world as the logged on player sees it. */
	Object getWorld(Logon logon, Game game) throws GameException, IOException;

	/** Retrieves the change of turn index. */
	Object getChange(Logon logon, Game game, long index) throws GameException, IOException;

	/** Retrieves the changes from index up to, not including, endIndex. */
	List<Object> getChanges(Logon logon, Game game, long index, long endIndex) throws GameException, IOException;

	/** Submits the player's orders for the running turn. */
	void submit(Logon logon, Game game, Object order) throws GameException, IOException;

	/** Withdraws the player's orders. */
	void reset(Logon logon, Game game) throws GameException, IOException;

	/**
	 * Remote code 14. The command is coded with the coder's command encoding.
	 */
	void command(Logon logon, Game game, Object command) throws GameException, IOException;

	/**
	 * Remote code 15. The turn calls run from 9, getWorld, to 16, update, in the order declared.
	 */
	void start(Logon logon, Game game) throws GameException, IOException;

	/** Asks for the turn to be played. */
	void update(Logon logon, Game game) throws GameException, IOException;

}
