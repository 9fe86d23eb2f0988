package com.elvovex.lib.role.uber.model;

import com.elvovex.lib.role.user.control.UserAdapter;
import com.elvovex.lib.role.user.control.UserNotifier;

import java.io.IOException;

/**
 * What an uber engine reaches of the server, for one ticket.
 */
public interface UberStore {

	/**
	 * The one ticket this store is for; the engine's phases act on it.
	 */
	public UberTicket getTicket() throws IOException;

	public UserAdapter getUserAdapter() throws IOException;

	public UserNotifier getUserNotifier() throws IOException;

}
