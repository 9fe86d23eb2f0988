/*
 * Binds a MailControl to a UserSession so callers need not pass the Logon: every method reads
 * session.getLogon() at call time, so a logon set or changed later is picked up, and the
 * account-based queries use that logon's account. sendMessage builds the MailMessage here and
 * relies on the control to fill in its id.
 */
package com.elvovex.lib.comm.mail.control;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.comm.mail.model.MailMessage;
import com.elvovex.lib.comm.mail.model.MailMessageList;
import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * The mail manager: the mail of the session's account.
 */
public class MailManager {

	private MailControl control;
	private UserSession session;

	public MailManager(MailControl control, UserSession session) {
		this.control = control;
		this.session = session;
	}

	public Account getAccount() {
		// Null when the session has no logon; the list and count methods then pass a null account
		// to the control.
		return session.getLogon() != null ? session.getLogon().getAccount() : null;
	}

	/**
	 * Sends a message from the session's account to the recipient and returns it, with its id set.
	 */
	public MailMessage sendMessage(Account recipient, String subject, String body) throws MailException, IOException {
		MailMessage message = new MailMessage();
		message.setSender(getAccount());
		message.setRecipient(recipient);
		// Stamped here when the message is built, before the call to the control.
		message.setDateTime(new DateTime());
		message.setSubject(subject);
		message.setBody(body);
		// The same object is returned, so the id the control sets is visible to the caller; if the
		// control throws, nothing is returned.
		control.sendMessage(session.getLogon(), message);
		return message;
	}

	public void sendMessages(AccountList recipients, String subject, String body) throws MailException, IOException {
		control.sendMessages(session.getLogon(), recipients, subject, body);
	}

	public void readMessage(MailMessage message) throws MailException, IOException {
		control.readMessage(session.getLogon(), message);
	}

	public void trashMessage(MailMessage message) throws MailException, IOException {
		control.trashMessage(session.getLogon(), message);
	}

	public MailMessageList getInboxMessageList(long start, long limit) throws IOException {
		return control.getInboxMessageList(session.getLogon(), getAccount(), start, limit);
	}

	public MailMessageList getSentMessageList(long start, long limit) throws IOException {
		return control.getSentMessageList(session.getLogon(), getAccount(), start, limit);
	}

	public long getUnreadMessageSize() throws IOException {
		return control.getUnreadMessageSize(session.getLogon(), getAccount());
	}
}
