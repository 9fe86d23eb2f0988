/*
 * Client for the direct mode's own calls, codes 16 to 19, on top of the base calls inherited from
 * ModeClientControl. Each call opens a channel, writes its code, the logon and its arguments, and
 * closes the output. Worlds and join options are coded with the TurnCoder of the turn control.
 * Every reply starts with a boolean: true means done with nothing more to read; false is followed
 * by a message string, which is thrown as a ModeException.
 */
package com.elvovex.lib.play.mode.control.impl.direct.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.control.impl.turn.TurnControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.turn.TurnCoder;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.impl.ModeClientControl;
import com.elvovex.lib.play.mode.control.impl.direct.DirectControl;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of a DirectControl using an IOClient. Direct games have no coder of
 * their own: worlds and join options are coded with the game's coder.
 */
public class DirectClientControl extends ModeClientControl implements DirectControl {

	/**
	 * Kept here as well as in the superclass, whose copy is private.
	 */
	private IOClient client;
	/**
	 * Kept as a TurnControl so that getCoder can return a TurnCoder.
	 */
	private TurnControl control;

	public DirectClientControl(IOClient client, TurnControl control) {
		super(client, control);
		this.client = client;
		this.control = control;
	}

	@Override
	public TurnCoder getCoder() {
		// Narrows the return type to TurnCoder, which is what codes the worlds and options below.
		return control.getCoder();
	}

	@Override
	public void createGame(Logon logon, String name, String password, Object world) throws ModeException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 16);
			LogonIO.write(output, logon);
			output.writeString(name);
			output.writeString(password);
			// The world is written last, after name and password, by the coder, so the reader must
			// decode it with a matching coder.
			getCoder().encodeWorld(output, world);
			output.close();
			Input input = channel.getInput();
			// False means the request was refused; the reason string follows and becomes the
			// exception's message.
			if (!input.readBool()) {
				throw new ModeException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void deleteGame(Logon logon, Game game) throws ModeException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 17);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			output.close();
			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new ModeException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void joinGame(Logon logon, Game game, String password, Account account, Object option) throws ModeException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 18);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			output.writeString(password);
			AccountIO.write(output, account);
			// The option goes last, after the account, coded by the same coder as the worlds.
			getCoder().encodeOption(output, option);
			output.close();
			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new ModeException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void disjoinGame(Logon logon, Game game, Account account) throws ModeException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Same reply handling as the other direct calls: a false flag is followed by the
			// reason.
			output.writeByte((byte) 19);
			LogonIO.write(output, logon);
			GameIO.write(output, game);
			AccountIO.write(output, account);
			output.close();
			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new ModeException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

}
