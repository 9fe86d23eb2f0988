/*
 * Declares storage of directed friend pairs: put and del add or drop the pair (account, friend),
 * and contains tests it. list and size read the pairs from the account's side, while inverseList
 * and inverseSize read them from the friend's side.
 */
package com.elvovex.lib.role.bond.store;

import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * Store of the friends of each account.
 */
public interface FriendDao {

	void setup() throws IOException;

	void put(Account account, Account friend) throws IOException;

	void del(Account account, Account friend) throws IOException;

	boolean contains(Account account, Account friend) throws IOException;

	AccountList list(Account account, long start, long limit) throws IOException;

	long size(Account account) throws IOException;

	/**
	 * Reverse direction: pages through the accounts that list the given one as a friend.
	 */
	AccountList inverseList(Account friend, long start, long limit) throws IOException;

	long inverseSize(Account friend) throws IOException;

}
