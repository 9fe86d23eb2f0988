package com.fentador.core.control;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.play.game.model.Game;

/**
 * Utility functions for the descriptive strings of a game, as WorldMachine writes them.
 * 
 *
 */
public final class GameUtil {

	/**
	 * Bit positions, not masks: conditions of a game, a player's status in it (orders in, empire
	 * dead), and the game list filter.
	 */
	public static int CONDITION_BIT_CLOSED = 0;
	public static int CONDITION_BIT_ENDED = 1;
	public static int CONDITION_BIT_RATED = 2;
	public static int PLAYER_STATUS_BIT_READY = 0;
	public static int PLAYER_STATUS_BIT_ELIMINATED = 1;
	public static int FILTER_NOT_STARTED = 0;
	public static int FILTER_RUNNING = 1;
	public static int FILTER_LESS_THAN_1_HOUR = 2;
	public static int FILTER_MORE_THAN_1_HOUR = 3;

	private GameUtil() {
		// empty constructor
	}

	/**
	 * Progress is "turn;nextTimestamp" or "turn;-". Missing progress means turn 0, the setup.
	 */
	public static int getTurn(Game game) {
		String progress = game.getProgress();
		// Progress must contain ';', as buildProgress writes it. "12;-" gives 12.
		return progress != null ? Integer.parseInt(progress.substring(0, progress.indexOf(';'))) : 0;
	}

	/**
	 * "-" (no turn is running) and missing progress give the current time.
	 */
	public static DateTime getNextTurn(Game game) {
		String progress = game.getProgress();
		// "5;-" leaves "-", which gives the current time. Otherwise the part after ';' is a
		// timestamp in milliseconds.
		String next = progress != null ? progress.substring(progress.indexOf(';') + 1) : "-";
		return next.equals("-") ? new DateTime() : new DateTime(Long.parseLong(next));
	}

	public static String buildProgress(int turn, DateTime nextTurn) {
		// Null is written as "-", which getNextTurn reads back as now.
		return turn + ";" + (nextTurn == null ? "-" : nextTurn.getTimestamp());
	}

	/**
	 * The setting is "players;turnTime", the number of seats and the turn time in seconds.
	 */
	public static int getPlayers(Game game) {
		return getSetting(game, 0);
	}

	public static int getTurnTime(Game game) {
		return getSetting(game, 1);
	}

	private static int getSetting(Game game, int index) {
		String setting = game.getSetting();
		// "4;86400" gives 4 for index 0 and 86400 for index 1. A null setting gives 0 for both.
		return setting != null ? Integer.parseInt(setting.split(";")[index]) : 0;
	}

	public static String buildSetting(int players, int turnTime) {
		return players + ";" + turnTime;
	}

}
