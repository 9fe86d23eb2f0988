package com.fentador.core.model.talk;

import com.fentador.core.model.player.Entity;

import java.io.Serializable;

/**
 * A notice between two entities, stamped with the turn in which it was made.
 */
public abstract class Notice implements Serializable {

	/**
	 * Protected, so subclasses read the sender and the recipient directly.
	 */
	protected Entity sender;
	protected Entity recipient;
	/**
	 * Turn in which the notice was made; 0 until set.
	 */
	private int turn;

	public abstract String getText();

	public Entity getSender() {
		return sender;
	}

	public void setSender(Entity sender) {
		this.sender = sender;
	}

	public Entity getRecipient() {
		return recipient;
	}

	public void setRecipient(Entity recipient) {
		this.recipient = recipient;
	}

	public int getTurn() {
		return turn;
	}

	public void setTurn(int turn) {
		this.turn = turn;
	}

}
