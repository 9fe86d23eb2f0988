/*
 * A mutable record linking one Account to one Award with a count; HonorAdapter.getReward and the
 * RewardDao lookups return it, and RewardList holds it.
 */
package com.elvovex.lib.data.honor.model;

import com.elvovex.lib.role.user.model.Account;

/**
 * How often an account has earned an award.
 */
public class Reward {

	/**
	 * The reward's own id, apart from the account and the award; RewardDao.get(long) looks a
	 * reward up by it.
	 */
	private long id;
	private Account account;
	private Award award;
	private long count;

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

	public Award getAward() {
		return award;
	}

	public void setAward(Award award) {
		this.award = award;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

}
