package com.elvovex.lib.base.db;

import java.io.IOException;

import javax.naming.NamingException;
import javax.transaction.UserTransaction;

/**
 * Holds the transaction handler and hands out transactions from it.
 */
public final class TransactionManager {

	/**
	 * Must be set before getUberTransaction is called.
	 */
	private static TransactionHandler handler;

	private TransactionManager() {
		// no instances
	}

	public static synchronized void setHandler(TransactionHandler transactionHandler) {
		handler = transactionHandler;
	}

	/** Returns a transaction of the handler's JNDI context, or an IOException with the cause. */
	public static synchronized UberTransaction getUberTransaction() throws IOException {
		try {
			// Each call gives a new wrapper. Whether it nests is decided in its begin(), from the
			// status of the thread's transaction.
			return new UberTransaction((UserTransaction)handler.getInitialContext().lookup("java:comp/UserTransaction"));
		} catch (NamingException e) {
			throw (IOException)new IOException().initCause(e);
		}
	}

}
