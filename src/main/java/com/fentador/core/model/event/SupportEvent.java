/*
 * Sends money from the event's entity to a recipient, chosen by index in the entity list. The
 * amount is limited to between 0 and the sender's current balance, and the transfer costs 20
 * movement points. One message carrying the amount is placed in the sender's outgoing notices and
 * the recipient's incoming notices, and then the balances are adjusted.
 */
package com.fentador.core.model.event;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.talk.Message;
import com.elvovex.lib.text.translate.Translator;

/**
 * Send monetary support to another entity.
 *
 */
public class SupportEvent extends EntityEvent {

	private int recipient;
	private long money;
	
	public int getRecipient() {
		return recipient;
	}

	public void setRecipient(int recipient) {
		this.recipient = recipient;
	}

	public long getMoney() {
		return money;
	}
	
	public void setMoney(long money) {
		this.money = money;
	}

	public Entity getRecipient(World world) {
		return world.getEntityList().get(recipient);
	}

	/**
	 * Returns the message as triggered by the event.
	 * @return The message.
	 */
	private Message getMessage(World world) {
		Message message = new Message();
		message.setRecipient(world.getEntityList().get(recipient));
		message.setSender(getEntity(world));
		// The message text shows the adjusted amount, not the requested one.
		message.setText(Translator.getString("text.MonetarySupportSent[i18n]: Monetary support sent") + ": " + getAdjustedMoney(world));
		message.setTurn(world.getTurn()-1);
		return message;
	}
	
	/**
	 * Returns the amount limited to what the sender has available.
	 * @return The amount transferred.
	 */
	private long getAdjustedMoney(World world) {
		// For example, a request of 500 with a balance of 300 sends 300. A balance of -50 first
		// lowers the amount to -50, and the next check raises it to 0. A negative request also
		// becomes 0.
		long amount = getMoney();
		long available = getEntity(world).getMoney();
		if (amount > available) {
			amount = available;
		}
		if (amount < 0) {
			amount = 0;
		}
		return amount;
	}

	@Override
	public int getMoves() {
		return 20;
	}

	@Override
	public void executeEvent(World world) {

		// Both this call and getMessage run before any balance changes, so the amount in the text
		// equals the amount transferred.
		long amount = getAdjustedMoney(world);

		// create message
		Message message = getMessage(world);
		
		// send message
		message.getSender().getNoticeList().addOutgoing(message);
		message.getRecipient().getNoticeList().addIncoming(message);

		// balance
		message.getSender().setMoney(message.getSender().getMoney() - amount);
		// Sender and recipient are taken from the message, so the transfer uses the same entities
		// that received the notices.
		message.getRecipient().setMoney(message.getRecipient().getMoney() + amount);
	}


}
