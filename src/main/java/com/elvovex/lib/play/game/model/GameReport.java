package com.elvovex.lib.play.game.model;

import com.elvovex.lib.data.score.model.RankingList;

/**
 * The report of a game's outcome that a game logic hands to its mode logic: the rankings.
 */
public class GameReport {

	/**
	 * Null until set.
	 */
	private RankingList rankings;

	public RankingList getRankings() {
		return rankings;
	}

	public void setRankings(RankingList rankings) {
		this.rankings = rankings;
	}

}
