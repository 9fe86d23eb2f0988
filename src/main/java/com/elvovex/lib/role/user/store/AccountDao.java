package com.elvovex.lib.role.user.store;

import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.base.type.list.StringList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * Store of the accounts with their encrypted passwords; setup creates the root account.
 */
public interface AccountDao {

	// setup

	public void setup() throws IOException;

	// create/read/update/delete

	/** Stores a new account and sets its id; a username that exists already is refused. */
	public void create(Account a) throws IOException;

	public Account get(long id) throws IOException;

	/** Returns the account of the username, whatever its case. */
	public Account get(String username) throws IOException;

	/**
	 * Create is the call that sets an account's id; this one takes the account as given.
	 */
	public void update(Account a) throws IOException;

	public void remove(Account a) throws IOException;

	// password methods

	/** Sets the password (null: none). */
	public void change(long id, String password) throws IOException;

	/** Tells if the encrypted password is the account's. */
	public boolean valid(long id, String encrypted) throws IOException;

	/** Encrypts the password for the account. */
	public String encrypt(long id, String password) throws IOException;

	// query methods

	public AccountList list(StringList usernames) throws IOException;

	public AccountList list(LongList ids) throws IOException;

	/**
	 * Index and count are longs, like size(), so pages can reach past the int range.
	 */
	public AccountList list(long index, long count) throws IOException;

	// size methods

	public long size() throws IOException;

}
