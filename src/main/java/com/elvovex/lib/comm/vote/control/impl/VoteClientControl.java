/*
 * Client stub for VoteControl. Each method opens a channel from the IOClient and starts a request
 * with a fixed code from 0 to 8. It writes the logon first and then the remaining arguments in
 * parameter order, then decodes the reply. The channel is closed in a finally block whether the
 * call returns or throws. setChoice and clear pass the reply through check, which turns a false
 * status flag into a VoteException. The query methods read their value directly from the reply.
 */
package com.elvovex.lib.comm.vote.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.list.IntList;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.comm.vote.control.VoteControl;
import com.elvovex.lib.comm.vote.control.VoteException;
import com.elvovex.lib.comm.vote.model.Vote;
import com.elvovex.lib.comm.vote.model.VoteList;
import com.elvovex.lib.comm.vote.transfer.VoteIO;
import com.elvovex.lib.comm.vote.transfer.VoteListIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of a VoteControl using an IOClient: one channel per call, which sends the
 * method code (its position in VoteControl) and the arguments in order, then reads the reply.
 */
public class VoteClientControl implements VoteControl {

	private IOClient client;

	public VoteClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public void setChoice(Logon logon, Account account, long id, int choice) throws VoteException, IOException {
		IOChannel channel = client.open();
		try {
			// The code and the write order below together form the request layout, so the
			// receiving side must read logon, account, id and choice in exactly this order.
			Output output = IOUtil.request(channel, 0);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeLong(id);
			output.writeInt(choice);
			// Nothing is read after the status flag; the Input that check returns is discarded.
			check(IOUtil.reply(channel, output));
		} finally {
			// The finally block releases the channel even when check throws VoteException or a
			// write fails.
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public int getChoice(Logon logon, Account account, long id) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 1);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeLong(id);
			// The int is read inside the try, before the finally block closes the channel it comes
			// from.
			return IOUtil.reply(channel, output).readInt();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public IntList getChoiceList(Logon logon, Account account, LongList ids) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 2);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeList(ids);
			// readList returns a general list type; the cast assumes the reply holds an IntList
			// and throws ClassCastException if it does not.
			return (IntList) IOUtil.reply(channel, output).readList();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public IntList getChoiceList(Logon logon, AccountList accounts, long id) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 3);
			LogonIO.write(output, logon);
			// The accounts go through AccountListIO, unlike the id list of code 2, which uses
			// Output.writeList.
			AccountListIO.write(output, accounts);
			output.writeLong(id);
			return (IntList) IOUtil.reply(channel, output).readList();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void clear(Logon logon, long id) throws VoteException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 4);
			LogonIO.write(output, logon);
			output.writeLong(id);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public Vote getVote(Logon logon, long id) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 5);
			LogonIO.write(output, logon);
			output.writeLong(id);
			// VoteIO.read returns null when the reply's presence flag is false, so an absent vote
			// comes back as null rather than as an exception.
			return VoteIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public VoteList getVoteList(Logon logon, LongList ids) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 6);
			LogonIO.write(output, logon);
			output.writeList(ids);
			// VoteListIO.read likewise returns null when the list's presence flag is false.
			return VoteListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public VoteList getVoteList(Logon logon, long start, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 7);
			LogonIO.write(output, logon);
			// start is written before limit; swapping the two lines would make the reader take the
			// limit as the start.
			output.writeLong(start);
			output.writeLong(limit);
			return VoteListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getVoteSize(Logon logon) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 8);
			LogonIO.write(output, logon);
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/** Reads the success flag of a reply; a failure carries the message of the VoteException. */
	private static Input check(Input input) throws VoteException, IOException {
		// The flag must be read before the error text, and the text is read only on failure; on
		// success the input is left positioned just after the flag.
		if (!input.readBool()) {
			throw new VoteException(input.readString());
		}
		return input;
	}
}
