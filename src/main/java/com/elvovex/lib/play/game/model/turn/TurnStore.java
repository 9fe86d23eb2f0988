package com.elvovex.lib.play.game.model.turn;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The storage of one turn-based game as its engine sees it: the world, the change of each turn,
 * the players' entries of the running turn, the next update time and the game's descriptive
 * strings.
 */
public interface TurnStore {

	Object getWorld() throws IOException;

	void putWorld(Object world) throws IOException;

	/**
	 * The device store returns null for an index with no change.
	 */
	Object getChange(long index) throws IOException;

	void putChange(long index, Object change) throws IOException;

	/**
	 * endIndex is exclusive, as in ChangeDao.list and TurnEngine.getChanges.
	 */
	List<Object> getChanges(long index, long endIndex) throws IOException;

	/**
	 * One entry per account; the device store replaces an earlier one.
	 */
	void putEntry(Account account, Object entry) throws IOException;

	/**
	 * Only accounts that have an entry appear.
	 */
	Map<Account, Object> getEntries() throws IOException;

	void clearEntry(Account account) throws IOException;

	/**
	 * Drops every player's entry, as for a new turn.
	 */
	void clearEntries() throws IOException;

	/** Sets when the game is to be updated next; null for never. */
	void trigger(DateTime dateTime) throws IOException;

	void updateGame(String scenario, String objective, String statement, String setting) throws IOException;

	void updateGame(String progress, BitGroup condition) throws IOException;

	/** Hands the outcome of the ended game on to the mode logic. */
	void reportGame(GameReport report) throws IOException;

	/** Sets the player's status in the game, which the player's game lists select by. */
	void updatePlayer(Account account, BitGroup status) throws IOException;

}
