/*
 * Storage contract for wall messages. append ties a message to a ref; update, remove and get work
 * on a single message or its own id; clear empties every message of a ref. The list and size
 * methods page through one ref, and the overloads also take a DateTime last to narrow the
 * selection.
 */
package com.elvovex.lib.comm.wall.store;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.comm.wall.model.WallMessageList;

import java.io.IOException;

/**
 * Store of the wall messages, grouped by the id of what the wall belongs to.
 */
public interface WallDao {

	void setup() throws IOException;

	void append(long ref, WallMessage object) throws IOException;

	void update(WallMessage object) throws IOException;

	void remove(WallMessage object) throws IOException;

	WallMessage get(long id) throws IOException;

	void clear(long ref) throws IOException;

	WallMessageList list(long ref, long start, long limit) throws IOException;

	long size(long ref) throws IOException;

	WallMessageList list(long ref, DateTime last, long start, long limit) throws IOException;

	long size(long ref, DateTime last) throws IOException;

}
