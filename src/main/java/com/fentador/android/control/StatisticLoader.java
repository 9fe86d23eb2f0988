/*
 * Loads and saves the single-player statistic as two big-endian ints, games played then games won,
 * so getStatistic must read in the order persistStatistic writes. A missing file yields zero
 * counts, while a file cut short makes readInt throw an EOFException.
 */
package com.fentador.android.control;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads and writes the statistic in the app's private file "statistic.dat".
 */
public final class StatisticLoader {

	private static final String FILE = "statistic.dat";

	/**
	 * A statistic with zero counts while none was saved.
	 */
	public static Statistic getStatistic(Context context) throws IOException {
		Statistic statistic = new Statistic();
		DataInputStream input;
		try {
			input = new DataInputStream(context.openFileInput(FILE));
		} catch (FileNotFoundException e) {
			return statistic;
		}
		try {
			statistic.setGamesPlayed(input.readInt());
			statistic.setGamesWon(input.readInt());
		} finally {
			input.close();
		}
		return statistic;
	}

	public static void persistStatistic(Context context, Statistic statistic) throws IOException {
		// Private mode replaces the whole file, so after each save it holds exactly the two
		// counts.
		DataOutputStream output = new DataOutputStream(context.openFileOutput(FILE, Context.MODE_PRIVATE));
		try {
			output.writeInt(statistic.getGamesPlayed());
			output.writeInt(statistic.getGamesWon());
		} finally {
			output.close();
		}
	}

}
