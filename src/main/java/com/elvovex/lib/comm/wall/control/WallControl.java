package com.elvovex.lib.comm.wall.control;

import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.comm.wall.model.WallMessageList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * Walls of messages, one per reference id (a realm, a ticket, a tourney...). The order of the
 * methods is their wire code.
 */
public interface WallControl {

	/** Appends a message with the given text to the wall and returns it. */
	WallMessage appendMessage(Logon logon, long ref, String text) throws WallException, IOException;

	/**
	 * Wire code 1, with appendMessage at 0. Only appendMessage can be refused with a
	 * WallException.
	 */
	WallMessageList getMessageList(Logon logon, long ref, long start, long limit) throws IOException;
}
