/*
 * Pairs a team with its points and rank in a standing, through plain accessors.
 */
package com.fentador.core.model.goal;

import com.fentador.core.model.player.Team;

import java.io.Serializable;

/**
 * The standing of a team.
 */
public class TeamStanding implements Serializable {

	private Team team;
	private float points;
	/**
	 * Rank is stored as set; nothing here keeps it consistent with the points.
	 */
	private int rank;

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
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
