package com.elvovex.lib.comm.chat.model;

/**
 * The status of a chat channel: the number of active users.
 */
public class ChatStatus {

	/**
	 * The number of users active in the channel when it was polled.
	 */
	private int activeUsers;

	public int getActiveUsers() {
		return activeUsers;
	}

	public void setActiveUsers(int activeUsers) {
		this.activeUsers = activeUsers;
	}
}
