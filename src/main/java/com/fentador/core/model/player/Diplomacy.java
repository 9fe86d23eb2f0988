package com.fentador.core.model.player;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The relations of one entity to the others, with how long each has lasted (in turns). Entities
 * without an entry, and null, are NEUTRAL. Writers keep both sides (see DiplomacyInquiry).
 */
public class Diplomacy implements Serializable {

	/**
	 * Keys of both maps in insertion order; an entity stays here while it has a relation or a
	 * duration.
	 */
	private EntityList entities = new EntityList();
	private HashMap<Entity, Relation> relations = new HashMap<Entity, Relation>();
	private HashMap<Entity, Integer> durations = new HashMap<Entity, Integer>();

	/**
	 * A copy of the entities with an entry, in the order they were added.
	 */
	public EntityList getEntities() {
		EntityList list = new EntityList();
		list.addAll(entities);
		return list;
	}

	/**
	 * Scans only entities with an entry, so NEUTRAL finds those set neutral or set to null, never
	 * entities without an entry.
	 */
	public EntityList getEntitiesForRelation(Relation relation) {
		EntityList list = new EntityList();
		for (int i = 0; i < entities.size(); i++) {
			if (getRelation(entities.get(i)) == relation) {
				list.add(entities.get(i));
			}
		}
		return list;
	}

	public Relation getRelation(Entity entity) {
		Relation relation = relations.get(entity);
		return relation != null ? relation : Relation.NEUTRAL;
	}

	/**
	 * A null relation keeps the entity listed and reads as NEUTRAL.
	 */
	public void putRelation(Entity entity, Relation relation) {
		relations.put(entity, relation);
		if (!entities.contains(entity)) {
			entities.add(entity);
		}
	}

	/**
	 * The entity stays listed while a duration is still stored for it.
	 */
	public void delRelation(Entity entity) {
		relations.remove(entity);
		if (!durations.containsKey(entity)) {
			entities.remove(entity);
		}
	}

	/**
	 * 0 when no duration is stored.
	 */
	public int getDuration(Entity entity) {
		Integer duration = durations.get(entity);
		return duration != null ? duration : 0;
	}

	public void putDuration(Entity entity, int duration) {
		durations.put(entity, duration);
		if (!entities.contains(entity)) {
			entities.add(entity);
		}
	}

	/**
	 * The entity stays listed while a relation is still stored for it.
	 */
	public void delDuration(Entity entity) {
		durations.remove(entity);
		if (!relations.containsKey(entity)) {
			entities.remove(entity);
		}
	}

}
