/*
 * Plain pair of counters for single-player games, filled and saved by StatisticLoader; nothing
 * keeps games won at or below games played.
 */
package com.fentador.android.control;

/**
 * The single-player statistic: games played and games won.
 */
public class Statistic {

	private int gamesPlayed;
	private int gamesWon;

	public int getGamesPlayed() {
		return gamesPlayed;
	}

	public void setGamesPlayed(int gamesPlayed) {
		this.gamesPlayed = gamesPlayed;
	}

	public int getGamesWon() {
		return gamesWon;
	}

	public void setGamesWon(int gamesWon) {
		this.gamesWon = gamesWon;
	}

}
