package com.elvovex.lib.comm.chat.control;

import com.elvovex.lib.comm.chat.model.ChatAnswer;
import com.elvovex.lib.comm.chat.model.ChatChannel;
import com.elvovex.lib.comm.chat.model.ChatUpdate;
import com.elvovex.lib.role.user.control.UserSession;

import java.io.IOException;

/**
 * The chat manager: sends to and polls chat channels for the session.
 */
public class ChatManager {

	private ChatControl control;
	private UserSession session;

	public ChatManager(ChatControl control, UserSession session) {
		this.control = control;
		this.session = session;
	}

	/**
	 * The channel is built locally from the name, with no call, so the name is not checked here.
	 */
	public ChatChannel getChannel(String name) {
		return new ChatChannel(name);
	}

	public ChatAnswer sendMessage(ChatChannel channel, String text) throws IOException {
		return control.sendMessage(session.getLogon(), channel, text);
	}

	/**
	 * Returns the channel's status and the messages after the given message number.
	 */
	public ChatUpdate pollUpdate(ChatChannel channel, long messageNumber) throws IOException {
		// Pass the last message number seen to get only the newer messages.
		return control.pollUpdate(session.getLogon(), channel, messageNumber);
	}
}
