package com.elvovex.lib.play.game.control;

import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

/**
 * A manager acts as a session's side of one game on a game control. Session and game may be
 * null for a game that runs on the device alone.
 */
public class GameManager {

	private GameControl control;
	private UserSession session;
	private Game game;

	/**
	 * Session and game may be null for a game that runs on the device alone.
	 */
	public GameManager(GameControl control, UserSession session, Game game) {
		this.control = control;
		this.session = session;
		this.game = game;
	}

	public GameControl getControl() {
		return control;
	}

	public UserSession getSession() {
		return session;
	}

	public Game getGame() {
		return game;
	}

	/** The logon of the session, null without a session. */
	protected Logon getLogon() {
		return session != null ? session.getLogon() : null;
	}

	/**
	 * Null without a session. With a session, its logon must not be null.
	 */
	public Account getAccount() {
		return session != null ? session.getLogon().getAccount() : null;
	}

}
