/*
 * Plain data holder for one chat message's author Account and text; the no-argument constructor
 * leaves both null for the setters, the other sets both at once.
 */
package com.elvovex.lib.comm.chat.model;

import com.elvovex.lib.role.user.model.Account;

/**
 * A chat message: who wrote it and its text.
 */
public class ChatMessage {

	private Account account;
	private String text;

	public ChatMessage() {
	}

	public ChatMessage(Account account, String text) {
		this.account = account;
		this.text = text;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
