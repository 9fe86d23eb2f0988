/*
 * Lets callers work with a mode service without passing a logon: each game query reads the logon
 * from the session at the moment of the call and forwards it with the arguments to the mode
 * control. Wall access builds a WallManager over the one shared wall control, keyed by the game's
 * id. The session is never cached into a logon field, so every call uses whatever logon the
 * session holds then.
 */
package com.elvovex.lib.play.mode.control;

import com.elvovex.lib.comm.wall.control.WallControl;
import com.elvovex.lib.comm.wall.control.WallManager;
import com.elvovex.lib.data.note.control.NoteControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameFilter;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * A manager acts as a logged in session to a mode service.
 */
public class ModeManager {

	private ModeControl control;
	private UserSession session;
	private WallControl wallControl;

	/**
	 * Only control, session and wallControl are stored.
	 */
	public ModeManager(ModeControl control, UserSession session, WallControl wallControl, NoteControl noteControl) {
		this.control = control;
		this.session = session;
		this.wallControl = wallControl;
	}

	public ModeControl getControl() {
		return control;
	}

	public UserSession getSession() {
		return session;
	}

	/**
	 * The account logged on to this session.
	 */
	public Account getAccount() {
		// Needs a logon in the session; the account is read through it on every call.
		return session.getLogon().getAccount();
	}

	/**
	 * The wall of a game, keyed by the game id.
	 */
	public WallManager getWallManager(Game game) {
		// A new WallManager is built on each call, so two calls give two managers over the same
		// wall of that game id.
		return new WallManager(wallControl, session, game.getId());
	}

	public Game getGame(String name) throws IOException {
		return control.getGame(session.getLogon(), name);
	}

	public Game getGame(long id) throws IOException {
		return control.getGame(session.getLogon(), id);
	}

	public GameList getGameList(GameFilter filter, long start, long limit) throws IOException {
		return control.getGameList(session.getLogon(), filter, start, limit);
	}

}
