package com.elvovex.lib.comm.wall.model;

import java.util.ArrayList;

/**
 * Wall message list object.
 */
public class WallMessageList extends ArrayList<WallMessage> {

	public WallMessageList() {
	}

	/**
	 * ArrayList's copy constructor copies the list but shares the message objects with it.
	 */
	public WallMessageList(WallMessageList other) {
		super(other);
	}
}
