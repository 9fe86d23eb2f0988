/*
 * Adds the direct mode's actions to ModeManager: creating and joining a game send the session's
 * logon, and a join also sends the logged-on account as the joining player. getGameManager builds
 * a turn-based manager for one game. The code relies on the control being a DirectControl, which
 * the constructor demands, and on its game control being a TurnControl.
 */
package com.elvovex.lib.play.mode.control.impl.direct;

import com.elvovex.lib.comm.wall.control.WallControl;
import com.elvovex.lib.data.note.control.NoteControl;
import com.elvovex.lib.play.game.control.GameManager;
import com.elvovex.lib.play.game.control.impl.turn.TurnControl;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.ModeManager;
import com.elvovex.lib.role.user.control.UserSession;

import java.io.IOException;

/**
 * A manager acts as a logged in session to a direct mode service.
 */
public class DirectManager extends ModeManager {

	/**
	 * Taking a DirectControl here is what lets getControl narrow its type.
	 */
	public DirectManager(DirectControl control, UserSession session, WallControl wallControl, NoteControl noteControl) {
		super(control, session, wallControl, noteControl);
	}

	@Override
	public DirectControl getControl() {
		// The cast holds because the constructor only accepts a DirectControl and the base class
		// keeps it in a private field.
		return (DirectControl) super.getControl();
	}

	public void createGame(String name, String password, Object world) throws ModeException, IOException {
		// The world object goes to the control as is; how it is coded is up to that control.
		getControl().createGame(getSession().getLogon(), name, password, world);
	}

	public void joinGame(Game game, String password, Object option) throws ModeException, IOException {
		// The player who joins is always the account logged on to this session.
		getControl().joinGame(getSession().getLogon(), game, password, getAccount(), option);
	}

	/**
	 * The manager of one game of this mode, played through the mode's turn control.
	 */
	public GameManager getGameManager(Game game) {
		// The cast throws ClassCastException when the mode's game control is not a TurnControl.
		return new TurnManager((TurnControl) getControl().getGameControl(), getSession(), game);
	}

}
