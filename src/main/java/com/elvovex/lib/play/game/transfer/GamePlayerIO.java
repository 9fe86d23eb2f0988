/*
 * Serializes a GamePlayer as an id, the full game it belongs to via GameIO, its account via
 * AccountIO and a status bit group. read and write add a leading null flag.
 */
package com.elvovex.lib.play.game.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.model.GamePlayer;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

/**
 * Reads and writes the game player to/from the wire.
 * 
 */
public final class GamePlayerIO {
	
	private GamePlayerIO() {}

	// read/write object:

	public static GamePlayer read(Input in) throws IOException {
		GamePlayer object;
		if (in.readBool()) {
			object = new GamePlayer();
			readObject(in, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(Output out, GamePlayer object) throws IOException {
		if (object != null) {
			out.writeBool(true);
			writeObject(out, object);
		} else {
			out.writeBool(false);
		}
	}

	
	// read/write details:
	
	public static void readObject(Input in, GamePlayer object) throws IOException {
		object.setId(in.readLong());
		// The whole game is nested inline with its own null flag. Players sharing one game
		// therefore repeat its fields on the wire, and GameIO.read gives each player a separate
		// Game instance.
		object.setGame(GameIO.read(in));
		object.setAccount(AccountIO.read(in));
		object.setStatus(in.readBitGroup());
	}
		
	public static void writeObject(Output out, GamePlayer object) throws IOException {
		out.writeLong(object.getId());
		GameIO.write(out, object.getGame());
		AccountIO.write(out, object.getAccount());
		out.writeBitGroup(object.getStatus());
	}

}
