// Stand-in for the game's server, which is not part of the project: its chat service.
package com.fentador.server;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.chat.model.ChatAnswer;
import com.elvovex.lib.comm.chat.model.ChatChannel;
import com.elvovex.lib.comm.chat.model.ChatMessage;
import com.elvovex.lib.comm.chat.store.ChatChannelDao;
import com.elvovex.lib.comm.chat.transfer.ChatAnswerIO;
import com.elvovex.lib.comm.chat.transfer.ChatChannelIO;
import com.elvovex.lib.comm.chat.transfer.ChatUpdateIO;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the game's server: the chat service (con/chat) for ChatClientControl (codes =
 * positions in ChatControl), on the project's in-memory ChatChannelMemDao. Only a valid logon
 * sends or polls; the server answers other calls with an error text or nothing.
 */
public class ChatService implements IOHandler {

	private static Logger logger = Logger.getLogger("com.fentador.server");

	private UserService users;
	private ChatChannelDao dao;

	public ChatService(UserService users, ChatChannelDao dao) {
		this.users = users;
		this.dao = dao;
	}

	@Override
	public void handle(Input input, Output output) throws IOException {
		try {
			int method = input.readByte();
			Logon logon = LogonIO.read(input);
			ChatChannel channel = ChatChannelIO.read(input);
			switch (method) {
			case 0: { // sendMessage(Logon, ChatChannel, String)
				String text = input.readString();
				input.close();
				ChatAnswer answer = new ChatAnswer();
				if (!users.valid(logon)) {
					answer.setText("error.NotLoggedIn[i18n]: You are not logged in.");
				} else {
					dao.sendMessage(channel, new ChatMessage(logon.getAccount(), text));
				}
				ChatAnswerIO.write(output, answer);
				break;
			}
			case 1: { // pollUpdate(Logon, ChatChannel, long)
				long messageNumber = input.readLong();
				input.close();
				ChatUpdateIO.write(output, users.valid(logon) ? dao.pollUpdate(channel, logon.getAccount(), messageNumber) : null);
				break;
			}
			default:
				throw new RuntimeException("Method not implemented: " + method);
			}
			output.close();
		} catch (IOException e) {
			logger.log(Level.WARNING, "Processing problem.", e);
		} finally {
			IOUtil.closeResources(input, output);
		}
	}

}
