package com.elvovex.lib.comm.news.control;

import com.elvovex.lib.comm.news.model.NewsChannel;
import com.elvovex.lib.comm.news.model.NewsChannelList;
import com.elvovex.lib.comm.news.model.NewsMessage;
import com.elvovex.lib.comm.news.model.NewsMessageList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The news: messages posted to channels. The order of the methods is their wire code
 * (NewsHandlerControl).
 */
public interface NewsControl {

	/** Creates the message and sets its id. */
	void createMessage(Logon logon, NewsMessage message) throws NewsException, IOException;

	/**
	 * Update and remove can be refused with NewsException; the list and size methods never throw
	 * it.
	 */
	void updateMessage(Logon logon, NewsMessage message) throws NewsException, IOException;

	void removeMessage(Logon logon, NewsMessage message) throws NewsException, IOException;

	/**
	 * Pages through the channel's messages; getMessageSize gives the total.
	 */
	NewsMessageList getMessageList(Logon logon, NewsChannel channel, long start, long limit) throws IOException;

	long getMessageSize(Logon logon, NewsChannel channel) throws IOException;

	/** The messages of all channels. */
	NewsMessageList getMessageList(Logon logon, long start, long limit) throws IOException;

	long getMessageSize(Logon logon) throws IOException;

	/**
	 * Pages through the channels; getChannelSize gives the total.
	 */
	NewsChannelList getChannelList(Logon logon, long start, long limit) throws IOException;

	long getChannelSize(Logon logon) throws IOException;
}
