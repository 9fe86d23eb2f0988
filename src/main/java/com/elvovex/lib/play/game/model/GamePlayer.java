/*
 * Links one account to one game through its own id, and carries the status bits that the player
 * store updates and filters on by set and mask.
 */
package com.elvovex.lib.play.game.model;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.role.user.model.Account;

/**
 * The seat of one account in one game, with the player's status bits.
 */
public class GamePlayer {

	/**
	 * The record's own id, apart from the game's and the account's.
	 */
	private long id;
	private Game game;
	private Account account;
	private BitGroup status;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public BitGroup getStatus() {
		return status;
	}

	public void setStatus(BitGroup status) {
		this.status = status;
	}

}
