package com.elvovex.lib.base.db;

import com.elvovex.lib.base.db.liquibase.ReplacingClassLoaderResourceAccessor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import liquibase.Liquibase;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.LiquibaseException;

/**
 * Registry of the named databases and their handlers, used by all SQL stores.
 */
public final class DatabaseManager {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	/**
	 * Keyed by database name; putHandler with a name already present replaces its handler. Access
	 * goes through the class lock.
	 */
	private static Map<String, DatabaseHandler> handlers = new HashMap<String, DatabaseHandler>();

	private DatabaseManager() {
		// no instances
	}

	public static synchronized void putHandler(String database, DatabaseHandler handler) {
		handlers.put(database, handler);
	}

	private static synchronized DatabaseHandler getHandler(String database) {
		return handlers.get(database);
	}

	/**
	 * The database must have been registered with putHandler before connections are asked for.
	 */
	public static Connection getConnection(String database, boolean writable) throws SQLException {
		return getHandler(database).getConnection(writable);
	}

	/**
	 * Creates or updates a table from a Liquibase change log on the class path. The table name
	 * goes into the change log's path in parentheses, so each table is its own change log for
	 * Liquibase (ReplacingClassLoaderResourceAccessor strips it again), and into the change log
	 * parameter ${table}.
	 */
	public static void createTable(String database, String resourcePath, String table) throws SQLException {
		// The resource path must contain a dot. For "db/table.xml" and table "orders" the path
		// becomes "db/table(orders).xml".
		int dot = resourcePath.lastIndexOf('.');
		String path = resourcePath.substring(0, dot) + "(" + table + ")" + resourcePath.substring(dot);
		// The writable pool, since Liquibase changes the schema.
		Connection connection = getConnection(database, true);
		try {
			Liquibase liquibase = new Liquibase(path, new ReplacingClassLoaderResourceAccessor(), new JdbcConnection(connection));
			liquibase.getChangeLogParameters().set("table", table);
			// Null contexts run every change set of the log.
			liquibase.update(null);
		} catch (LiquibaseException e) {
			// Callers deal only in SQLException; the Liquibase exception is kept as its cause.
			throw (SQLException)new SQLException().initCause(e);
		} finally {
			// The connection goes back even when the update fails.
			closeResources(null, null, connection);
		}
	}

	/** Closes what is not null; failures are only logged. */
	public static void closeResources(ResultSet resultSet, Statement statement, Connection connection) {
		try {
			if (resultSet != null) resultSet.close();
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error closing result set.", e);
		}
		try {
			if (statement != null) statement.close();
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error closing statement.", e);
		}
		try {
			if (connection != null) connection.close();
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error closing connection.", e);
		}
	}

	/** Closes and forgets all handlers. */
	public static synchronized void close() {
		// One handler failing to close does not stop the others from closing.
		for (DatabaseHandler handler: handlers.values()) {
			try {
				handler.close();
			} catch (SQLException e) {
				logger.log(Level.WARNING, "Error closing database.", e);
			}
		}
		// After this, every database must be registered again before getConnection works.
		handlers.clear();
	}

}
