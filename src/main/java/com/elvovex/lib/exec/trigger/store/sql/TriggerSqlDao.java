/*
 * Keeps trigger date-times as id and date_time rows in a SQL table, named t_trigger unless another
 * name is given, inside the database DatabaseManager opens by name. setup creates the table from
 * an XML definition kept in this class's package. Every other method opens its own connection,
 * runs prepared statements, closes its resources in finally and rethrows any exception as the
 * cause of an IOException. set inserts or updates, and a null value deletes the row; list and size
 * share the same date_time filter, so a count matches the ids its pages can return.
 */
package com.elvovex.lib.exec.trigger.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.exec.trigger.store.TriggerDao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class TriggerSqlDao implements TriggerDao {

	private String database;
	private String table;
	
	/**
	 * Uses the default table name t_trigger.
	 */
	public TriggerSqlDao(String database) {
		this(database, "t_trigger");
	}

	public TriggerSqlDao(String database, String table) {
		this.database = database;
		this.table = table;
	}
	
	@Override
	public void setup() throws IOException {
		// The definition path comes from this class's package, so for
		// com.elvovex.lib.exec.trigger.store.sql it is
		// com/elvovex/lib/exec/trigger/store/sql/trigger.xml, passed along with the configured
		// table name.
		try {
			// create the table if necessary
			DatabaseManager.createTable(database, this.getClass().getPackage().getName().replace('.', '/') + "/trigger.xml", table);
		} catch (SQLException e) {
			throw (IOException)(new IOException().initCause(e));
		}
	}
	
	/**
	 * Every statement in this class builds its SQL by concatenating this name.
	 */
	public String table() {
		return table;
	}

	@Override
	public DateTime get(long id) throws IOException {
		DateTime result = null;		
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet data = null;
		try {
			connection = DatabaseManager.getConnection(database, false);
			
			// check if we have it already
			statement = connection.prepareStatement("SELECT date_time FROM " + table() + " WHERE id = ?");
			statement.setLong(1, id);
			data = statement.executeQuery();
			// Yields null both when no row has the id and when its date_time column is null;
			// otherwise the timestamp's milliseconds become the DateTime.
			if (data.next()) {
				if (data.getTimestamp("date_time") != null) {
					result = new DateTime(data.getTimestamp("date_time").getTime());
				}
			}
			
			return result;
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			DatabaseManager.closeResources(data, statement, connection);
		}		
	}
	
	@Override
	public void set(long id, DateTime value) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet data = null;
		try {
			connection = DatabaseManager.getConnection(database, true);
			
			// check if we have it already
			statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE id = ?");
			statement.setLong(1, id);
			data = statement.executeQuery();
			// An existing row is updated to the new value, or deleted when value is null; a
			// missing row is inserted only for a non-null value, so set(5, null) with no row 5
			// changes nothing.
			if (data.next()) {
				
				// update
				if (value != null) {
					statement = connection.prepareStatement("UPDATE " + table() + " SET date_time = ? WHERE id = ?");
					statement.setTimestamp(1, value != null ? new java.sql.Timestamp(value.getTimestamp()) : null);
					statement.setLong(2, id);
					statement.executeUpdate();
					
				} else {
					// delete
					statement = connection.prepareStatement("DELETE FROM " + table() + " WHERE id = ?");
					statement.setLong(1, id);
					statement.executeUpdate();
				}
				
			} else {
				
				// insert
				if (value != null) {
					statement = connection.prepareStatement("INSERT INTO " + table() + " (id, date_time ) VALUES (?, ?)");
					statement.setLong(1, id);
					statement.setTimestamp(2, value != null ? new java.sql.Timestamp(value.getTimestamp()) : null);
					statement.executeUpdate();
				}
			}
			
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			DatabaseManager.closeResources(data, statement, connection);
		}		
	}
	
	@Override
	public void remove(long id) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		try {
			// delete
			connection = DatabaseManager.getConnection(database, true);
			statement = connection.prepareStatement("DELETE FROM " + table() + " WHERE id = ?");
			statement.setLong(1, id);
			statement.executeUpdate();
			
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// No result set is opened here, so null is passed in its place.
			DatabaseManager.closeResources(null, statement, connection);
		}		
	}

	@Override
	public LongList list(DateTime beforeDate, long start, long limit) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet data = null;
		try {
			connection = DatabaseManager.getConnection(database, false);
			LongList list = new LongList();
			
			// process
			statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE date_time < ? ORDER BY id ASC LIMIT ? OFFSET ?");
			// beforeDate must be non-null, and a NullPointerException here is caught below and
			// rethrown as an IOException. Rows whose date_time is NULL never satisfy the SQL
			// comparison, so they are never listed.
			statement.setTimestamp(1, new java.sql.Timestamp(beforeDate.getTimestamp()));
			// LIMIT takes limit and OFFSET takes start, so start 20 with limit 10 returns the 21st
			// to 30th matching ids in ascending id order.
			statement.setLong(2, limit);
			statement.setLong(3, start);
			data = statement.executeQuery();
			
			while (data.next()) {
				list.add(data.getLong("id"));
			}
			
			return list;
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			DatabaseManager.closeResources(data, statement, connection);
		}		
	}
	
	@Override
	public long size(DateTime beforeDate) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet data = null;
		try {
			connection = DatabaseManager.getConnection(database, false);
			
			// process
			statement = connection.prepareStatement("SELECT count(id) AS size FROM " + table() + " WHERE date_time < ? ");
			// Uses the same date_time filter as list, so the count equals the number of ids that
			// paging through list can return.
			statement.setTimestamp(1, new java.sql.Timestamp(beforeDate.getTimestamp()));
			data = statement.executeQuery();
			// A count query always yields exactly one row, so the result of next() is not checked.
			data.next();
			
			return data.getLong("size");
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			DatabaseManager.closeResources(data, statement, connection);
		}		
	}

}
