/*
 * Formats game numbers and durations as display strings. Money, economy, population and production
 * share one digit-grouping DecimalFormat. The other methods build their text with integer
 * arithmetic, and unit and team labels come from the Translator.
 */
package com.fentador.core.control;

import com.elvovex.lib.text.translate.Translator;

import java.text.DecimalFormat;

/**
 * Textual information formatter.
 * 
 *
 */
public final class Texter {

	/**
	 * The pattern groups digits in threes and shows no decimals, using the default locale's
	 * grouping separator; in an English locale 1234567 becomes 1,234,567.
	 */
	private static final DecimalFormat formatter = new DecimalFormat("#,###");
	
	private Texter() {
		// EMPTY CONSTRUCTOR
	}

	/**
	 * Creates the rating text.
	 */
	public static String ratingText(double rating) {
		// Keeps two decimals by truncating, not rounding. The hundredths are zero-padded: 2.25
		// gives 2.25, 3.5 gives 3.50, and 1.0625 gives point 6 and the text 1.06.
		int point = ((int)(100.0 * rating)) % 100;
		return (int)rating + "." + (point >= 10 ? point : "0"+point);
	}
	
	public static String volatilityText(double volatility) {
		return String.valueOf(Math.round(volatility));
	}
	
	/**
	 * Non-negative input is read as milliseconds and shown with a leading minus. A day count
	 * appears only when at least one whole day remains; hours are unpadded, and minutes and
	 * seconds are padded to two digits. For example, 90061000 gives -1d 1:01:01, while negative
	 * input gives 0:00:00 with no minus.
	 */
	public static String timeLeftText(long timeLeft) {
		String result;
		if(timeLeft >= 0) {
			StringBuilder builder = new StringBuilder();
			builder.append('-');
			int days = (int) (timeLeft / (1000L * 60L * 60L * 24L));
			if(days > 0) { 
				builder.append(days).append("d").append(' ');
			}
			// Taking the remainder within one day drops the days already printed, so hours stay
			// below 24.
			int seconds = (int) ((timeLeft / 1000L) % (24L * 60L * 60L));

			int hours = seconds / (60 * 60);
			builder.append(hours).append(':');
			seconds -= hours * 60 * 60;

			int minutes = seconds / 60;
			if (minutes <= 9) {
				builder.append('0').append(minutes);
			} else {
				builder.append(minutes);
			}
			builder.append(':');
			seconds -= minutes * 60;

			if(seconds <= 9) {
				builder.append('0').append(seconds);
			} else {
				builder.append(seconds);
			}
			result = builder.toString();
		} else {
			result = "0:00:00";
		}
		return result;
	}
	
	/**
	 * Picks the largest unit not above the value and truncates. For example, 5400 seconds is 1
	 * hour, and 59 seconds is 0 minutes with the plural label.
	 */
	public static String turnTimeText(int turnTimeSeconds) {
		if (turnTimeSeconds < 60*60) {
			int minutes = turnTimeSeconds / 60;
			return minutes + " " + (minutes == 1 ? Translator.getString("label.minute[i18n]: minute") : Translator.getString("label.minutes[i18n]: minutes"));
		} else if (turnTimeSeconds < 86400) {
			int hours = turnTimeSeconds / 3600;
			return hours + " " + (hours == 1 ? Translator.getString("label.hour[i18n]: hour") : Translator.getString("label.hours[i18n]: hours"));
		} else {
			int days = turnTimeSeconds / 86400;
			return days + " " + (days == 1 ? Translator.getString("label.day[i18n]: day") : Translator.getString("label.days[i18n]: days"));
		}
	}
	
	/**
	 * The index is zero-based, so index 0 is shown as Team 1.
	 */
	public static String teamText(int index) {
		return Translator.getString("label.Team[i18n]: Team") + " " + (1+index);
	}
	
	public static String moneyText(long money) {
		return formatter.format(money);
	}
	
	/**
	 * The value is in tenths: 25 shows as 2.5 and -7 as -0.7. Negating first keeps the minus sign
	 * out of the division and remainder.
	 */
	public static String movesText(int moves) {
		String text;
		if (moves >= 0) {
			text = (moves / 10) + "." + (moves % 10);
		} else {
			moves = -moves;
			text = "-"+(moves / 10) + "." + (moves % 10);
		}
		return text;
	}
	
	/**
	 * Scales by 100 and truncates, so 0.456 shows as 45.
	 */
	public static String pointsText(float points) {
		return String.valueOf((int)(100.0F * points));
	}
	
	/**
	 * Shows the same scaled integer followed by three more truncated digits, padded with leading
	 * zeros; for example, 0.5 gives 50.000.
	 */
	public static String pointsTextDetailed(float points) {
		int rest = ((int)(100000.0F * points)) % 1000;
		String robustness;
		if (rest <= 9) {
			robustness = "00" + rest;
		} else if (rest <= 99) {
			robustness = "0" + rest;
		} else {
			robustness = String.valueOf(rest);
		}
		return (int)(100.0F * points) + "." + robustness;
	}
	
	public static String provincesText(int provinces) {
		return String.valueOf(provinces);
	}
	
	public static String militaryText(long military) {
		return String.valueOf(military);
	}
	
	public static String economyText(long economy) {
		return formatter.format(economy);
	}
	
	public static String populationText(long population) {
		return formatter.format(population);
	}
	
	public static String productionText(long production) {
		return formatter.format(production);
	}
	
}
