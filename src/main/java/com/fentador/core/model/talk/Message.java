/*
 * A notice that carries free text; WorldIO writes it with notice code 0.
 */
package com.fentador.core.model.talk;

/**
 * A text message.
 */
public class Message extends Notice {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
