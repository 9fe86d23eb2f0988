package com.elvovex.lib.base.db;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * A transaction that may be nested: begin() joins a transaction the thread already runs, and only
 * the outermost one commits or rolls back; an inner rollback marks the outer one rollback-only.
 */
public class UberTransaction {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	private UserTransaction transaction;
	private boolean outermost;

	public UberTransaction(UserTransaction transaction) {
		this.transaction = transaction;
	}

	public void begin() throws Exception {
		// Decided here, so begin() must come before commit() or rollback(); until then commit()
		// does nothing.
		outermost = (transaction.getStatus() == Status.STATUS_NO_TRANSACTION);
		if (outermost) transaction.begin();
	}

	public void commit() throws Exception {
		// An inner commit leaves the work to the outermost transaction.
		if (outermost) transaction.commit();
	}

	public void rollback() {
		try {
			if (outermost) {
				transaction.rollback();
			} else if (transaction.getStatus() != Status.STATUS_NO_TRANSACTION) {
				transaction.setRollbackOnly();
			}
		} catch (Exception e) {
			// Logged, not thrown, so rollback() in a catch block does not replace the exception
			// being handled.
			logger.log(Level.WARNING, "Error rolling back transaction.", e);
		}
	}

	/** Rolls back and logs the cause, which is swallowed. */
	public void rollback(Exception cause) {
		logger.log(Level.WARNING, "Transaction rolled back.", cause);
		rollback();
	}

}
