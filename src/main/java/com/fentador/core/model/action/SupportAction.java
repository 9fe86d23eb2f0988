/*
 * Orders a transfer of money to another living entity for 20 moves. The transfer itself is done by
 * the SupportEvent that createEvent fills with the sender index, the recipient index and the
 * amount.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.event.EntityEvent;
import com.fentador.core.model.event.SupportEvent;
import com.fentador.core.model.player.Entity;

/**
 * Sends money to another entity (SupportEvent).
 */
public class SupportAction extends EntityAction {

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

	public static SupportAction create(World world, Entity entity, int sequence, Entity recipient, long money) {
		SupportAction action = new SupportAction();
		action.setup(world, entity, sequence);
		action.recipient = world.getEntityList().indexOf(recipient);
		action.money = money;
		return action;
	}

	@Override
	protected int getMoves() {
		return 20;
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		Entity recipient = world.getEntityList().get(this.recipient);
		// A zero or negative amount is refused, as is giving to oneself or to a dead entity.
		return recipient != entity && recipient.isAlive() && money > 0;
	}

	@Override
	public EntityEvent createEvent() {
		SupportEvent event = new SupportEvent();
		event.setEntity(getEntity());
		event.setRecipient(recipient);
		event.setMoney(money);
		return event;
	}

}
