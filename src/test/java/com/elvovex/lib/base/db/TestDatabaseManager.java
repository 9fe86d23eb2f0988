package com.elvovex.lib.base.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Test;

/**
 * DatabaseManager.createTable: one change log makes a table per name, and running it again
 * changes nothing.
 */
public class TestDatabaseManager {

	private static final String URL = "jdbc:h2:mem:dbmanager;DB_CLOSE_DELAY=-1";

	@After
	public void close() {
		DatabaseManager.close();
	}

	@Test
	public void testCreateTable() throws Exception {
		DatabaseManager.putHandler("test", new DatabaseHandler() {
			public Connection getConnection(boolean writable) throws SQLException {
				return DriverManager.getConnection(URL, "sa", "");
			}
			public void close() {
			}
		});
		String path = "com/elvovex/lib/base/db/pair.xml";
		DatabaseManager.createTable("test", path, "t_one");
		DatabaseManager.createTable("test", path, "t_two");
		DatabaseManager.createTable("test", path, "t_one");
		Connection connection = DatabaseManager.getConnection("test", true);
		try {
			connection.createStatement().execute("INSERT INTO t_one (id) VALUES (1)");
			connection.createStatement().execute("INSERT INTO t_two (id) VALUES (2)");
		} finally {
			DatabaseManager.closeResources(null, null, connection);
		}
	}

}
