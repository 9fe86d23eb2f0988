/*
 * Carries each MailControl call as one request over a fresh IOChannel, closed in finally even when
 * writing, reading or check throws. The four changing calls get a reply that begins with a success
 * flag, read by check, which turns a refusal into a MailException with the server's text; the
 * three queries read their result straight from the reply with no flag. Codes 0 to 6 follow the
 * order of MailControl's methods, so reordering that interface changes the wire format.
 */
package com.elvovex.lib.comm.mail.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.mail.control.MailControl;
import com.elvovex.lib.comm.mail.control.MailException;
import com.elvovex.lib.comm.mail.model.MailMessage;
import com.elvovex.lib.comm.mail.model.MailMessageList;
import com.elvovex.lib.comm.mail.transfer.MailMessageIO;
import com.elvovex.lib.comm.mail.transfer.MailMessageListIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of a MailControl using an IOClient: one channel per call, which sends the
 * method code (its position in MailControl) and the arguments in order, then reads the reply.
 */
public class MailClientControl implements MailControl {

	private IOClient client;

	public MailClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public void sendMessage(Logon logon, MailMessage message) throws MailException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 0);
			LogonIO.write(output, logon);
			MailMessageIO.write(output, message);
			// The new id follows the flag as a long and is stored into the caller's message; on
			// refusal check throws first and the id stays as it was.
			message.setId(check(IOUtil.reply(channel, output)).readLong());
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void sendMessages(Logon logon, AccountList recipients, String subject, String body) throws MailException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 1);
			LogonIO.write(output, logon);
			// Recipients go as one list, so all of them travel in this single request rather than
			// one request each.
			AccountListIO.write(output, recipients);
			output.writeString(subject);
			output.writeString(body);
			// Nothing follows the flag on success; the Input that check returns is dropped.
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void readMessage(Logon logon, MailMessage message) throws MailException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 2);
			LogonIO.write(output, logon);
			MailMessageIO.write(output, message);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void trashMessage(Logon logon, MailMessage message) throws MailException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 3);
			LogonIO.write(output, logon);
			MailMessageIO.write(output, message);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public MailMessageList getInboxMessageList(Logon logon, Account account, long start, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			// Start and limit go as longs after the account; the reply is read as a message list
			// directly, with no success flag.
			Output output = IOUtil.request(channel, 4);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeLong(start);
			output.writeLong(limit);
			return MailMessageListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public MailMessageList getSentMessageList(Logon logon, Account account, long start, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 5);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeLong(start);
			output.writeLong(limit);
			return MailMessageListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getUnreadMessageSize(Logon logon, Account account) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 6);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			// The reply is just the count as a long.
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/** Reads the success flag of a reply; a failure carries the message of the MailException. */
	private static Input check(Input input) throws MailException, IOException {
		// A true flag leaves the Input after it for the caller's further reads; false is followed
		// by the refusal text. Example: a reply of false then a string makes sendMessage throw
		// MailException with that string, and its finally block still closes the channel.
		if (!input.readBool()) {
			throw new MailException(input.readString());
		}
		return input;
	}
}
