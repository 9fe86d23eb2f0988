/*
 * Turns each ChatControl call into one request over a fresh IOChannel from the IOClient:
 * IOUtil.request starts it with the method's code, the arguments follow in declared order,
 * IOUtil.reply turns the written output into the reply Input, and the channel is closed in finally
 * whether or not the call throws. The other side must read the arguments in the same order and
 * types.
 */
package com.elvovex.lib.comm.chat.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.chat.control.ChatControl;
import com.elvovex.lib.comm.chat.model.ChatAnswer;
import com.elvovex.lib.comm.chat.model.ChatChannel;
import com.elvovex.lib.comm.chat.model.ChatUpdate;
import com.elvovex.lib.comm.chat.transfer.ChatAnswerIO;
import com.elvovex.lib.comm.chat.transfer.ChatChannelIO;
import com.elvovex.lib.comm.chat.transfer.ChatUpdateIO;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of a ChatControl using an IOClient: one channel per call, which sends the
 * method code (its position in ChatControl) and the arguments in order, then reads the reply.
 */
public class ChatClientControl implements ChatControl {

	private IOClient client;

	public ChatClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public ChatAnswer sendMessage(Logon logon, ChatChannel channel, String text) throws IOException {
		IOChannel ioChannel = client.open();
		try {
			// Code 0 is sendMessage's position in ChatControl and must stay equal to it.
			Output output = IOUtil.request(ioChannel, 0);
			LogonIO.write(output, logon);
			ChatChannelIO.write(output, channel);
			output.writeString(text);
			return ChatAnswerIO.read(IOUtil.reply(ioChannel, output));
		} finally {
			IOUtil.closeResource(ioChannel);
		}
	}

	@Override
	public ChatUpdate pollUpdate(Logon logon, ChatChannel channel, long messageNumber) throws IOException {
		IOChannel ioChannel = client.open();
		try {
			Output output = IOUtil.request(ioChannel, 1);
			LogonIO.write(output, logon);
			ChatChannelIO.write(output, channel);
			// The message number goes as a long after the channel; the reply is read as a
			// ChatUpdate with the messages after it.
			output.writeLong(messageNumber);
			return ChatUpdateIO.read(IOUtil.reply(ioChannel, output));
		} finally {
			IOUtil.closeResource(ioChannel);
		}
	}
}
