/*
 * Storage contract for counters keyed by id: whole Count objects are created, updated, read and
 * listed, while inc and dec change one stored value given only its id.
 */
package com.elvovex.lib.data.count.store;

import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.data.count.model.Count;
import com.elvovex.lib.data.count.model.CountList;

import java.io.IOException;

/**
 * Store of the counts.
 */
public interface CountDao {

	void setup() throws IOException;

	void create(Count object) throws IOException;

	void update(Count object) throws IOException;

	void delete(long id) throws IOException;

	/**
	 * Lets a caller change a stored counter without first reading a Count and writing it back
	 * through update.
	 */
	void inc(long id) throws IOException;

	void dec(long id) throws IOException;

	Count get(long id) throws IOException;

	CountList list(LongList ids) throws IOException;

	CountList list(long start, long limit) throws IOException;

	long size() throws IOException;

}
