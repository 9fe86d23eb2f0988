package com.elvovex.lib.role.uber.model;

import com.elvovex.lib.role.uber.control.UberException;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Security;

import java.io.IOException;

/**
 * The rules of the uber tickets (account changes voted on by admins): the phases a ticket goes
 * through. The engine reaches the server only through the uber store it is given.
 */
public interface UberEngine {

	/**
	 * Takes its settings as a single string.
	 */
	void init(String arguments) throws UberException, IOException;

	void submit(UberStore store) throws UberException, IOException;

	void cancel(UberStore store) throws UberException, IOException;

	void verify(UberStore store) throws UberException, IOException;

	/**
	 * Only execute names an account and a security. The other phases act on the store's ticket
	 * alone.
	 */
	void execute(UberStore store, Account account, Security security) throws UberException, IOException;

}
