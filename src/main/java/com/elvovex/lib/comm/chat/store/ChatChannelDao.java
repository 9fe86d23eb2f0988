/*
 * Storage interface behind the chat: it stores messages per ChatChannel, answers polls with
 * updates or a bare status, and pages through channels and their accounts with start and limit,
 * each list having a matching size count.
 */
package com.elvovex.lib.comm.chat.store;

import com.elvovex.lib.comm.chat.model.ChatChannel;
import com.elvovex.lib.comm.chat.model.ChatChannelList;
import com.elvovex.lib.comm.chat.model.ChatMessage;
import com.elvovex.lib.comm.chat.model.ChatStatus;
import com.elvovex.lib.comm.chat.model.ChatUpdate;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * Store of the chat channels with their messages and users.
 */
public interface ChatChannelDao {

	void setup() throws IOException;

	void sendMessage(ChatChannel channel, ChatMessage message) throws IOException;

	/**
	 * Unlike ChatControl.pollUpdate it takes the polling Account instead of a Logon.
	 */
	ChatUpdate pollUpdate(ChatChannel channel, Account account, long message) throws IOException;

	ChatStatus pollStatus(ChatChannel channel) throws IOException;

	AccountList getAccountList(ChatChannel channel, long start, long limit) throws IOException;

	long getAccountSize(ChatChannel channel) throws IOException;

	ChatChannelList getChannelList(long start, long limit) throws IOException;

	long getChannelSize() throws IOException;

	void maintain() throws IOException;

}
