/*
 * Packs and unpacks tournament properties stored in three semicolon-separated text fields of a
 * Tourney, and builds game names. The parameter field holds a free flag and an advancing count.
 * The progress field holds a round number and a next-round timestamp. The setting field holds
 * player count, turn time, early-update flag and map id. Each setter reads the other values of its
 * field through the matching getters and rewrites the whole field, so a null or short field falls
 * back to the getters' defaults.
 */
package com.fentador.core.control;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.play.mode.model.tourney.Tourney;

/**
 * Utility functions for tournaments.
 * 
 *
 */
public final class TourneyUtil {

	/**
	 * Bit indices for tourney condition and player status; nothing in this class reads them.
	 */
	public static int CONDITION_BIT_CLOSED = 0;
	public static int CONDITION_BIT_ENDED = 1;
	public static int PLAYER_STATUS_BIT_PLAYING = 0;
	public static int PLAYER_STATUS_BIT_ELIMINATED = 1;
	
	private TourneyUtil() {
		// empty constructor
	}
	
	/**
	 * Parses the digits after the first capital R up to the next space, so "T12 R3 G4" gives 3. A
	 * name without an R, or without a space after it, throws.
	 */
	public static int getRound(String name) {
		int pos1 = name.indexOf("R");
		return Integer.parseInt(name.substring(pos1+1, name.indexOf(" ", pos1)));
	}
	
	/**
	 * Produces names in the form getRound(String) parses.
	 */
	public static String buildName(long tourneyId, int round, int game) {
		return "T" + tourneyId + " R" + round + " G" + game;
	}
	
	/**
	 * True only when the first parameter entry is a positive integer; a null parameter gives
	 * false.
	 */
	public static boolean isFree(Tourney tourney) {
		boolean result = false;
		String parameterText = tourney.getParameter();
		if (parameterText != null) {
			String[] params = parameterText.split(";");
			if (params.length >= 1) {
				result = Integer.parseInt(params[0]) > 0;
			}
		}
		return result;
	}
	
	public static void setFree(Tourney tourney, boolean free) {
		tourney.setParameter(buildParameter(free, getAdvancing(tourney)));
	}
	
	/**
	 * Returns the second parameter entry, or 0 when the parameter is null or has only one entry.
	 */
	public static int getAdvancing(Tourney tourney) {
		int result = 0;
		String parameterText = tourney.getParameter();
		if (parameterText != null) {
			String[] params = parameterText.split(";");
			if (params.length >= 2) {
				result = Integer.parseInt(params[1]);
			}
		}
		return result;
	}
	
	public static void setAdvancing(Tourney tourney, int advancingCount) {
		// update the parameter!
		tourney.setParameter(buildParameter(isFree(tourney), advancingCount));
	}
	
	/**
	 * For example, free with 4 advancing yields "1;4".
	 */
	public static String buildParameter(boolean free, int advancing) {
		return (free ? 1 : 0) + ";" + advancing;
	}
	
	/**
	 * The round is the text before the first semicolon, or 0 when progress is null or has no
	 * semicolon.
	 */
	public static int getRound(Tourney tourney) {
		int round = 0;
		String progress = tourney.getProgress();
		if( (progress != null) && (progress.indexOf(';') >= 0) ) {
			String roundText = progress.substring(0, progress.indexOf(';'));
			round = Integer.parseInt(roundText);
		}
		return round;
	}
	
	/**
	 * getNextRound returns the current time when progress is missing, so setting the round on a
	 * tourney without progress stores a timestamp rather than a dash.
	 */
	public static void setRound(Tourney tourney, int round) {
		// update the round!
		tourney.setProgress(buildProgress(round, getNextRound(tourney)));
	}
	
	/**
	 * There are three outcomes. A dash after the semicolon means no round is running and gives
	 * null. A number is read as a timestamp. Missing progress, or progress without a semicolon,
	 * gives the current time.
	 */
	public static DateTime getNextRound(Tourney tourney) {
		DateTime nextRound = null;
		String progress = tourney.getProgress();
		if( (progress != null) && (progress.indexOf(';') >= 0) ) {
			String nextRoundText = progress.substring(progress.indexOf(';') + 1);
			if( nextRoundText.equals("-") ) {
				// no round is running
				nextRound = null;
			} else {
				// a round is running
				nextRound = new DateTime(Long.parseLong(nextRoundText));
			}
		} else {
			// starting now (no progress entry)
			nextRound = new DateTime();
		}
		return nextRound;
	}
	
	public static void setNextRound(Tourney tourney, DateTime nextRound) {
		// update the next round date!
		tourney.setProgress(buildProgress(getRound(tourney), nextRound));
	}
	
	/**
	 * A null date is written as a dash, which getNextRound reads back as null; for example, round
	 * 2 with no next round gives "2;-".
	 */
	public static String buildProgress(int round, DateTime nextRound) {
		return round + ";" + (nextRound == null ? "-" : nextRound.getTimestamp());
	}
	
	/**
	 * The map id is the fourth setting entry, or 0 when the setting is null or shorter.
	 */
	public static long getMap(Tourney tourney) {
		long mapId = 0;
		String setting = tourney.getSetting();
		if (setting != null) {
			String[] settings = setting.split(";");
			if (settings.length >= 4) {
				mapId = Long.parseLong(settings[3]); 
			}
		}
		return mapId;
	}
	
	/**
	 * Each of the four setting setters rewrites the whole field; on a null setting the other
	 * values fall back to 0, 0 and false.
	 */
	public static void setMap(Tourney tourney, long mapId) {
		tourney.setSetting(buildSetting(mapId, getPlayers(tourney), getTurnTime(tourney), isUpdateEarly(tourney)));
	}
	
	public static int getPlayers(Tourney tourney) {
		int players = 0;
		String setting = tourney.getSetting();
		if (setting != null) {
			String[] settings = setting.split(";");
			if (settings.length >= 1) {
				players = Integer.parseInt(settings[0]); 
			}
		}
		return players;
	}
	
	public static void setPlayers(Tourney tourney, int players) {
		tourney.setSetting(buildSetting(getMap(tourney), players, getTurnTime(tourney), isUpdateEarly(tourney)));
	}

	public static int getTurnTime(Tourney tourney) {
		int turnTimeSeconds = 0;
		String setting = tourney.getSetting();
		if (setting != null) {
			String[] settings = setting.split(";");
			if (settings.length >= 2) {
				turnTimeSeconds = Integer.parseInt(settings[1]); 
			}
		}
		return turnTimeSeconds;
	}
	
	public static void setTurnTime(Tourney tourney, int turnTimeSeconds) {
		tourney.setSetting(buildSetting(getMap(tourney), getPlayers(tourney), turnTimeSeconds, isUpdateEarly(tourney)));
	}
	
	public static boolean isUpdateEarly(Tourney tourney) {
		boolean updateEarly = false;
		String setting = tourney.getSetting();
		if (setting != null) {
			String[] settings = setting.split(";");
			if (settings.length >= 3) {
				updateEarly = Integer.parseInt(settings[2]) != 0; 
			}
		}
		return updateEarly;
	}
	
	/**
	 * Keeps map, players and turn time and replaces only the early-update flag.
	 */
	public void setUpdateEarly(Tourney tourney, boolean updateEarly) {
		tourney.setSetting(buildSetting(getMap(tourney), getPlayers(tourney), getTurnTime(tourney), updateEarly));
	}
	
	/**
	 * The order is players, turn time, flag, map id, matching the indices the getters read. For
	 * example, map 9, 4 players, 3600 seconds and early update give "4;3600;1;9".
	 */
	public static String buildSetting(long mapId, int players, int turnTimeSeconds, boolean updateEarly) {
		return players + ";" + turnTimeSeconds + ";" + (updateEarly ? '1' : '0') + ";" + mapId;
	}
	
}
