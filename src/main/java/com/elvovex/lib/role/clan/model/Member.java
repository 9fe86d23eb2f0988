/*
 * Mutable holder that ties one account to one clan, with a free-text title and a Position. Fields
 * hold zero or null until they are set.
 */
package com.elvovex.lib.role.clan.model;

import com.elvovex.lib.role.user.model.Account;

/**
 * The membership of an account in a clan, with its title and position.
 */
public class Member {

	private long id;
	private Clan clan;
	private Account account;
	private String title;
	/**
	 * Stays null unless set; PositionIO writes a null position as a false presence flag with no
	 * ordinal.
	 */
	private Position position;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Clan getClan() {
		return clan;
	}

	public void setClan(Clan clan) {
		this.clan = clan;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}
}
