package com.elvovex.lib.role.user.store;

import java.io.IOException;

/**
 * Store of the settings of the accounts.
 */
public interface SettingDao {

	// setup

	public void setup() throws IOException;

}
