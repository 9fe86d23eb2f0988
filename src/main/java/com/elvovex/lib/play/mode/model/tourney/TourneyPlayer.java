package com.elvovex.lib.play.mode.model.tourney;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.role.user.model.Account;

/**
 * A player of a tourney, with the player's status within the tourney.
 */
public class TourneyPlayer {

	private long id;
	/**
	 * Listing an account's tourneys reads only the id of this tourney.
	 */
	private Tourney tourney;
	private Account account;
	/**
	 * Starts with no bits set when the account joins.
	 */
	private BitGroup status;
	/**
	 * The player's join option, kept by the store; it does not travel.
	 */
	private Object option;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Tourney getTourney() {
		return tourney;
	}

	public void setTourney(Tourney tourney) {
		this.tourney = tourney;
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

	public Object getOption() {
		return option;
	}

	public void setOption(Object option) {
		this.option = option;
	}

}
