package com.elvovex.lib.base.db;

import javax.naming.Context;

/**
 * Runs a transaction manager and offers its JNDI context.
 */
public interface TransactionHandler {

	/** Shuts the transaction manager down. */
	void close();

	/** Returns the context in which the UserTransaction is bound. */
	Context getInitialContext();

}
