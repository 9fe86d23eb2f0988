package com.elvovex.lib.comm.mail.control;

import com.elvovex.lib.comm.mail.model.MailMessage;
import com.elvovex.lib.comm.mail.model.MailMessageList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The mail between accounts. The order of the methods is their wire code.
 */
public interface MailControl {

	/** Sends the message and sets its id. */
	void sendMessage(Logon logon, MailMessage message) throws MailException, IOException;

	/** Sends one message from the logon's account to each of the recipients. */
	void sendMessages(Logon logon, AccountList recipients, String subject, String body) throws MailException, IOException;

	/** Marks the message read. */
	void readMessage(Logon logon, MailMessage message) throws MailException, IOException;

	/** Removes the message from its owner's box. */
	void trashMessage(Logon logon, MailMessage message) throws MailException, IOException;

	/**
	 * Pages through the messages received by the account, from start, at most limit of them.
	 */
	MailMessageList getInboxMessageList(Logon logon, Account account, long start, long limit) throws IOException;

	/**
	 * The same paging over the messages the account sent.
	 */
	MailMessageList getSentMessageList(Logon logon, Account account, long start, long limit) throws IOException;

	/**
	 * The number of the account's received messages that are still unread.
	 */
	long getUnreadMessageSize(Logon logon, Account account) throws IOException;
}
