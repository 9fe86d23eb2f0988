/*
 * Declares storage of Clan records. create, update and remove write one clan, and get fetches one
 * clan by id or by name. The list overloads fetch a batch of ids, a batch of names or a page, and
 * size gives the total count.
 */
package com.elvovex.lib.role.clan.store;

import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.base.type.list.StringList;
import com.elvovex.lib.role.clan.model.Clan;
import com.elvovex.lib.role.clan.model.ClanList;

import java.io.IOException;

/**
 * Store of the clans.
 */
public interface ClanDao {

	void setup() throws IOException;

	void create(Clan object) throws IOException;

	void update(Clan object) throws IOException;

	void remove(Clan object) throws IOException;

	Clan get(long id) throws IOException;

	Clan get(String name) throws IOException;

	ClanList list(LongList ids) throws IOException;

	ClanList list(StringList names) throws IOException;

	/**
	 * Paged read; paired with size, a caller can step start by limit until it reaches the count.
	 */
	ClanList list(long start, long limit) throws IOException;

	long size() throws IOException;

}
