package com.elvovex.lib.comm.news.control;

import com.elvovex.lib.comm.news.model.NewsChannel;
import com.elvovex.lib.comm.news.model.NewsChannelList;
import com.elvovex.lib.comm.news.model.NewsMessage;
import com.elvovex.lib.comm.news.model.NewsMessageList;
import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * The news manager provides a user interface to the news system.
 */
public class NewsManager {

	private NewsControl control;
	private UserSession session;

	/**
	 * Constructs the news manager for the given control and session. 
	 */
	public NewsManager(NewsControl control, UserSession session) {
		this.control = control;
		this.session = session;
	}
	
	/**
	 * Returns null when the session has no logon, instead of failing on the missing logon.
	 */
	public Account getAccount() {
		return session.getLogon() != null ? session.getLogon().getAccount() : null;
	}
	
	/**
	 * Creates the given news message. The message id will be set accordingly. 
	 */
	public void createMessage(NewsMessage message) throws NewsException, IOException {
		control.createMessage(session.getLogon(), message);
	}
	
	/**
	 * Updates the given news message.
	 */
	public void updateMessage(NewsMessage message) throws NewsException, IOException {
		control.updateMessage(session.getLogon(), message);
	}

	/**
	 * Removes the given news message from the system. 
	 */
	public void removeMessage(NewsMessage message) throws NewsException, IOException {
		control.removeMessage(session.getLogon(), message);
	}

	/**
	 * Returns the list of messages for the specified channel. The list starts at the given start with the given 
	 * limit maximum of messages.
	 */
	public NewsMessageList getMessageList(NewsChannel channel, long start, long limit) throws IOException {
		return control.getMessageList(session.getLogon(), channel, start, limit);
	}
	
	/**
	 * Returns the number of messages for the given channel. 
	 */
	public long getMessageSize(NewsChannel channel) throws IOException {
		return control.getMessageSize(session.getLogon(), channel);
	}

	/**
	 * Returns the list of messages for all channels. The list starts at the given start with the given 
	 * limit maximum of messages.
	 */
	public NewsMessageList getMessageList(long start, long limit) throws IOException {
		return control.getMessageList(session.getLogon(), start, limit);
	}
	
	/**
	 * Returns the number of messages for all channels. 
	 */
	public long getMessageSize() throws IOException {
		return control.getMessageSize(session.getLogon());
	}
	
	/**
	 * Returns the channel with the specified name.
	 */
	public NewsChannel getChannel(String name) throws NewsException, IOException {
		return new NewsChannel(name);
	}

	/**
	 * Returns a list of the channels located in the system. The list starts at the given start with the given 
	 * limit maximum of channels.
	 */
	public NewsChannelList getChannelList(long start, long limit) throws IOException {
		return control.getChannelList(session.getLogon(), start, limit);
	}
	
	/**
	 * Returns the number of news channels available in the system. 
	 */
	public long getChannelSize() throws IOException {
		return control.getChannelSize(session.getLogon());
	}
		
}
