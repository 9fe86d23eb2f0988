/*
 * Sends each base game call to a server as a request on a fresh channel: a method code byte, then
 * the arguments in a fixed order, then the output is closed and the reply is read from the same
 * channel's input. The code and the argument order of each method must match what
 * GameHandlerControl reads for that code, so a change on one side needs the same change on the
 * other. Every method closes its channel in a finally block, whether opening, writing or reading
 * fails. Subclasses add their calls from code 9.
 */
package com.elvovex.lib.play.game.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.game.control.GameControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of the base game calls (codes 0 to 8 of GameHandlerControl) using an
 * IOClient; one channel per call. Each game protocol adds its own calls from code 9.
 */
public abstract class GameClientControl implements GameControl {

	/**
	 * One channel is opened per call; no channel is kept between calls.
	 */
	private IOClient client;

	public GameClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public long getTime() throws IOException {
		// Starts as null so the finally block can be reached even when opening the channel throws.
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 0);
			// The handler reads the arguments and closes its input before it answers; here the
			// output is likewise closed before the reply is read.
			output.close();
			// The time reply is a single long read straight from the input.
			return channel.getInput().readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public Version getVersion() throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 1);
			output.close();
			return channel.getInput().readVersion();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public Game getGame(Logon logon, String name) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 2);
			LogonIO.write(output, logon);
			output.writeString(name);
			output.close();
			// The reply is decoded with the same GameIO that writes games into the requests below.
			return GameIO.read(channel.getInput());
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public Game getGame(Logon logon, long id) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 3);
			LogonIO.write(output, logon);
			output.writeLong(id);
			output.close();
			return GameIO.read(channel.getInput());
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public AccountList getPlayerList(Logon logon, Game game, long start, long limit) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// After the logon and game, start and limit go as two longs in that order, which
			// handler case 4 reads back in the same order.
			output.writeByte((byte) 4);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();
			return AccountListIO.read(channel.getInput());
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getPlayerSize(Logon logon, Game game) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 5);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			output.close();
			return channel.getInput().readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public AccountList getPlayerList(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 6);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			// The set is written before the mask; handler case 6 reads them in that order, so
			// swapping these lines would swap their meaning on the server.
			output.writeBitGroup(statusSet);
			output.writeBitGroup(statusMask);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();
			return AccountListIO.read(channel.getInput());
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getPlayerSize(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 7);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			output.writeBitGroup(statusSet);
			output.writeBitGroup(statusMask);
			output.close();
			return channel.getInput().readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public BitGroup getStatus(Logon logon, Game game, Account account) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 8);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			AccountIO.write(output, account);
			output.close();
			// The reply is read as a bit group with no success flag in front of it, unlike the
			// turn calls.
			return channel.getInput().readBitGroup();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

}
