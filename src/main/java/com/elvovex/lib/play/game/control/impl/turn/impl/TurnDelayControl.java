/*
 * Wraps another TurnControl so that each call that reaches the game first waits on a Delayer, then
 * passes the same arguments to the wrapped control and returns its result unchanged. The only
 * state is the wrapped control and the delayer, both fixed at construction. getCoder alone is
 * passed through without a delay, so reading the coder costs no wait. Any exception the wrapped
 * control throws passes straight through.
 */
package com.elvovex.lib.play.game.control.impl.turn.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.impl.turn.TurnControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.turn.TurnCoder;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;
import java.util.List;

/**
 * A delayed version of any TurnControl: every remote call waits on the delayer, then delegates.
 */
public class TurnDelayControl implements TurnControl {

	/**
	 * The control every call is handed to; it is not checked here, so a null one fails only on the
	 * first call.
	 */
	private TurnControl control;
	private Delayer delayer;

	/**
	 * Uses a fresh DelayerImpl, so each wrapper built this way has a delayer of its own.
	 */
	public TurnDelayControl(TurnControl control) {
		this(control, new DelayerImpl());
	}

	/**
	 * Lets a caller supply its own delayer, for example one shared by several wrappers so that
	 * they all wait on the same object.
	 */
	public TurnDelayControl(TurnControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public TurnCoder getCoder() {
		return control.getCoder();
	}

	@Override
	public long getTime() throws IOException {
		// The delay comes first, so if it throws, the wrapped control is never called; every
		// delayed method below keeps the same order.
		delayer.delay();
		return control.getTime();
	}

	@Override
	public Version getVersion() throws IOException {
		delayer.delay();
		return control.getVersion();
	}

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
	public AccountList getPlayerList(Logon logon, Game game, long start, long limit) throws IOException {
		delayer.delay();
		return control.getPlayerList(logon, game, start, limit);
	}

	@Override
	public long getPlayerSize(Logon logon, Game game) throws IOException {
		delayer.delay();
		return control.getPlayerSize(logon, game);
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
		return control.getStatus(logon, game, account);
	}

	@Override
	public Object getWorld(Logon logon, Game game) throws GameException, IOException {
		delayer.delay();
		return control.getWorld(logon, game);
	}

	@Override
	public Object getChange(Logon logon, Game game, long index) throws GameException, IOException {
		delayer.delay();
		return control.getChange(logon, game, index);
	}

	@Override
	public List<Object> getChanges(Logon logon, Game game, long index, long endIndex) throws GameException, IOException {
		delayer.delay();
		return control.getChanges(logon, game, index, endIndex);
	}

	@Override
	public void submit(Logon logon, Game game, Object order) throws GameException, IOException {
		// Orders are delayed the same way as reads, so a submitted order reaches the wrapped
		// control only after the wait.
		delayer.delay();
		control.submit(logon, game, order);
	}

	@Override
	public void reset(Logon logon, Game game) throws GameException, IOException {
		delayer.delay();
		control.reset(logon, game);
	}

	@Override
	public void command(Logon logon, Game game, Object command) throws GameException, IOException {
		delayer.delay();
		control.command(logon, game, command);
	}

	@Override
	public void start(Logon logon, Game game) throws GameException, IOException {
		delayer.delay();
		control.start(logon, game);
	}

	@Override
	public void update(Logon logon, Game game) throws GameException, IOException {
		// Also delayed, so an update played at the end of a turn waits like any other call.
		delayer.delay();
		control.update(logon, game);
	}

}
