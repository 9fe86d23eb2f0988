package com.elvovex.lib.comm.chat.control;

import com.elvovex.lib.comm.chat.model.ChatAnswer;
import com.elvovex.lib.comm.chat.model.ChatChannel;
import com.elvovex.lib.comm.chat.model.ChatUpdate;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The chat: messages sent to channels and polled from them. The order of the methods is their
 * wire code.
 */
public interface ChatControl {

	/** Sends a message to the channel; the answer carries the server's reply text, if any. */
	ChatAnswer sendMessage(Logon logon, ChatChannel channel, String text) throws IOException;

	/** Returns the status of the channel and the messages after the given message number. */
	ChatUpdate pollUpdate(Logon logon, ChatChannel channel, long messageNumber) throws IOException;
}
