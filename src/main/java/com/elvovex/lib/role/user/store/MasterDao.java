package com.elvovex.lib.role.user.store;

import java.io.IOException;

/**
 * Store of the master of each slave account.
 */
public interface MasterDao {

	// setup

	public void setup() throws IOException;

}
