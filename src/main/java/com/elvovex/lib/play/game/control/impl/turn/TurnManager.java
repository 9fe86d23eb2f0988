package com.elvovex.lib.play.game.control.impl.turn;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.GameManager;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.role.user.control.UserSession;

import java.io.IOException;

/**
 * The player's side of one turn-based game: its world, the orders of a turn, the end of the turn
 * and the changes each turn brought.
 */
public class TurnManager extends GameManager {

	/**
	 * A game on the device alone: no session and no game, the control knows both.
	 */
	public TurnManager(TurnControl control) {
		// Null session and game are passed on, so getLogon and getAccount give null and the
		// control must know both.
		this(control, null, null);
	}

	public TurnManager(TurnControl control, UserSession session, Game game) {
		// The control is typed as TurnControl so that getControl's cast holds.
		super(control, session, game);
	}

	/**
	 * The cast holds because the constructors only take a TurnControl.
	 */
	@Override
	public TurnControl getControl() {
		return (TurnControl) super.getControl();
	}

	/**
	 * Each method below forwards to the control, adding the session's logon and the game.
	 */
	public Object getWorld() throws GameException, IOException {
		return getControl().getWorld(getLogon(), getGame());
	}

	public Object getChange(long index) throws GameException, IOException {
		// index is the turn whose change is fetched.
		return getControl().getChange(getLogon(), getGame(), index);
	}

	public void submit(Object order) throws GameException, IOException {
		// The order is coded with the coder's entry encoding on the way out.
		getControl().submit(getLogon(), getGame(), order);
	}

	public void start() throws GameException, IOException {
		// Forwards the start of the game with the session's logon.
		getControl().start(getLogon(), getGame());
	}

	/**
	 * Ends the turn: a game that updates early plays it once every player has; else it is played
	 * when due.
	 */
	public void update() throws GameException, IOException {
		getControl().update(getLogon(), getGame());
	}

	/** The player's status in the game, null for no player. */
	public BitGroup getStatus() throws IOException {
		// Without a session, the account passed is null.
		return getControl().getStatus(getLogon(), getGame(), getAccount());
	}

}
