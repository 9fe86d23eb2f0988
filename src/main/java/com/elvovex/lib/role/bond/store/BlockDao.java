/*
 * Declares storage of directed block pairs: put and del add or drop the pair (account, block), and
 * contains tests it. list and size read the pairs from the blocking side, while inverseList and
 * inverseSize read them from the blocked side.
 */
package com.elvovex.lib.role.bond.store;

import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * Store of the accounts each account blocks.
 */
public interface BlockDao {

	void setup() throws IOException;

	void put(Account account, Account block) throws IOException;

	void del(Account account, Account block) throws IOException;

	boolean contains(Account account, Account block) throws IOException;

	AccountList list(Account account, long start, long limit) throws IOException;

	long size(Account account) throws IOException;

	/**
	 * Reverse direction: pages through the accounts that have blocked the given one.
	 */
	AccountList inverseList(Account block, long start, long limit) throws IOException;

	long inverseSize(Account block) throws IOException;

}
