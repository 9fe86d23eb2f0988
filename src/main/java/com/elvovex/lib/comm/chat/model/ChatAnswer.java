package com.elvovex.lib.comm.chat.model;

/**
 * The server's answer to a chat message sent.
 */
public class ChatAnswer {

	/**
	 * The server's reply text, which may be absent when it has none.
	 */
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
