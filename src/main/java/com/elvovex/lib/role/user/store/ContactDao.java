package com.elvovex.lib.role.user.store;

import com.elvovex.lib.role.user.model.Contact;

import java.io.IOException;

/**
 * Store of the contact data of the accounts, by account id.
 */
public interface ContactDao {

	// setup

	public void setup() throws IOException;

	// read

	public Contact get(long id) throws IOException;

}
