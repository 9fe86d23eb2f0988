/*
 * Storage contract for History entries, read by id or in pages of start and limit; removal takes
 * the History object itself rather than an id.
 */
package com.elvovex.lib.data.event.store;

import com.elvovex.lib.data.event.model.History;
import com.elvovex.lib.data.event.model.HistoryList;

import java.io.IOException;

/**
 * Store of the history entries.
 */
public interface HistoryDao {

	void setup() throws IOException;

	void create(History object) throws IOException;

	void update(History object) throws IOException;

	void remove(History object) throws IOException;

	History get(long id) throws IOException;

	HistoryList list(long start, long limit) throws IOException;

	long size() throws IOException;

}
