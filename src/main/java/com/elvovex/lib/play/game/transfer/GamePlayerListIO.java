/*
 * Serializes a GamePlayerList as an int count followed by that many players through GamePlayerIO,
 * wrapped in an outer null flag like the other transfer classes here.
 */
package com.elvovex.lib.play.game.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.model.GamePlayerList;

import java.io.IOException;

/**
 * Reads and writes the game player list to/from the wire.
 * 
 */
public final class GamePlayerListIO {
	
	private GamePlayerListIO() {}

	// read/write object:

	public static GamePlayerList read(Input in) throws IOException {
		GamePlayerList object;
		if (in.readBool()) {
			object = new GamePlayerList();
			readObject(in, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(Output out, GamePlayerList object) throws IOException {
		if (object != null) {
			out.writeBool(true);
			writeObject(out, object);
		} else {
			out.writeBool(false);
		}
	}

	
	// read/write details:
	
	public static void readObject(Input in, GamePlayerList object) throws IOException {
		// Each element goes through GamePlayerIO.read, so a player written as null is added as
		// null and the list keeps the writer's length.
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			object.add(GamePlayerIO.read(in));
		}
	}
		
	public static void writeObject(Output out, GamePlayerList object) throws IOException {
		// add list:
		int size = object.size();
		// The count comes before the members because readObject needs it to know how many records
		// to consume.
		out.writeInt(size);
		
		// add members:
		for (int i = 0; i < size; i++) {
			GamePlayerIO.write(out, object.get(i));
		}
	}

}
