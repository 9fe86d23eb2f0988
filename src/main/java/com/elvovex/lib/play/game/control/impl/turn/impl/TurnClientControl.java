/*
 * Adds the turn calls, codes 9 to 16, to the base client, with the same one-channel-per-call
 * pattern. Each request starts with its code, the logon and the game, adds the call's own
 * arguments, and then reads a boolean: false means the server refused, and the string that follows
 * is thrown as a GameException; true means the reply, if any, follows. Worlds and changes are
 * decoded, and orders and commands encoded, by the TurnCoder given to the constructor, so that
 * coder decides the wire form of every game-specific value here.
 */
package com.elvovex.lib.play.game.control.impl.turn.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.impl.GameClientControl;
import com.elvovex.lib.play.game.control.impl.turn.TurnControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.turn.TurnCoder;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A client implementation of a TurnControl using an IOClient. The turn calls follow the base game
 * calls from code 9; each answers a success flag, then the coded reply or the error message.
 */
public class TurnClientControl extends GameClientControl implements TurnControl {

	/**
	 * A second reference to the client is kept because the base class's field is private.
	 */
	private IOClient client;
	/**
	 * Returned by getCoder and used by every call below to encode requests and decode replies.
	 */
	private TurnCoder coder;

	public TurnClientControl(IOClient client, TurnCoder coder) {
		super(client);
		this.client = client;
		this.coder = coder;
	}

	@Override
	public TurnCoder getCoder() {
		return coder;
	}

	@Override
	public Object getWorld(Logon logon, Game game) throws GameException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 9 is the first after the base calls 0 to 8 served by GameHandlerControl.
			output.writeByte((byte) 9);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			output.close();
			Input input = channel.getInput();
			// A refusal becomes a GameException rather than an IOException, so callers can tell a
			// game rule's refusal from a transport failure.
			if (!input.readBool()) {
				throw new GameException(input.readString());
			}
			// After a true flag the rest of the reply is one encoded world.
			return coder.decodeWorld(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public Object getChange(Logon logon, Game game, long index) throws GameException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 10);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			output.writeLong(index);
			output.close();
			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new GameException(input.readString());
			}
			return coder.decodeChange(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public List<Object> getChanges(Logon logon, Game game, long index, long endIndex) throws GameException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Sends both bounds of the range; how many changes come back is set by the count in
			// the reply.
			output.writeByte((byte) 11);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			output.writeLong(index);
			output.writeLong(endIndex);
			output.close();
			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new GameException(input.readString());
			}
			List<Object> changes = new ArrayList<Object>();
			// The reply gives an int count, then that many changes; for a count of 3 the loop runs
			// with i = 3, 2, 1 and decodes three changes in the order sent, and a count of 0 or
			// less gives an empty list.
			for (int i = input.readInt(); i > 0; i--) {
				changes.add(coder.decodeChange(input));
			}
			return changes;
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void submit(Logon logon, Game game, Object order) throws GameException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 12);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			// The order is written with encodeEntry, the same coder method the server side has to
			// read it with.
			coder.encodeEntry(output, order);
			output.close();
			Input input = channel.getInput();
			// Calls with no reply body read only the flag; true returns normally.
			if (!input.readBool()) {
				throw new GameException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void reset(Logon logon, Game game) throws GameException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 13);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			output.close();
			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new GameException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void command(Logon logon, Game game, Object command) throws GameException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 14);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			// Commands use their own coder method, encodeCommand, unlike orders.
			coder.encodeCommand(output, command);
			output.close();
			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new GameException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void start(Logon logon, Game game) throws GameException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 15);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			output.close();
			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new GameException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void update(Logon logon, Game game) throws GameException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Reset, start and update send nothing beyond the logon and game, so the code byte
			// alone tells the server which one is meant.
			output.writeByte((byte) 16);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			output.close();
			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new GameException(input.readString());
			}
		} finally {
			// The channel is closed here also when a refused flag has just raised a GameException.
			IOUtil.closeResource(channel);
		}
	}

}
