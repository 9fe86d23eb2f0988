package com.elvovex.lib.data.event.model;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.role.user.model.Account;

/**
 * An event in the history of an account (or of all accounts when the account is null).
 */
public class History {

	private long id;
	/**
	 * May be null, in which case the entry concerns every account rather than one.
	 */
	private Account account;
	private DateTime dateTime;
	/**
	 * The event as text; no format is enforced here.
	 */
	private String event;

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

	public DateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

}
