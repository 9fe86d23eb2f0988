/*
 * Sends BondControl calls over an IOClient. Each method writes the logon first, then the accounts,
 * then any start and limit, after the code given to IOUtil.request; IOUtil.reply takes the written
 * output and returns the reply input, and the channel is closed in a finally block whether the
 * call returns or throws. The four changing calls put the reply through check, which turns a false
 * flag into a BondException with the server's message; the queries read a bool, a long or an
 * account list straight from the reply. The codes 0 to 13 follow the declaration order of
 * BondControl, so the server's reading order must match.
 */
package com.elvovex.lib.role.bond.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.bond.control.BondControl;
import com.elvovex.lib.role.bond.control.BondException;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of a BondControl using an IOClient: one channel per call, which sends the
 * method code (its position in BondControl) and the arguments in order, then reads the reply.
 */
public class BondClientControl implements BondControl {

	/**
	 * Source of a new channel for every call; no channel is kept between calls.
	 */
	private IOClient client;

	public BondClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public void putFriend(Logon logon, Account account, Account friend) throws BondException, IOException {
		IOChannel channel = client.open();
		try {
			// Code 0, putFriend's place in BondControl.
			Output output = IOUtil.request(channel, 0);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			AccountIO.write(output, friend);
			// A refusal comes back as a false flag and a message and is thrown here as
			// BondException; the returned input is not used further.
			check(IOUtil.reply(channel, output));
		} finally {
			// Runs whether check throws or not, so a refused call does not leave the channel open.
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void delFriend(Logon logon, Account account, Account friend) throws BondException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 1);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			AccountIO.write(output, friend);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public boolean isFriend(Logon logon, Account account, Account friend) throws IOException {
		IOChannel channel = client.open();
		try {
			// Code 2; the reply is a single bool with no success flag, so this query never throws
			// BondException.
			Output output = IOUtil.request(channel, 2);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			AccountIO.write(output, friend);
			return IOUtil.reply(channel, output).readBool();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public AccountList getFriendList(Logon logon, Account account, long start, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 3);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			// start, then limit; the server must read them in this order.
			output.writeLong(start);
			output.writeLong(limit);
			// The reply holds only the account list.
			return AccountListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getFriendSize(Logon logon, Account account) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 4);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			// The reply holds just the count.
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public AccountList getFriendedList(Logon logon, Account friend, long start, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			// Code 5 writes a single account after the logon, unlike getFriendList, which also
			// writes the acting account.
			Output output = IOUtil.request(channel, 5);
			LogonIO.write(output, logon);
			AccountIO.write(output, friend);
			output.writeLong(start);
			output.writeLong(limit);
			return AccountListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getFriendedSize(Logon logon, Account friend) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 6);
			LogonIO.write(output, logon);
			AccountIO.write(output, friend);
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void putBlock(Logon logon, Account account, Account block) throws BondException, IOException {
		IOChannel channel = client.open();
		try {
			// Code 7 begins the block calls, 7 to 13, laid out the same way as the friend calls 0
			// to 6.
			Output output = IOUtil.request(channel, 7);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			AccountIO.write(output, block);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void delBlock(Logon logon, Account account, Account block) throws BondException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 8);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			AccountIO.write(output, block);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public boolean isBlock(Logon logon, Account account, Account block) throws IOException {
		IOChannel channel = client.open();
		try {
			// Code 9; as with isFriend, the reply is a plain bool.
			Output output = IOUtil.request(channel, 9);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			AccountIO.write(output, block);
			return IOUtil.reply(channel, output).readBool();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public AccountList getBlockList(Logon logon, Account account, long start, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 10);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeLong(start);
			output.writeLong(limit);
			return AccountListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getBlockSize(Logon logon, Account account) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 11);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public AccountList getBlockedList(Logon logon, Account block, long start, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			// Code 12, like code 5, writes only one account.
			Output output = IOUtil.request(channel, 12);
			LogonIO.write(output, logon);
			AccountIO.write(output, block);
			output.writeLong(start);
			output.writeLong(limit);
			return AccountListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getBlockedSize(Logon logon, Account block) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 13);
			LogonIO.write(output, logon);
			AccountIO.write(output, block);
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/** Reads the success flag of a reply; a failure carries the message of the BondException. */
	private static Input check(Input input) throws BondException, IOException {
		// Example: a reply of false followed by a message string throws BondException with that
		// message; a reply starting with true returns the input positioned after the flag.
		if (!input.readBool()) {
			throw new BondException(input.readString());
		}
		return input;
	}
}
