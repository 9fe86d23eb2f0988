package com.elvovex.lib.role.bond.control;

import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The bonds between accounts: friends and blocks. The order of the methods is their wire code
 * (BondHandlerControl).
 */
public interface BondControl {

	/**
	 * Methods throwing BondException can be refused with a message; the queries only fail with
	 * IOException. New methods go at the end, since inserting one shifts the codes of all that
	 * follow.
	 */
	void putFriend(Logon logon, Account account, Account friend) throws BondException, IOException;

	void delFriend(Logon logon, Account account, Account friend) throws BondException, IOException;

	/**
	 * True if account has friend among its friends; getFriendedList gives the other direction.
	 */
	boolean isFriend(Logon logon, Account account, Account friend) throws IOException;

	AccountList getFriendList(Logon logon, Account account, long start, long limit) throws IOException;

	long getFriendSize(Logon logon, Account account) throws IOException;

	/** The accounts that have the given account as a friend. */
	AccountList getFriendedList(Logon logon, Account friend, long start, long limit) throws IOException;

	long getFriendedSize(Logon logon, Account friend) throws IOException;

	void putBlock(Logon logon, Account account, Account block) throws BondException, IOException;

	void delBlock(Logon logon, Account account, Account block) throws BondException, IOException;

	/**
	 * True if account blocks block; getBlockedList gives the other direction.
	 */
	boolean isBlock(Logon logon, Account account, Account block) throws IOException;

	AccountList getBlockList(Logon logon, Account account, long start, long limit) throws IOException;

	long getBlockSize(Logon logon, Account account) throws IOException;

	/** The accounts that block the given account. */
	AccountList getBlockedList(Logon logon, Account block, long start, long limit) throws IOException;

	long getBlockedSize(Logon logon, Account block) throws IOException;
}
