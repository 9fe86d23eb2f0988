package com.elvovex.lib.role.user.store;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.role.user.model.Access;
import com.elvovex.lib.role.user.model.AccessList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * Interface for the DAO that handles Access.
 * 
 */
public interface AccessDao {

	// setup

	/**
	 * Setup the access storage (create if necessary).
	 */
	public void setup() throws IOException;
	
	// create/read/update/delete

	/**
	 * Creates the access.
	 */
	public void create(Access a) throws IOException;

	/**
	 * Get access object for the given id.
	 */
	public Access get(long id) throws IOException;
	
	/**
	 * Update the access for the given access (id) with the new data of the given access object.
	 */
	public void update(Access a) throws IOException;

	/**
	 * Remove the given access.
	 */
	public void remove(Access a) throws IOException;
	
	/**
	 * Clear all access with date/time before given parameter.
	 */
	public void clear(DateTime before) throws IOException;

	// query methods

	/**
	 * Returns all accounts. Queries usernames starting and ending with
	 * the specified filter. Any of both or none of both may be an empty string.
	 * The offset (index of first result) and length (number of results) parameter
	 * is used to control the result.
	 */
	public AccountList list(String filter, long index, long count) throws IOException;

	/**
	 * Returns a list of access for the given ids.
	 */
	public AccessList list(LongList ids) throws IOException;

	/**
	 * Returns a list of access for the given account. The offset (index of first result)
	 * and length (number of results) parameter is used to control the result.
	 */
	public AccessList list(Account account, long index, long count) throws IOException;

	/**
	 * Returns a list of ALL access (as indicated by date/time stamp values).  
	 * The offset (index of first result) and length (number of results) parameter
	 * is used to control the result.
	 */
	public AccessList list(DateTime start, DateTime end, long index, long count) throws IOException;

	/**
	 * Returns a list of ALL access.  
	 * The offset (index of first result) and length (number of results) parameter
	 * is used to control the result.
	 */
	public AccessList list(long index, long count) throws IOException;

	// size methods

	/**
	 * Returns the total number of access within the table. 
	 */
	public long size() throws IOException;

	/**
	 * Returns the total number of all access (as indicated by date/time stamp values).
	 */
	public long size(DateTime start, DateTime end) throws IOException;

	/**
	 * Returns the total number of access for a such an account's name within the table.
	 */
	public long size(String accountName) throws IOException;

	/**
	 * Returns the total number of access for such an account within the table.
	 */
	public long size(Account a) throws IOException;

}
