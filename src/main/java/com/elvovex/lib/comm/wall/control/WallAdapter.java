package com.elvovex.lib.comm.wall.control;

import com.elvovex.lib.comm.wall.model.WallMessage;

import java.io.IOException;

/**
 * Server-side access to the wall of a game, handed to game engines through their store.
 */
public interface WallAdapter {

	/**
	 * Puts the message on the wall with the given reference and returns it as stored.
	 */
	WallMessage appendMessage(long ref, WallMessage message) throws IOException;

}
