package com.elvovex.lib.play.mode.control;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.game.control.GameControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameFilter;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The generic mode control of a service. The remote calls are numbered 0 to 10 in this order.
 */
public interface ModeControl {

	/**
	 * The control of the games this mode runs (not remote).
	 */
	GameControl getGameControl();

	/**
	 * The coder of the mode's options (not remote); narrowed by each mode.
	 */
	Object getCoder();

	/**
	 * Code 0. The base codes follow the order of these methods, so add new calls only after
	 * getStatus.
	 */
	long getTime() throws IOException;

	Version getVersion() throws IOException;

	/**
	 * Codes 2 and 3 are the two getGame overloads: by name first, then by id.
	 */
	Game getGame(Logon logon, String name) throws IOException;

	Game getGame(Logon logon, long id) throws IOException;

	GameList getGameList(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException;

	/**
	 * Code 5 sends the same selection as code 4 but without start and limit, and answers with one
	 * long.
	 */
	long getGameSize(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask) throws IOException;

	GameList getGameList(Logon logon, GameFilter filter, long start, long limit) throws IOException;

	long getGameSize(Logon logon, GameFilter filter) throws IOException;

	AccountList getPlayerList(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException;

	long getPlayerSize(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask) throws IOException;

	BitGroup getStatus(Logon logon, Game game, Account account) throws IOException;

}
