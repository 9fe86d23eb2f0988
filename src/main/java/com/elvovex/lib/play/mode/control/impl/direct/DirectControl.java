package com.elvovex.lib.play.mode.control.impl.direct;

import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.mode.control.ModeControl;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The direct mode control: players create and join games themselves. Its remote calls are
 * numbered from 16 in this order.
 */
public interface DirectControl extends ModeControl {

	/**
	 * Code 16, the first mode call. The world is sent in the form produced by the game's coder.
	 */
	void createGame(Logon logon, String name, String password, Object world) throws ModeException, IOException;

	void deleteGame(Logon logon, Game game) throws ModeException, IOException;

	/**
	 * Joins the given game; the option is coded with the game's coder.
	 */
	void joinGame(Logon logon, Game game, String password, Account account, Object option) throws ModeException, IOException;

	/**
	 * Code 19, the last of the direct calls.
	 */
	void disjoinGame(Logon logon, Game game, Account account) throws ModeException, IOException;

}
