package com.elvovex.lib.play.game.model.turn;

import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;
import java.util.List;

/**
 * The rules of a turn-based game. A game logic or a local control calls it with the store of one
 * game; the engine is also the game's coder.
 */
public interface TurnEngine extends TurnCoder {

	/** The world is already in the store when a game is created. */
	void create(TurnStore store, Object world) throws GameException, IOException;

	/**
	 * The option may be null: the single-device control joins its player with none.
	 */
	void join(TurnStore store, Account account, Object option) throws GameException, IOException;

	void disjoin(TurnStore store, Account account) throws GameException, IOException;

	/**
	 * Takes the account asking for the deletion.
	 */
	void delete(TurnStore store, Account account) throws GameException, IOException;

	/** The world as the account may see it. */
	Object getWorld(TurnStore store, Account account) throws GameException, IOException;

	/**
	 * The change of one turn index as the account may see it.
	 */
	Object getChange(TurnStore store, Account account, long index) throws GameException, IOException;

	/** The changes from index up to, not including, endIndex. */
	List<Object> getChanges(TurnStore store, Account account, long index, long endIndex) throws GameException, IOException;

	/**
	 * Called on the account's behalf.
	 */
	void submit(TurnStore store, Account account, Object order) throws GameException, IOException;

	void reset(TurnStore store, Account account) throws GameException, IOException;

	void command(TurnStore store, Account account, Object command) throws GameException, IOException;

	/**
	 * Called on the account's behalf; on the device it is always the one local player.
	 */
	void start(TurnStore store, Account account) throws GameException, IOException;

	/** Plays the turn; the account is null when the updater calls it for a due game. */
	void update(TurnStore store, Account account) throws GameException, IOException;

}
