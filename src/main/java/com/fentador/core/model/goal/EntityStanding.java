/*
 * Pairs an entity with its points and rank in a standing, through plain accessors.
 */
package com.fentador.core.model.goal;

import com.fentador.core.model.player.Entity;

import java.io.Serializable;

/**
 * The standing of an entity.
 */
public class EntityStanding implements Serializable {

	private Entity entity;
	private float points;
	/**
	 * Rank is stored as given; nothing here orders it against the points.
	 */
	private int rank;

	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	public float getPoints() {
		return points;
	}

	public void setPoints(float points) {
		this.points = points;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

}
