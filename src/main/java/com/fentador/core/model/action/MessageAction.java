/*
 * Sends a plain text message to another entity for 1 move, unless the setup disables messaging.
 * Its static send methods are shared with several other orders, which route reports, inquiries and
 * replies through them. The text overload wraps the text in a Message; the Notice overload fills
 * in sender, recipient and turn before filing the notice.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.talk.Message;
import com.fentador.core.model.talk.Notice;

/**
 * Sends a text message to another entity.
 */
public class MessageAction extends EntityAction {

	private int recipient;
	private String text;

	public int getRecipient() {
		return recipient;
	}

	public void setRecipient(int recipient) {
		this.recipient = recipient;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static MessageAction create(World world, Entity entity, int sequence, Entity recipient, String text) {
		MessageAction action = new MessageAction();
		action.setup(world, entity, sequence);
		action.recipient = world.getEntityList().indexOf(recipient);
		action.text = text;
		return action;
	}

	@Override
	protected int getMoves() {
		return 1;
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		Entity recipient = world.getEntityList().get(this.recipient);
		return !world.getSetup().isNoMessaging() && recipient != entity;
	}

	@Override
	protected void executeEvent(World world) {
		send(world, getEntity(world), world.getEntityList().get(recipient), text);
	}

	/**
	 * Puts a notice, stamped with the turn in which it was made, in the sender's list and the
	 * recipient's.
	 */
	static void send(World world, Entity sender, Entity recipient, Notice notice) {
		notice.setSender(sender);
		notice.setRecipient(recipient);
		// The stamp is one less than the world's turn counter: while the counter reads 5, the
		// notice records 4.
		notice.setTurn(world.getTurn() - 1);
		sender.getNoticeList().addOutgoing(notice);
		// When an entity messages itself, the notice goes only into its outgoing list, so it is
		// not listed twice.
		if (recipient != sender) {
			recipient.getNoticeList().addIncoming(notice);
		}
	}

	static void send(World world, Entity sender, Entity recipient, String text) {
		Message message = new Message();
		message.setText(text);
		send(world, sender, recipient, message);
	}

}
