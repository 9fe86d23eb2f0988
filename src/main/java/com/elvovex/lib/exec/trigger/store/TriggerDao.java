/*
 * Stores one optional date-time per long id and pages through the ids whose date-time lies before
 * a given date; every operation can fail with IOException.
 */
package com.elvovex.lib.exec.trigger.store;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;

import java.io.IOException;

public interface TriggerDao {

	public void setup() throws IOException;
	
	public DateTime get(long id) throws IOException;
	
	public void set(long id, DateTime dateTime) throws IOException;
	
	public void remove(long id) throws IOException;

	public LongList list(DateTime beforeDate, long start, long limit) throws IOException;
	
	public long size(DateTime beforeDate) throws IOException;
	
}
