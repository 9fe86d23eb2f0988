package com.elvovex.lib.play.mode.control.impl.simple;

import com.elvovex.lib.comm.wall.control.WallAdapter;
import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.comm.wall.model.WallMessageList;

import java.util.HashMap;
import java.util.Map;

/**
 * The walls of a game played without a server, kept in memory, newest message first.
 */
public class SimpleWallAdapter implements WallAdapter {

	/**
	 * Keyed by ref. A HashMap is not synchronized, so use this from one thread only.
	 */
	private Map<Long, WallMessageList> walls = new HashMap<Long, WallMessageList>();

	/**
	 * Forgets all messages.
	 */
	public void reset() {
		walls.clear();
	}

	@Override
	public WallMessage appendMessage(long ref, WallMessage message) {
		WallMessageList wall = walls.get(ref);
		if (wall == null) {
			wall = new WallMessageList();
			walls.put(ref, wall);
		}
		// Inserting at index 0 keeps the newest message first, so start 0 reads the latest
		// message.
		wall.add(0, message);
		return message;
	}

	/**
	 * The messages from start, at most limit of them.
	 */
	public WallMessageList list(long ref, long start, long limit) {
		WallMessageList list = new WallMessageList();
		WallMessageList wall = walls.get(ref);
		// For example, with 5 messages, start 3 and limit 10 give indexes 3 and 4. An unknown ref
		// gives an empty list.
		for (long i = start; wall != null && i < wall.size() && i < start + limit; i++) {
			list.add(wall.get((int) i));
		}
		return list;
	}

}
