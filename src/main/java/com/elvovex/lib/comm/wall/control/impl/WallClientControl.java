package com.elvovex.lib.comm.wall.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.wall.control.WallControl;
import com.elvovex.lib.comm.wall.control.WallException;
import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.comm.wall.model.WallMessageList;
import com.elvovex.lib.comm.wall.transfer.WallMessageIO;
import com.elvovex.lib.comm.wall.transfer.WallMessageListIO;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of a WallControl using an IOClient: one channel per call, which sends the
 * method code (its position in WallControl) and the arguments in order, then reads the reply.
 */
public class WallClientControl implements WallControl {

	private IOClient client;

	public WallClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public WallMessage appendMessage(Logon logon, long ref, String text) throws WallException, IOException {
		// This is opened before the try, so a failed open leaves nothing to close.
		IOChannel channel = client.open();
		try {
			// Code 0 is appendMessage's position in WallControl.
			Output output = IOUtil.request(channel, 0);
			LogonIO.write(output, logon);
			output.writeLong(ref);
			output.writeString(text);
			// The success flag comes before the message. A false flag throws a WallException, and
			// no message is read.
			return WallMessageIO.read(check(IOUtil.reply(channel, output)));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public WallMessageList getMessageList(Logon logon, long ref, long start, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 1);
			LogonIO.write(output, logon);
			output.writeLong(ref);
			output.writeLong(start);
			output.writeLong(limit);
			// This reply has no success flag. A false presence flag gives null.
			return WallMessageListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/** Reads the success flag of a reply; a failure carries the message of the WallException. */
	private static Input check(Input input) throws WallException, IOException {
		// Returns the input just past the flag, so the message can be read from it.
		if (!input.readBool()) {
			throw new WallException(input.readString());
		}
		return input;
	}
}
