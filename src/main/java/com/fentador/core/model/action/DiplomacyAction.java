/*
 * Sends another entity a diplomatic request by wrapping it in a DiplomacyInquiry and delivering it
 * through MessageAction.send. Relations do not change here; the request only waits in the
 * recipient's notices for an answer. The recipient is an index into the world's entity list. The
 * order is refused when diplomacy is disabled, when it targets the sender, or when the recipient
 * is dead.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.talk.DiplomacyInquiry;
import com.fentador.core.model.talk.DiplomacyRequest;

/**
 * Sends a diplomatic request (a DiplomacyInquiry) to another entity.
 */
public class DiplomacyAction extends EntityAction {

	private int recipient;
	private DiplomacyRequest request;

	public int getRecipient() {
		return recipient;
	}

	public void setRecipient(int recipient) {
		this.recipient = recipient;
	}

	public DiplomacyRequest getRequest() {
		return request;
	}

	public void setRequest(DiplomacyRequest request) {
		this.request = request;
	}

	public static DiplomacyAction create(World world, Entity entity, int sequence, Entity recipient, DiplomacyRequest request) {
		DiplomacyAction action = new DiplomacyAction();
		action.setup(world, entity, sequence);
		action.recipient = world.getEntityList().indexOf(recipient);
		action.request = request;
		return action;
	}

	@Override
	protected int getMoves() {
		return getMoves(request);
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		Entity recipient = world.getEntityList().get(this.recipient);
		return !world.getSetup().isNoDiplomacy() && recipient != entity && recipient.isAlive();
	}

	@Override
	protected void executeEvent(World world) {
		DiplomacyInquiry inquiry = new DiplomacyInquiry();
		inquiry.setRequest(request);
		MessageAction.send(world, getEntity(world), world.getEntityList().get(recipient), inquiry);
	}

	public static int getMoves(DiplomacyRequest request) {
		// Example: a VASSALIZATION request costs 25 moves and every other request costs 10.
		return request == DiplomacyRequest.VASSALIZATION ? 25 : 10;
	}

}
