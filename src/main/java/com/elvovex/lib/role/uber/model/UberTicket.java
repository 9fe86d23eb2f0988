package com.elvovex.lib.role.uber.model;

import com.elvovex.lib.role.user.model.AccountList;

/**
 * A ticket submitted to the admins, with its status and the admins' yeas and nays.
 */
public class UberTicket {

	/**
	 * All fields start unset: the id is 0, the status is null, and yeas and nays are null until
	 * set.
	 */
	private long id;
	private Status status;
	/**
	 * Yeas and nays are stored as given, not copied.
	 */
	private AccountList yeas;
	private AccountList nays;

	/** The states of a ticket. */
	public enum Status {
		OPEN, CANCELED, DENIED, ACCEPTED, EXECUTED
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public AccountList getYeas() {
		return yeas;
	}

	public void setYeas(AccountList yeas) {
		this.yeas = yeas;
	}

	public AccountList getNays() {
		return nays;
	}

	public void setNays(AccountList nays) {
		this.nays = nays;
	}
}
