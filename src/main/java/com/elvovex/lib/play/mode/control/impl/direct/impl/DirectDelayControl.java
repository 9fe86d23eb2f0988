/*
 * Extends the waiting of ModeDelayControl to the four direct calls: each one waits on the delayer
 * and then forwards its arguments unchanged. The same control and delayer passed to the superclass
 * are also kept here, because the superclass fields are private; base and direct calls therefore
 * share one delayer.
 */
package com.elvovex.lib.play.mode.control.impl.direct.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.impl.ModeDelayControl;
import com.elvovex.lib.play.mode.control.impl.direct.DirectControl;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * A delayed version of any DirectControl.
 */
public class DirectDelayControl extends ModeDelayControl implements DirectControl {

	private DirectControl control;
	private Delayer delayer;

	/**
	 * Builds a DelayerImpl of its own for this control.
	 */
	public DirectDelayControl(DirectControl control) {
		this(control, new DelayerImpl());
	}

	public DirectDelayControl(DirectControl control, Delayer delayer) {
		// The superclass gets the same control and delayer, so base calls are delayed the same
		// way.
		super(control, delayer);
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public void createGame(Logon logon, String name, String password, Object world) throws ModeException, IOException {
		// Waits first, so the delay is paid even if the wrapped call then throws.
		delayer.delay();
		control.createGame(logon, name, password, world);
	}

	@Override
	public void deleteGame(Logon logon, Game game) throws ModeException, IOException {
		delayer.delay();
		control.deleteGame(logon, game);
	}

	@Override
	public void joinGame(Logon logon, Game game, String password, Account account, Object option) throws ModeException, IOException {
		delayer.delay();
		control.joinGame(logon, game, password, account, option);
	}

	@Override
	public void disjoinGame(Logon logon, Game game, Account account) throws ModeException, IOException {
		delayer.delay();
		control.disjoinGame(logon, game, account);
	}

}
