/*
 * Holds the value an account has in one quality, with a numeric id; ValueClientControl sets that
 * id from the reply after a successful createMerit. The getters and setters are plain, with no
 * checks.
 */
package com.elvovex.lib.data.value.model;

import com.elvovex.lib.role.user.model.Account;

/**
 * The value of an account in a quality.
 */
public class Merit {

	private long id;
	private Account account;
	private Quality quality;
	private double value;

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

	public Quality getQuality() {
		return quality;
	}

	public void setQuality(Quality quality) {
		this.quality = quality;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

}
