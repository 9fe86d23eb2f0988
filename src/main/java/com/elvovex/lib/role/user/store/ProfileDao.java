package com.elvovex.lib.role.user.store;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.role.user.model.Profile;
import com.elvovex.lib.role.user.model.ProfileList;

import java.io.IOException;

/**
 * Interface for the DAO that handles profiles.
 * 
 */
public interface ProfileDao {
	
	// setup

	/**
	 * Setup the profile storage (create if necessary).
	 */
	public void setup() throws IOException;

	// create/read/update/delete

	/**
	 * Creates the account profile.
	 */
	public void create(Profile p) throws IOException;

	/**
	 * Get profile object for the given id.
	 */
	public Profile get(long id) throws IOException;
	
	/**
	 * Update the account profile for the given id with the new data of the given object.
	 */
	public void update(Profile p) throws IOException;
	
	/**
	 * Remove the account profile.
	 */
	public void remove(Profile p) throws IOException;

	// query methods

	/**
	 * Returns all account profiles. The offset (index of first result) and length
	 * (number of results) parameter is used to control the result.
	 */
	public ProfileList list(long index, long count) throws IOException;

	/**
	 * Returns all account profiles for the given profile IDs.
	 */
	public ProfileList list(LongList ids) throws IOException;
	
	/**
	 * Returns all accounts that where created between given start and end date.
	 * The offset (index of first result) and length (number of results) parameter
	 * is used to control the result.
	 */
	public ProfileList list(DateTime start, DateTime end, long index, long count) throws IOException;

	// size methods

	/**
	 * Returns the total number of account profiles within the table. 
	 */
	public long size() throws IOException;

	/**
	 * Returns the total number of all accounts that where created between given
	 * start and end date.
	 */
	public long size(DateTime start, DateTime end) throws IOException;

}
