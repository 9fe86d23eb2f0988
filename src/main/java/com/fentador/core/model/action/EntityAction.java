package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.event.EntityEvent;
import com.fentador.core.model.player.Entity;

/**
 * An order of an entity, numbered by the sequence in which it was recorded. It refers to
 * provinces and entities by index, so it can be recorded on one copy of the world and carried
 * out on another.
 * <p>
 * Recording (Recorder): if isValid, execute takes the order's effect on the recording player's
 * copy of the world at once. Turn update: each order, in sequence, is checked with isValid on the
 * world as it is then and, if valid, its event (createEvent) is executed and kept in the turn's
 * change. An order without an event class of its own is its own event.
 */
public abstract class EntityAction extends EntityEvent {

	private int sequence;

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	protected void setup(World world, Entity entity, int sequence) {
		// The entity is stored by index. One missing from this world becomes -1.
		setEntity(world.getEntityList().indexOf(entity));
		this.sequence = sequence;
	}

	/**
	 * Merges a later order into this one and applies the difference; false if it cannot.
	 */
	public boolean combine(World world, EntityAction action) {
		// By default orders never merge, so each stays a separate entry.
		return false;
	}

	/**
	 * Valid when the entity is alive, has the moves, and the order's own rules hold.
	 */
	public boolean isValid(World world) {
		Entity entity = getEntity(world);
		// Moves are only compared here, not taken. Alive is tested first, so the other checks run
		// only for living entities.
		return entity.isAlive() && entity.getMoves() >= getMoves() && isAllowed(world, entity);
	}

	protected abstract boolean isAllowed(World world, Entity entity);

	/**
	 * The event that carries the order out.
	 */
	public EntityEvent createEvent() {
		// Returning this marks the order as its own event.
		return this;
	}

	@Override
	public void execute(World world) {
		EntityEvent event = createEvent();
		// Calling execute on this again would recurse into this method, so the superclass handles
		// it.
		if (event == this) {
			super.execute(world);
		} else {
			event.execute(world);
		}
	}

	/**
	 * Orders with an event class of their own take effect through that event.
	 */
	@Override
	protected void executeEvent(World world) {
	}

}
