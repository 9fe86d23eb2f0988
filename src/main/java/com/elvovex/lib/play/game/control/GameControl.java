package com.elvovex.lib.play.game.control;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.store.WorldCoder;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The generic game control of a game service: the calls every game engine variant shares.
 */
public interface GameControl {

	/** The coder of the game's worlds; the engine variants narrow it. */
	WorldCoder getCoder();

	/**
	 * Remote code 0. The base calls take codes 0 to 8 in the order declared here, so inserting or
	 * moving one shifts the codes on both client and handler.
	 */
	long getTime() throws IOException;

	Version getVersion() throws IOException;

	Game getGame(Logon logon, String name) throws IOException;

	Game getGame(Logon logon, long id) throws IOException;

	/**
	 * start and limit page through the players: start is the first row, limit is the most rows
	 * returned.
	 */
	AccountList getPlayerList(Logon logon, Game game, long start, long limit) throws IOException;

	long getPlayerSize(Logon logon, Game game) throws IOException;

	/**
	 * Selects the players of a game by the given status set and mask.
	 */
	AccountList getPlayerList(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException;

	/**
	 * Counts the players that the status-filtered getPlayerList would select.
	 */
	long getPlayerSize(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask) throws IOException;

	/** The status of the account in the game, null if it is no player of it. */
	BitGroup getStatus(Logon logon, Game game, Account account) throws IOException;

}
