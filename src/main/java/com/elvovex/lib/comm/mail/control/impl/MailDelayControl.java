/*
 * Decorator for MailControl: each of the seven methods first calls delayer.delay() and then
 * forwards the unchanged arguments to the wrapped control, returning its result or letting its
 * exceptions through. The delay always runs before the wrapped call, even for calls the wrapped
 * control then refuses with MailException.
 */
package com.elvovex.lib.comm.mail.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.comm.mail.control.MailControl;
import com.elvovex.lib.comm.mail.control.MailException;
import com.elvovex.lib.comm.mail.model.MailMessage;
import com.elvovex.lib.comm.mail.model.MailMessageList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * A mail delaying control: every call waits for the delayer, then passes on to the wrapped control.
 */
public class MailDelayControl implements MailControl {

	private MailControl control;
	private Delayer delayer;

	/** Delays with a delayer of its own. */
	public MailDelayControl(MailControl control) {
		// Each wrapper built this way gets a new DelayerImpl instance; the other constructor lets
		// several wrappers use one Delayer.
		this(control, new DelayerImpl());
	}

	public MailDelayControl(MailControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public void sendMessage(Logon logon, MailMessage message) throws MailException, IOException {
		delayer.delay();
		// The same message object goes on, so an id the wrapped control sets on it is seen by the
		// caller through this wrapper too.
		control.sendMessage(logon, message);
	}

	@Override
	public void sendMessages(Logon logon, AccountList recipients, String subject, String body) throws MailException, IOException {
		delayer.delay();
		control.sendMessages(logon, recipients, subject, body);
	}

	@Override
	public void readMessage(Logon logon, MailMessage message) throws MailException, IOException {
		delayer.delay();
		control.readMessage(logon, message);
	}

	@Override
	public void trashMessage(Logon logon, MailMessage message) throws MailException, IOException {
		delayer.delay();
		control.trashMessage(logon, message);
	}

	@Override
	public MailMessageList getInboxMessageList(Logon logon, Account account, long start, long limit) throws IOException {
		delayer.delay();
		return control.getInboxMessageList(logon, account, start, limit);
	}

	@Override
	public MailMessageList getSentMessageList(Logon logon, Account account, long start, long limit) throws IOException {
		delayer.delay();
		return control.getSentMessageList(logon, account, start, limit);
	}

	@Override
	public long getUnreadMessageSize(Logon logon, Account account) throws IOException {
		delayer.delay();
		return control.getUnreadMessageSize(logon, account);
	}
}
