/*
 * Serializes a GameFilter to a stream and back. read and write put a leading boolean before the
 * body to mark null. readObject and writeObject move the fields in one fixed order that both sides
 * must share: two accounts through AccountIO, then two strings, then two bit groups.
 */
package com.elvovex.lib.play.game.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.model.GameFilter;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

/**
 * Reads and writes the game filter to/from the wire.
 * 
 */
public final class GameFilterIO {
	
	private GameFilterIO() {}

	// read/write object:

	public static GameFilter read(Input in) throws IOException {
		GameFilter object;
		// A false flag means the writer sent null, so no fields follow and null is returned.
		if (in.readBool()) {
			object = new GameFilter();
			readObject(in, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(Output out, GameFilter object) throws IOException {
		if (object != null) {
			out.writeBool(true);
			writeObject(out, object);
		} else {
			out.writeBool(false);
		}
	}

	
	// read/write details:
	
	public static void readObject(Input in, GameFilter object) throws IOException {
		// Fields are read in exactly the order writeObject emits them; reordering either method
		// alone puts reader and writer out of step and corrupts every later value.
		object.setHost(AccountIO.read(in));
		object.setExclusion(AccountIO.read(in));
		object.setScenario(in.readString());
		object.setObjective(in.readString());
		object.setConditionSet(in.readBitGroup());
		object.setConditionMask(in.readBitGroup());
	}
		
	public static void writeObject(Output out, GameFilter object) throws IOException {
		AccountIO.write(out, object.getHost());
		AccountIO.write(out, object.getExclusion());
		out.writeString(object.getScenario());
		out.writeString(object.getObjective());
		out.writeBitGroup(object.getConditionSet());
		out.writeBitGroup(object.getConditionMask());
	}

}
