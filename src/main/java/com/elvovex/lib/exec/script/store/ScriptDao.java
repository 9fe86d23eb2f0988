/*
 * Declares the store of scripts, with the same shape as RecordDao: setup, then create, update and
 * remove of one script, and lookup by id, by a list of ids or by a start-and-limit page, with a
 * total count.
 */
package com.elvovex.lib.exec.script.store;

import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.exec.script.model.Script;
import com.elvovex.lib.exec.script.model.ScriptList;

import java.io.IOException;

/**
 * Store of the scripts.
 */
public interface ScriptDao {

	void setup() throws IOException;

	void create(Script object) throws IOException;

	void update(Script object) throws IOException;

	void remove(Script object) throws IOException;

	Script get(long id) throws IOException;

	ScriptList list(LongList ids) throws IOException;

	ScriptList list(long start, long limit) throws IOException;

	long size() throws IOException;

}
