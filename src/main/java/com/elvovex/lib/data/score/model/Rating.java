/*
 * Holds one account's rating record: a numeric id, the account it belongs to, the rating value,
 * its volatility and how many rated competitions it counts. Every field is set and read through a
 * plain setter and getter with no checks, so any value is accepted.
 */
package com.elvovex.lib.data.score.model;

import com.elvovex.lib.role.user.model.Account;

/**
 * The rating of an account: rating value, its volatility and the number of rated competitions.
 */
public class Rating {

	private long id;
	private Account account;
	private double rating;
	private double volatility;
	private int competitions;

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

	public double getRating() {
		return rating;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public double getVolatility() {
		return volatility;
	}

	public void setVolatility(double volatility) {
		this.volatility = volatility;
	}

	public int getCompetitions() {
		return competitions;
	}

	public void setCompetitions(int competitions) {
		this.competitions = competitions;
	}

}
