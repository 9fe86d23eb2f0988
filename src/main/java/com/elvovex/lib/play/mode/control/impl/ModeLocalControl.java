/*
 * Server side of the base mode calls: each of the eleven remote calls is forwarded to a ModeLogic,
 * with the logon argument dropped, so these base queries give the same answer for any caller. The
 * game control is stored and handed out unchanged. Subclasses must supply getCoder and add the
 * mode's own calls.
 */
package com.elvovex.lib.play.mode.control.impl;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.game.control.GameControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameFilter;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.mode.control.ModeControl;
import com.elvovex.lib.play.mode.control.ModeLogic;
import com.elvovex.lib.role.user.control.UserValidator;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The server side of the mode base calls: forwards the queries to the mode logic. Each mode adds
 * its own calls, checked against the validator and restrictions.
 */
public abstract class ModeLocalControl implements ModeControl {

	/**
	 * All base queries are answered here.
	 */
	private ModeLogic logic;
	/**
	 * Returned by getGameControl.
	 */
	private GameControl control;

	public ModeLocalControl(UserValidator validator, BitGroup restrictions, ModeLogic logic, GameControl control) {
		this.logic = logic;
		this.control = control;
	}

	@Override
	public GameControl getGameControl() {
		return control;
	}

	@Override
	public long getTime() throws IOException {
		return logic.getTime();
	}

	@Override
	public Version getVersion() throws IOException {
		return logic.getVersion();
	}

	@Override
	public Game getGame(Logon logon, String name) throws IOException {
		// The logon is not passed on; the lookup depends only on the name.
		return logic.getGame(name);
	}

	@Override
	public Game getGame(Logon logon, long id) throws IOException {
		// Same as the name lookup, keyed by id instead.
		return logic.getGame(id);
	}

	@Override
	public GameList getGameList(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		// The account chooses whose games are listed; the caller's logon plays no part.
		return logic.getGameList(account, statusSet, statusMask, start, limit);
	}

	@Override
	public long getGameSize(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask) throws IOException {
		return logic.getGameSize(account, statusSet, statusMask);
	}

	@Override
	public GameList getGameList(Logon logon, GameFilter filter, long start, long limit) throws IOException {
		// Filter, start and limit go through unchanged.
		return logic.getGameList(filter, start, limit);
	}

	@Override
	public long getGameSize(Logon logon, GameFilter filter) throws IOException {
		return logic.getGameSize(filter);
	}

	@Override
	public AccountList getPlayerList(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		// Lists the game's players matching the status set and mask, paged by start and limit.
		return logic.getPlayerList(game, statusSet, statusMask, start, limit);
	}

	@Override
	public long getPlayerSize(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask) throws IOException {
		return logic.getPlayerSize(game, statusSet, statusMask);
	}

	@Override
	public BitGroup getStatus(Logon logon, Game game, Account account) throws IOException {
		// The status of the given account in the given game, regardless of who asks.
		return logic.getStatus(game, account);
	}

}
