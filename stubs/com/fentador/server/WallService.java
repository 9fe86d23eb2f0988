// Stand-in for the game's server, which is not part of the project: its walls.
package com.fentador.server;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.comm.wall.control.WallAdapter;
import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.comm.wall.model.WallMessageList;
import com.elvovex.lib.comm.wall.transfer.WallMessageIO;
import com.elvovex.lib.comm.wall.transfer.WallMessageListIO;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the game's server: one wall service (e.g. con/realm1w, the walls of the games by
 * game id) in memory, for WallClientControl (codes = positions in WallControl), and the
 * WallAdapter through which the game logic posts. Lists are newest first.
 */
public class WallService implements IOHandler, WallAdapter {

	private static Logger logger = Logger.getLogger("com.fentador.server");

	private UserService users;
	private List<Long> refs = new ArrayList<Long>();
	private List<WallMessage> messages = new ArrayList<WallMessage>();

	public WallService(UserService users) {
		this.users = users;
	}

	@Override
	public void handle(Input input, Output output) throws IOException {
		try {
			int method = input.readByte();
			Logon logon = LogonIO.read(input);
			long ref = input.readLong();
			switch (method) {
			case 0: { // appendMessage(Logon, long, String)
				String text = input.readString();
				input.close();
				if (!users.valid(logon)) {
					output.writeBool(false);
					output.writeString("error.NotLoggedIn[i18n]: You are not logged in.");
				} else if (text == null || text.trim().length() == 0) {
					output.writeBool(false);
					output.writeString("error.MessageEmpty[i18n]: The message is empty.");
				} else {
					WallMessage message = new WallMessage();
					message.setAccount(logon.getAccount());
					message.setDateTime(new DateTime());
					message.setText(text);
					appendMessage(ref, message);
					output.writeBool(true);
					WallMessageIO.write(output, message);
				}
				break;
			}
			case 1: { // getMessageList(Logon, long, long, long)
				long start = input.readLong();
				long limit = input.readLong();
				input.close();
				WallMessageList list = new WallMessageList();
				synchronized (this) {
					long index = 0;
					for (int i = messages.size() - 1; i >= 0; i--) {
						if (refs.get(i) == ref) {
							if (index >= start && index < start + limit) list.add(messages.get(i));
							index++;
						}
					}
				}
				WallMessageListIO.write(output, list);
				break;
			}
			default:
				throw new RuntimeException("Method not implemented: " + method);
			}
			output.close();
		} catch (IOException e) {
			logger.log(Level.WARNING, "Processing problem.", e);
		} finally {
			IOUtil.closeResources(input, output);
		}
	}

	/** Puts the message on the wall of ref and gives it its id. */
	@Override
	public synchronized WallMessage appendMessage(long ref, WallMessage message) {
		message.setId(messages.size() + 1);
		refs.add(ref);
		messages.add(message);
		return message;
	}

}
