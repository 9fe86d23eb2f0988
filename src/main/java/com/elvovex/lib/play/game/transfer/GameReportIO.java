/*
 * Serializes a GameReport, whose only transferred content is its rankings list, handed to
 * RankingListIO. read and write add the usual leading null flag.
 */
package com.elvovex.lib.play.game.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.score.transfer.RankingListIO;
import com.elvovex.lib.play.game.model.GameReport;

import java.io.IOException;

/**
 * Reads and writes the game report to/from the wire.
 * 
 */
public final class GameReportIO {
	
	private GameReportIO() {}

	// read/write object:

	public static GameReport read(Input in) throws IOException {
		GameReport object;
		// A false flag yields null without calling RankingListIO at all.
		if (in.readBool()) {
			object = new GameReport();
			readObject(in, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(Output out, GameReport object) throws IOException {
		if (object != null) {
			out.writeBool(true);
			writeObject(out, object);
		} else {
			out.writeBool(false);
		}
	}

	
	// read/write details:
	
	public static void readObject(Input in, GameReport object) throws IOException {
		// Rankings are the single value on the wire, so readObject and writeObject stay in step as
		// long as both keep to this one call.
		object.setRankings(RankingListIO.read(in));
	}
		
	public static void writeObject(Output out, GameReport object) throws IOException {
		RankingListIO.write(out, object.getRankings());
	}

}
