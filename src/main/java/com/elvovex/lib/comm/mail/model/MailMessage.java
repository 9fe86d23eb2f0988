/*
 * Plain data holder for one mail message; MailManager fills sender, recipient, time, subject and
 * body before sending, while the id is set from the reply by the client control, so it is zero
 * until a send succeeds.
 */
package com.elvovex.lib.comm.mail.model;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.role.user.model.Account;

/**
 * A mail message from one account to another.
 */
public class MailMessage {

	private long id;
	private Account sender;
	private Account recipient;
	private DateTime dateTime;
	private String subject;
	private String body;
	/**
	 * False for a new message; setting it here changes only this object and makes no call to the
	 * server.
	 */
	private boolean read;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Account getSender() {
		return sender;
	}

	public void setSender(Account sender) {
		this.sender = sender;
	}

	public Account getRecipient() {
		return recipient;
	}

	public void setRecipient(Account recipient) {
		this.recipient = recipient;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
