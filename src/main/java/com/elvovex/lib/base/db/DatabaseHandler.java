package com.elvovex.lib.base.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A source of connections to one database, with separate pools for writes and reads.
 */
public interface DatabaseHandler {

	/** Returns a connection from the writable or the readable pool. */
	Connection getConnection(boolean writable) throws SQLException;

	/** Closes the pools. */
	void close() throws SQLException;

}
