package com.elvovex.lib.role.user.model;

import com.elvovex.lib.role.user.control.UserException;

import java.io.IOException;

/**
 * The rules the server applies to the users over time. The engine reaches the server only
 * through the user store it is given, one per account.
 */
public interface UserEngine {

	/**
	 * Receives the engine's argument string, whose format is up to each engine.
	 */
	void init(String arguments) throws UserException, IOException;

	/** Updates one account; called for every account by the periodic update. */
	void update(UserStore store) throws UserException, IOException;

}
