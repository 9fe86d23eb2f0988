/*
 * Serializes a GameList as an int count followed by that many games, each written through GameIO
 * with its own null flag. read and write add an outer flag for the list as a whole.
 */
package com.elvovex.lib.play.game.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.model.GameList;

import java.io.IOException;

/**
 * Reads and writes the game list to/from the wire.
 * 
 */
public final class GameListIO {
	
	private GameListIO() {}

	// read/write object:

	public static GameList read(Input in) throws IOException {
		GameList object;
		if (in.readBool()) {
			object = new GameList();
			readObject(in, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(Output out, GameList object) throws IOException {
		if (object != null) {
			out.writeBool(true);
			writeObject(out, object);
		} else {
			out.writeBool(false);
		}
	}

	
	// read/write details:
	
	public static void readObject(Input in, GameList object) throws IOException {
		// For a count of 3 the loop reads three GameIO records, and a count of 0 leaves the list
		// empty.
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			// An element written as null comes back as null and is still added, so positions and
			// length match the writer.
			object.add(GameIO.read(in));
		}
	}
		
	public static void writeObject(Output out, GameList object) throws IOException {
		// add list:
		int size = object.size();
		out.writeInt(size);
		
		// add members:
		for (int i = 0; i < size; i++) {
			GameIO.write(out, object.get(i));
		}
	}

}
