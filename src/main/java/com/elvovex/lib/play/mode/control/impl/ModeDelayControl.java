/*
 * Puts a wait before each remote call of a wrapped ModeControl: each of the eleven remote methods
 * calls delayer.delay() and then forwards its arguments unchanged, returning whatever the wrapped
 * control returns. getGameControl and getCoder forward at once, without waiting. The wrapped
 * control and the delayer are set once in the constructor.
 */
package com.elvovex.lib.play.mode.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.game.control.GameControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameFilter;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.mode.control.ModeControl;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * A delayed version of any ModeControl: every remote call waits on the delayer, then delegates.
 */
public class ModeDelayControl implements ModeControl {

	/**
	 * The control every call is forwarded to.
	 */
	private ModeControl control;
	/**
	 * Waited on before each remote call; the same delayer serves all of them.
	 */
	private Delayer delayer;

	public ModeDelayControl(ModeControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	/**
	 * A local lookup, not a remote call, so it forwards without a delay.
	 */
	@Override
	public GameControl getGameControl() {
		return control.getGameControl();
	}

	/**
	 * Also local, so no delay is taken.
	 */
	@Override
	public Object getCoder() {
		return control.getCoder();
	}

	@Override
	public long getTime() throws IOException {
		// The wait comes first, so the delay is paid even when the wrapped call then fails.
		delayer.delay();
		return control.getTime();
	}

	@Override
	public Version getVersion() throws IOException {
		delayer.delay();
		return control.getVersion();
	}

	/**
	 * Each remaining method follows the same two steps, wait then forward, with the arguments
	 * passed through in the same order.
	 */
	@Override
	public Game getGame(Logon logon, String name) throws IOException {
		delayer.delay();
		return control.getGame(logon, name);
	}

	@Override
	public Game getGame(Logon logon, long id) throws IOException {
		delayer.delay();
		return control.getGame(logon, id);
	}

	@Override
	public GameList getGameList(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		delayer.delay();
		return control.getGameList(logon, account, statusSet, statusMask, start, limit);
	}

	@Override
	public long getGameSize(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask) throws IOException {
		delayer.delay();
		return control.getGameSize(logon, account, statusSet, statusMask);
	}

	@Override
	public GameList getGameList(Logon logon, GameFilter filter, long start, long limit) throws IOException {
		delayer.delay();
		return control.getGameList(logon, filter, start, limit);
	}

	@Override
	public long getGameSize(Logon logon, GameFilter filter) throws IOException {
		delayer.delay();
		return control.getGameSize(logon, filter);
	}

	@Override
	public AccountList getPlayerList(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		delayer.delay();
		return control.getPlayerList(logon, game, statusSet, statusMask, start, limit);
	}

	@Override
	public long getPlayerSize(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask) throws IOException {
		delayer.delay();
		return control.getPlayerSize(logon, game, statusSet, statusMask);
	}

	@Override
	public BitGroup getStatus(Logon logon, Game game, Account account) throws IOException {
		delayer.delay();
		// The status is returned as the wrapped control gives it.
		return control.getStatus(logon, game, account);
	}

}
