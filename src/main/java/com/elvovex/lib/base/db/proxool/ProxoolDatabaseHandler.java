/*
 * Registers two Proxool connection pools, one writable and one readable, under aliases derived
 * from a name. Connections are then opened through Proxool's JDBC driver by alias, and close
 * removes both pools.
 */
package com.elvovex.lib.base.db.proxool;

import com.elvovex.lib.base.db.DatabaseHandler;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.logicalcobwebs.proxool.ProxoolException;
import org.logicalcobwebs.proxool.ProxoolFacade;

public class ProxoolDatabaseHandler implements DatabaseHandler {

	private String name;

	public ProxoolDatabaseHandler(String name, String driver, String writableURL, String readableURL, String user, String password) throws SQLException {
		try {
			// Loading the driver class registers it with DriverManager, so the "proxool." URLs in
			// getConnection resolve.
			Class.forName("org.logicalcobwebs.proxool.ProxoolDriver");
			Properties info = new Properties();		
			// Both pools share these properties: at most 10 connections and a housekeeping test
			// query.
			info.setProperty("proxool.maximum-connection-count", "10");
			info.setProperty("proxool.house-keeping-test-sql", "select CURRENT_DATE");
			info.setProperty("user", user);
			info.setProperty("password", password);
			String url = "proxool." + name;
			// For name "db", the aliases become db-w and db-r, each followed by the driver class
			// and that pool's URL.
			ProxoolFacade.registerConnectionPool(url + "-w:" + driver + ":" + writableURL, info);
			ProxoolFacade.registerConnectionPool(url + "-r:" + driver + ":" + readableURL, info);
			// name is set only after both registrations have succeeded.
			this.name = name;
		} catch (Exception e) {
			throw (SQLException)new SQLException().initCause(e);
		}
	}

	@Override
	public void close() throws SQLException {
		try {
			ProxoolFacade.removeConnectionPool(name + "-w");
			ProxoolFacade.removeConnectionPool(name + "-r");
		} catch (ProxoolException e) {
			throw (SQLException)new SQLException().initCause(e);
		}
	}

	@Override
	public Connection getConnection(boolean writable) throws SQLException {
		// For example, name "db" with writable true asks DriverManager for "proxool.db-w".
		return DriverManager.getConnection("proxool." + name + ((writable) ? "-w" : "-r"));
	}
	
}
