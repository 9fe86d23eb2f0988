/*
 * Link record between a tourney and one of its games, with a status of its own; the tourney store
 * creates it with status BitGroup(0) when it makes a game, and TourneyLogic finds a game's tourney
 * through it.
 */
package com.elvovex.lib.play.mode.model.tourney;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.play.game.model.Game;

/**
 * A game of a tourney, with its status within the tourney.
 */
public class TourneyGame {

	private long id;
	private Tourney tourney;
	private Game game;
	private BitGroup status;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Tourney getTourney() {
		return tourney;
	}

	public void setTourney(Tourney tourney) {
		this.tourney = tourney;
	}

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	public BitGroup getStatus() {
		return status;
	}

	public void setStatus(BitGroup status) {
		this.status = status;
	}

}
