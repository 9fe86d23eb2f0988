/*
 * Configures and starts the process-wide Bitronix transaction manager and keeps a JNDI context
 * backed by Bitronix's context factory. The configuration must be set before getTransactionManager
 * is called, because that call starts the manager with it. close shuts the manager down and drops
 * the context.
 */
package com.elvovex.lib.base.db.bitronix;

import bitronix.tm.BitronixTransactionManager;
import bitronix.tm.Configuration;
import bitronix.tm.TransactionManagerServices;

import com.elvovex.lib.base.db.TransactionHandler;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class BitronixTransactionHandler implements TransactionHandler {
	
	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	private Context initialContext = null;
	
	public BitronixTransactionHandler(String serverId, String path) throws NamingException {
		Configuration conf = TransactionManagerServices.getConfiguration();
		if (serverId != null) conf.setServerId(serverId);
		if (path != null) {
			// path is joined directly to the file name, so it needs its trailing separator; for
			// example, "data/" gives "data/btm1.tlog".
			conf.setLogPart1Filename(path + "btm1.tlog");
			conf.setLogPart2Filename(path + "btm2.tlog");
		}
		// Turns off zero-resource warnings and JMX, and skips corrupted logs rather than failing
		// at startup.
		conf.setWarnAboutZeroResourceTransaction(false);
		conf.setDisableJmx(true);
		conf.setSkipCorruptedLogs(true);
		
		// JNDI context
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"bitronix.tm.jndi.BitronixInitialContextFactory");
		initialContext = new InitialContext(env);
		
		// start tx manager
		TransactionManagerServices.getTransactionManager();
	}
	
	public BitronixTransactionHandler() throws NamingException {
		this(null, null);
	}
	
	@Override
	public void close() {
		BitronixTransactionManager btm = TransactionManagerServices.getTransactionManager();
		btm.shutdown();
		initialContext = null;
		
		// do garbage collection
		try {
			// After shutdown, runs two garbage collections with half-second pauses; an interrupt
			// during a pause is logged and ends the wait early.
			System.gc();
			Thread.sleep(500);
			System.gc();
			Thread.sleep(500);
		} catch (InterruptedException e) {
			logger.log(Level.WARNING, "Error during sleep.", e);
		}
	}

	@Override
	public Context getInitialContext() {
		// Returns null after close.
		return initialContext;
	}
	
}
