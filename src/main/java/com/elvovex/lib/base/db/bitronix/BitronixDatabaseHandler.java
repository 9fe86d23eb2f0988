/*
 * Builds Bitronix connection pools for a writable and a readable database and hands out
 * connections by a writable flag. The constructor creates the write pool first and then either
 * reuses it for reads or builds a second pool. close shuts the pools and clears both fields.
 */
package com.elvovex.lib.base.db.bitronix;

import bitronix.tm.resource.jdbc.PoolingDataSource;

import com.elvovex.lib.base.db.DatabaseHandler;

import java.sql.Connection;
import java.sql.SQLException;

public class BitronixDatabaseHandler implements DatabaseHandler {
	
	private PoolingDataSource writableDataSource;
	private PoolingDataSource readableDataSource;

	public BitronixDatabaseHandler(String name, String xaDataSource, String driver, String writableURL, String readableURL, String testQuery, String user, String password) throws SQLException {
		// An empty class name is treated like null, which selects the driver-wrapping path in
		// createDataSource.
		boolean xaDataSourceEmpty = "".equals(xaDataSource);
		try {
			if (xaDataSourceEmpty) xaDataSource = null;
			writableDataSource = createDataSource(name + "RW", xaDataSource, driver, writableURL, testQuery, user, password);
			// The pool is shared only when no XA class is given and both URLs match; for example,
			// name "app" gives pools jdbc/appRW and, if separate, jdbc/appR.
			if ((xaDataSource == null) && (readableURL.equals(writableURL))) {
				readableDataSource = writableDataSource;
			} else {
				readableDataSource = createDataSource(name + "R", xaDataSource, driver, readableURL, testQuery, user, password);
			}
		} catch (Exception e) {
			// Any failure, including one from init, is rethrown as a SQLException carrying the
			// original cause.
			throw (SQLException)new SQLException().initCause(e);
		}
	}
	
	private PoolingDataSource createDataSource(String name, String xaDataSource, String driver, String url, String testQuery, String user, String password) throws SQLException {
	    PoolingDataSource ds = new PoolingDataSource();
	    ds.setUniqueName("jdbc/" + name);
	    if (xaDataSource == null) {
	    	// With no XA class, Bitronix's LrcXADataSource wraps the plain JDBC driver named in
	    	// driverClassName.
	    	ds.setClassName("bitronix.tm.resource.jdbc.lrc.LrcXADataSource");
	    	ds.getDriverProperties().setProperty("driverClassName", driver);
	    } else {
	    	ds.setClassName(xaDataSource);
	    }
	    // Each pool keeps between 1 and 8 connections, and allowing local transactions lets
	    // connections be used outside a global transaction.
	    ds.setMinPoolSize(1);
	    ds.setMaxPoolSize(8);
	    ds.setAllowLocalTransactions(true);
	    ds.setTestQuery(testQuery);
	    ds.getDriverProperties().setProperty("URL", url);
	    ds.getDriverProperties().setProperty("user", user);
	    ds.getDriverProperties().setProperty("password", password);
	    // init starts the pool with the settings above, so every setter must run before it.
	    ds.init();
	    return ds;
	}


	@Override
	public void close() throws SQLException {
		writableDataSource.close();
		// The identity check keeps a shared pool from being closed twice.
		if (readableDataSource != writableDataSource) readableDataSource.close();
		writableDataSource = null;
		readableDataSource = null;
	}
	
	public PoolingDataSource getDataSource(boolean writable) {
		return (writable) ? writableDataSource : readableDataSource;
	}
	
	@Override
	public Connection getConnection(boolean writable) throws SQLException {
		return getDataSource(writable).getConnection();
	}

}
