/*
 * Declares the store of log records: setup, then create, update and remove of single records, and
 * lookup by one id, by a list of ids, or by a page of start and limit, with size giving the total
 * count.
 */
package com.elvovex.lib.disp.record.store;

import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.disp.record.model.Record;
import com.elvovex.lib.disp.record.model.RecordList;

import java.io.IOException;

/**
 * Store of the records (log entries).
 */
public interface RecordDao {

	void setup() throws IOException;

	void create(Record object) throws IOException;

	void update(Record object) throws IOException;

	void remove(Record object) throws IOException;

	Record get(long id) throws IOException;

	RecordList list(LongList ids) throws IOException;

	RecordList list(long start, long limit) throws IOException;

	long size() throws IOException;

}
