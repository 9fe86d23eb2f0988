package com.elvovex.lib.comm.chat.model;

/**
 * The news of a chat channel since a given message: the number of the last message and the messages after the one given.
 */
public class ChatUpdate extends ChatStatus {

	/**
	 * The number of the channel's last message; sending it as the next poll's number returns only
	 * the newer ones.
	 */
	private long messageNumber;
	private ChatMessageList messages;

	public long getMessageNumber() {
		return messageNumber;
	}

	public void setMessageNumber(long messageNumber) {
		this.messageNumber = messageNumber;
	}

	public ChatMessageList getMessages() {
		return messages;
	}

	public void setMessages(ChatMessageList messages) {
		this.messages = messages;
	}
}
