package com.elvovex.lib.play.game.control.impl;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.game.control.GameControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A handler for the base game calls (codes 0 to 8). Each game protocol's handler reads the method
 * code, hands codes below 9 to handle(input, output, method) and serves its own calls from 9.
 */
public abstract class GameHandlerControl implements IOHandler {

	/**
	 * Every decoded call is passed to this control.
	 */
	private GameControl control;

	public GameHandlerControl(GameControl control) {
		this.control = control;
	}

	/**
	 * Reads the arguments in the order the client wrote them, closes the input, calls the control,
	 * then writes the reply and closes the output.
	 */
	protected void handle(Input input, Output output, int method) throws IOException {
		// Codes 9 and up reach default and throw, so a subclass must dispatch its own codes before
		// calling this.
		switch (method) {
		case 0: { // getTime()
			// No arguments follow the code, so the input is closed at once.
			input.close();
			// An exception from the control leaves before any reply is written, and the output
			// stays open.
			long reply = control.getTime();
			output.writeLong(reply);
			output.close();
			break;
		}
		case 1: { // getVersion()
			input.close();
			Version reply = control.getVersion();
			output.writeVersion(reply);
			output.close();
			break;
		}
		case 2: { // getGame(Logon logon, String name)
			// The read order must match GameClientControl's write order. A mismatch misreads every
			// later field.
			Logon logon = LogonIO.read(input);
			String name = input.readString();
			input.close();
			Game reply = control.getGame(logon, name);
			GameIO.write(output, reply);
			output.close();
			break;
		}
		case 3: { // getGame(Logon logon, long id)
			Logon logon = LogonIO.read(input);
			long id = input.readLong();
			input.close();
			Game reply = control.getGame(logon, id);
			GameIO.write(output, reply);
			output.close();
			break;
		}
		case 4: { // getPlayerList(Logon logon, Game game, long start, long limit)
			Logon logon = LogonIO.read(input);
			Game game = GameIO.read(input);
			// start, then limit, as written by the client.
			long start = input.readLong();
			long limit = input.readLong();
			input.close();
			AccountList reply = control.getPlayerList(logon, game, start, limit);
			AccountListIO.write(output, reply);
			output.close();
			break;
		}
		case 5: { // getPlayerSize(Logon logon, Game game)
			Logon logon = LogonIO.read(input);
			Game game = GameIO.read(input);
			input.close();
			long reply = control.getPlayerSize(logon, game);
			output.writeLong(reply);
			output.close();
			break;
		}
		case 6: { // getPlayerList(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit)
			Logon logon = LogonIO.read(input);
			Game game = GameIO.read(input);
			// The set is read before the mask, as the client writes them.
			BitGroup statusSet = input.readBitGroup();
			BitGroup statusMask = input.readBitGroup();
			long start = input.readLong();
			long limit = input.readLong();
			input.close();
			AccountList reply = control.getPlayerList(logon, game, statusSet, statusMask, start, limit);
			AccountListIO.write(output, reply);
			output.close();
			break;
		}
		case 7: { // getPlayerSize(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask)
			Logon logon = LogonIO.read(input);
			Game game = GameIO.read(input);
			BitGroup statusSet = input.readBitGroup();
			BitGroup statusMask = input.readBitGroup();
			input.close();
			long reply = control.getPlayerSize(logon, game, statusSet, statusMask);
			output.writeLong(reply);
			output.close();
			break;
		}
		case 8: { // getStatus(Logon logon, Game game, Account account)
			Logon logon = LogonIO.read(input);
			Game game = GameIO.read(input);
			// The account is read last, after logon and game.
			Account account = AccountIO.read(input);
			input.close();
			BitGroup reply = control.getStatus(logon, game, account);
			output.writeBitGroup(reply);
			output.close();
			break;
		}
		default:
			// An unknown code is thrown as a RuntimeException, not as an IOException.
			throw new RuntimeException("Method not implemented: " + method);
		}
	}

}
