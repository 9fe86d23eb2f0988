/*
 * Proposes swapping an owned province for one of the recipient's, for 10 moves, by sending a
 * TradeInquiry through MessageAction.send; no province changes hands here. The recipient and both
 * provinces are stored as list indices. The inquiry receives the Province objects resolved in the
 * world where the order executes.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.talk.TradeInquiry;
import com.fentador.core.model.world.Province;

/**
 * Offers to swap an own province for one of the recipient (a TradeInquiry).
 */
public class TradeAction extends EntityAction {

	private int recipient;
	private int source;
	private int target;

	public int getRecipient() {
		return recipient;
	}

	public void setRecipient(int recipient) {
		this.recipient = recipient;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public static TradeAction create(World world, Entity entity, int sequence, Entity recipient, Province source, Province target) {
		TradeAction action = new TradeAction();
		action.setup(world, entity, sequence);
		action.recipient = world.getEntityList().indexOf(recipient);
		action.source = world.getProvinceList().indexOf(source);
		action.target = world.getProvinceList().indexOf(target);
		return action;
	}

	@Override
	protected int getMoves() {
		return 10;
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		// indexOf yields -1 for an entity not in the list, so the recipient >= 0 test comes first
		// and keeps get from being called with -1.
		return recipient >= 0 && world.getEntityList().get(recipient) != entity && world.getProvinceList().get(source).getOwner() == entity
				&& world.getProvinceList().get(target).getOwner() == world.getEntityList().get(recipient);
	}

	@Override
	protected void executeEvent(World world) {
		TradeInquiry inquiry = new TradeInquiry();
		inquiry.setSource(world.getProvinceList().get(source));
		inquiry.setTarget(world.getProvinceList().get(target));
		MessageAction.send(world, getEntity(world), world.getEntityList().get(recipient), inquiry);
	}

}
