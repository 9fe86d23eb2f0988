/*
 * Serializes a Game to a stream and back. A leading boolean in read and write marks a null game.
 * readObject and writeObject then move twelve fields in one fixed order, mostly longs and strings
 * plus the host account through AccountIO, and the two methods must stay in step.
 */
package com.elvovex.lib.play.game.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

/**
 * Reads and writes the game to/from the wire.
 * 
 */
public final class GameIO {
	
	private GameIO() {}

	// read/write object:

	public static Game read(Input in) throws IOException {
		Game object;
		// Only a true flag creates a Game, and its fields are then filled into that fresh
		// instance.
		if (in.readBool()) {
			object = new Game();
			readObject(in, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(Output out, Game object) throws IOException {
		if (object != null) {
			out.writeBool(true);
			writeObject(out, object);
		} else {
			out.writeBool(false);
		}
	}

	
	// read/write details:
	
	public static void readObject(Input in, Game object) throws IOException {
		object.setId(in.readLong());
		object.setName(in.readString());
		// The password field travels as a boolean, not as text, matching isPassword on the writing
		// side.
		object.setPassword(in.readBool());
		object.setHost(AccountIO.read(in));
		object.setScenario(in.readString());
		object.setObjective(in.readString());
		object.setStatement(in.readString());
		object.setSetting(in.readString());
		object.setProgress(in.readString());
		object.setCondition(in.readBitGroup());
		// Inactive travels as a date-time value and players as a long, matching writeDateTime and
		// writeLong below; a type change on one side only shifts every following read.
		object.setInactive(in.readDateTime());
		object.setPlayers(in.readLong());
	}
		
	public static void writeObject(Output out, Game object) throws IOException {
		out.writeLong(object.getId());
		out.writeString(object.getName());
		out.writeBool(object.isPassword());
		AccountIO.write(out, object.getHost());
		out.writeString(object.getScenario());
		out.writeString(object.getObjective());
		out.writeString(object.getStatement());
		out.writeString(object.getSetting());
		out.writeString(object.getProgress());
		out.writeBitGroup(object.getCondition());
		out.writeDateTime(object.getInactive());
		out.writeLong(object.getPlayers());
	}

}
