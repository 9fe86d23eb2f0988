/*
 * A mutable record tying one Account to its rank; RankingList keeps these in the order the service
 * returns them and can pull out their accounts.
 */
package com.elvovex.lib.data.score.model;

import com.elvovex.lib.role.user.model.Account;

/**
 * The rank of an account in a score table (1 = first).
 */
public class Ranking {

	private long id;
	private Account account;
	/**
	 * Separate from id: id names the record, while rank is the position in the table.
	 */
	private long rank;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public long getRank() {
		return rank;
	}

	public void setRank(long rank) {
		this.rank = rank;
	}

}
