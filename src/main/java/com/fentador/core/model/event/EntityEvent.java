package com.fentador.core.model.event;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;

/**
 * An event caused by an entity; it spends the entity's moves (in tenths) and then takes effect.
 * The entity is kept by its index in the world's entity list.
 */
public abstract class EntityEvent extends Event {

	/**
	 * Kept by its index in the world's entity list.
	 */
	private int entity;

	public int getEntity() {
		return entity;
	}

	public void setEntity(int entity) {
		this.entity = entity;
	}

	public Entity getEntity(World world) {
		return world.getEntityList().get(entity);
	}

	protected abstract int getMoves();

	protected abstract void executeEvent(World world);

	@Override
	public void execute(World world) {
		Entity entity = getEntity(world);
		// Moves are spent before the effect takes place, and are not checked against the moves
		// left.
		entity.setMoves(entity.getMoves() - getMoves());
		executeEvent(world);
	}

}
