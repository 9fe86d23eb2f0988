/*
 * Ends a relation between two entities for 25 moves: both sides' relations are set to neutral and
 * both durations to zero. Only the acting entity's view of the relation is asked whether it may be
 * cancelled. The order is refused outright when the game setup disables diplomacy.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.Relation;

/**
 * Cancels the relation with another entity: both sides become neutral.
 */
public class CancelAction extends EntityAction {

	private int recipient;

	public int getRecipient() {
		return recipient;
	}

	public void setRecipient(int recipient) {
		this.recipient = recipient;
	}

	public static CancelAction create(World world, Entity entity, int sequence, Entity recipient) {
		CancelAction action = new CancelAction();
		action.setup(world, entity, sequence);
		action.recipient = world.getEntityList().indexOf(recipient);
		return action;
	}

	@Override
	protected int getMoves() {
		return 25;
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		Entity recipient = world.getEntityList().get(this.recipient);
		return !world.getSetup().isNoDiplomacy() && entity.getDiplomacy().getRelation(recipient).isCancelable();
	}

	@Override
	protected void executeEvent(World world) {
		Entity entity = getEntity(world);
		Entity recipient = world.getEntityList().get(this.recipient);
		// Both directions are written so the two diplomacy records stay symmetric, and each side's
		// duration for the other is reset to zero along with the relation.
		entity.getDiplomacy().putRelation(recipient, Relation.NEUTRAL);
		entity.getDiplomacy().putDuration(recipient, 0);
		recipient.getDiplomacy().putRelation(entity, Relation.NEUTRAL);
		recipient.getDiplomacy().putDuration(entity, 0);
	}

}
