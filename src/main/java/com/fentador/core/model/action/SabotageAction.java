/*
 * Orders a sabotage against another living entity for 20 moves and a price that depends on the
 * sabotage kind. The effect lives in a SabotageEvent, which createEvent builds from the entity
 * index, the objective index and the kind. This class checks only that the target is someone else
 * and alive, and that the entity's money covers getMoney.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.event.EntityEvent;
import com.fentador.core.model.event.SabotageEvent;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.world.Sabotage;

/**
 * Sabotages another entity (SabotageEvent), for a price.
 */
public class SabotageAction extends EntityAction {

	private int objective;
	private Sabotage sabotage;

	public int getObjective() {
		return objective;
	}

	public void setObjective(int objective) {
		this.objective = objective;
	}

	public Sabotage getSabotage() {
		return sabotage;
	}

	public void setSabotage(Sabotage sabotage) {
		this.sabotage = sabotage;
	}

	public static SabotageAction create(World world, Entity entity, int sequence, Entity objective, Sabotage sabotage) {
		SabotageAction action = new SabotageAction();
		action.setup(world, entity, sequence);
		action.objective = world.getEntityList().indexOf(objective);
		action.sabotage = sabotage;
		return action;
	}

	@Override
	protected int getMoves() {
		return getMoves(sabotage);
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		Entity objective = world.getEntityList().get(this.objective);
		return objective != entity && objective.isAlive() && entity.getMoney() >= getMoney(world, sabotage);
	}

	@Override
	public EntityEvent createEvent() {
		SabotageEvent event = new SabotageEvent();
		event.setEntity(getEntity());
		event.setObjective(objective);
		event.setSabotage(sabotage);
		return event;
	}

	public static int getMoves(Sabotage sabotage) {
		// The kind is ignored: every sabotage costs 20 moves.
		return 20;
	}

	public static long getMoney(World world, Sabotage sabotage) {
		// STEAL uses the steal price; any other kind uses the revolt price.
		return sabotage == Sabotage.STEAL ? world.getMarket().getSabotageStealCost() : world.getMarket().getSabotageRevoltCost();
	}

}
