package com.elvovex.lib.role.user.model;

import com.elvovex.lib.role.user.control.UserException;

import java.io.IOException;

/**
 * User engine that does nothing; subclasses override what they need.
 *
 * @see UserEngine
 */
public abstract class UserEngineAdapter implements UserEngine {

	/**
	 * Empty defaults let a subclass override only init or update.
	 */
	public void init(String arguments) throws UserException, IOException {
		// no default operation
	}

	/**
	 * Without an override, periodic updates change no account.
	 */
	public void update(UserStore store) throws UserException, IOException {
		// no default operation
	}

}
