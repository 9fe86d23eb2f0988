package com.elvovex.lib.role.user.store;

import com.elvovex.lib.role.user.model.Security;

import java.io.IOException;

/**
 * Store of the security settings of the accounts, by account id.
 */
public interface SecurityDao {

	// setup

	public void setup() throws IOException;

	// read

	public Security get(long id) throws IOException;

}
