/*
 * Storage contract for Reward entries, found by their own id or by an account and award pair, and
 * listed per account or per award, each with a matching size for paging.
 */
package com.elvovex.lib.data.honor.store;

import com.elvovex.lib.data.honor.model.Award;
import com.elvovex.lib.data.honor.model.Reward;
import com.elvovex.lib.data.honor.model.RewardList;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * Store of the awards given to accounts.
 */
public interface RewardDao {

	void setup() throws IOException;

	void create(Reward object) throws IOException;

	void update(Reward object) throws IOException;

	void remove(Reward object) throws IOException;

	/**
	 * Empties the whole store, unlike remove, which takes a single Reward.
	 */
	void clear() throws IOException;

	Reward get(long id) throws IOException;

	Reward get(Account account, Award award) throws IOException;

	RewardList list(Account account, long start, long limit) throws IOException;

	long size(Account account) throws IOException;

	RewardList list(Award award, long start, long limit) throws IOException;

	long size(Award award) throws IOException;

}
