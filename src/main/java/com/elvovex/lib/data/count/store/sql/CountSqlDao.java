/*
 * Stores counters as rows of id and total_count in a SQL table, t_count by default, using
 * connections that DatabaseManager provides for the configured database name. setup creates the
 * table from a count.xml resource found under this class's package path. Each operation opens its
 * own connection and statement, closes them in a finally block, and rethrows any failure as an
 * IOException carrying the original cause. Writes request connections with true and reads with
 * false.
 */
package com.elvovex.lib.data.count.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.data.count.model.Count;
import com.elvovex.lib.data.count.model.CountList;
import com.elvovex.lib.data.count.store.CountDao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CountSqlDao implements CountDao {

	private String database;
	/**
	 * Inserted as text into every statement through table(), unlike the ids and counts, which are
	 * bound as parameters.
	 */
	private String table;
	
	public CountSqlDao(String database) {
		this(database, "t_count");
	}
	
	public CountSqlDao(String database, String table) {
		this.database = database;
		this.table = table;
	}

	@Override
	public void setup() throws IOException {
		try {
			// The resource path comes from the package name: com.elvovex.lib.data.count.store.sql
			// becomes com/elvovex/lib/data/count/store/sql/count.xml.
			DatabaseManager.createTable(database, this.getClass().getPackage().getName().replace('.', '/') + "/count.xml", table);
		} catch (SQLException e) {
			// Wraps the SQLException so callers see only the IOException this method declares.
			throw (IOException)(new IOException().initCause(e));
		}
	}
	
	public String table() {
		return table;
	}

	@Override
	public void create(Count object) throws IOException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			con = DatabaseManager.getConnection(database, true);
			
			// create first
			stmt = con.prepareStatement("INSERT INTO " + table() + " (id, total_count ) VALUES (?, ?)", Statement.RETURN_GENERATED_KEYS);
			stmt.setLong(1, object.getId());
			stmt.setLong(2, object.getCount());
			stmt.executeUpdate();
			
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// close connection
			DatabaseManager.closeResources(res, stmt, con);
		}
	}

	@Override
	public void update(Count object) throws IOException {
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = DatabaseManager.getConnection(database, true);
			
			// update
			stmt = con.prepareStatement("UPDATE " + table() + " SET total_count = ? WHERE id = ?");
			stmt.setLong(1, object.getCount());
			stmt.setLong(2, object.getId());
			stmt.executeUpdate();
			
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// close connection
			DatabaseManager.closeResources(null, stmt, con);
		}
	}

	@Override
	public void delete(long id) throws IOException {
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = DatabaseManager.getConnection(database, true);
			
			// delete
			stmt = con.prepareStatement("DELETE FROM " + table() + " WHERE id = ?");
			stmt.setLong(1, id);
			stmt.executeUpdate();
			
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// close connection
			DatabaseManager.closeResources(null, stmt, con);
		}
	}

	@Override
	public void inc(long id) throws IOException {
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = DatabaseManager.getConnection(database, true);
			// The increment is computed inside the database in one statement, without reading the
			// value first; as with update, a missing id changes no rows.
			stmt = con.prepareStatement("UPDATE " + table() + " SET total_count = total_count + 1 WHERE id = ?");
			stmt.setLong(1, id);
			stmt.executeUpdate();
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// close connection
			DatabaseManager.closeResources(null, stmt, con);
		}
	}

	@Override
	public void dec(long id) throws IOException {
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = DatabaseManager.getConnection(database, true);
			// Same as inc but subtracts one; nothing here stops the count from going below zero.
			stmt = con.prepareStatement("UPDATE " + table() + " SET total_count = total_count - 1 WHERE id = ?");
			stmt.setLong(1, id);
			stmt.executeUpdate();
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// close connection
			DatabaseManager.closeResources(null, stmt, con);
		}
	}

	@Override
	public Count get(long id) throws IOException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			con = DatabaseManager.getConnection(database, false);
			stmt = con.prepareStatement("SELECT * FROM " + table() + " WHERE id = ?");
			stmt.setLong(1, id);
			
			// retrieve one
			res = stmt.executeQuery();
			if (res.next()) {
				Count object = new Count();
				// The id comes from the argument, which equals the id of the matched row.
				object.setId(id);
				object.setCount(res.getLong("total_count"));
				return object;
			} else {
				return null;
			}

		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// close connection
			DatabaseManager.closeResources(res, stmt, con);
		}
	}

	@Override
	public CountList list(LongList ids) throws IOException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			con = DatabaseManager.getConnection(database, false);
			
			// note: we want the list to be returned in the order of ids, so we do
			// double sorting here since the sql won't be able to fully sort values
			
			// (1) first, retrieve the matching values
			CountList list = new CountList();
			// With no ids the query is skipped, because an IN clause needs at least one value, and
			// an empty list is returned.
			if (ids.size() > 0) {
				// create parameter text
				StringBuilder param = new StringBuilder();
				// Builds one placeholder per id, so three ids give ?,?,?
				param.append('?');
				for (int i = 1; i < ids.size(); i++) {
					param.append(',').append('?');
				}
			
				// retrieve all
				stmt = con.prepareStatement("SELECT * FROM " + table() + " WHERE id IN (" + param.toString() + ")");
				for (int i = 0; i < ids.size(); i++) {
					stmt.setLong(i + 1, ids.get(i));
				}
			
				// retrieve all
				res = stmt.executeQuery();
				while (res.next()) {
					Count object = new Count();
					object.setId(res.getLong("id"));
					object.setCount(res.getLong("total_count"));
					list.add(object);
				}
			}
			
			// (2) create reordered list
			CountList sortedList = new CountList();
			// Rebuilds the result in the order of ids by linear search: ids 7, 3, 9 with rows for
			// 3 and 7 give count 7, count 3, null. Missing ids become null entries and a repeated
			// id repeats the same Count object, so the result always has ids.size() entries.
			for (int i = 0; i < ids.size(); i++) {
				long id = ids.get(i);
				Count object = null;
				for (int k = 0; k < list.size(); k++) {
					if (id == list.get(k).getId()) {
						object = list.get(k);
						break;
					}
				}
				sortedList.add(object);
			}
			
			// return reorder
			return sortedList;
			
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// close connection
			DatabaseManager.closeResources(res, stmt, con);
		}
	}

	@Override
	public CountList list(long start, long limit) throws IOException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			con = DatabaseManager.getConnection(database, false);
			CountList list = new CountList();

			// retrieve all
			stmt = con.prepareStatement("SELECT * FROM " + table() + " ORDER BY total_count DESC LIMIT ? OFFSET ?");
			stmt.setLong(1, limit);
			stmt.setLong(2, start);
			res = stmt.executeQuery();
			while (res.next()) {
				Count object = new Count();
				object.setId(res.getLong("id"));
				object.setCount(res.getLong("total_count"));
				list.add(object);
			}
			return list;
			
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// close connection
			DatabaseManager.closeResources(res, stmt, con);
		}
	}

	@Override
	public long size() throws IOException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			con = DatabaseManager.getConnection(database, false);
			stmt = con.prepareStatement("SELECT count(id) AS size FROM " + table());
			res = stmt.executeQuery();
			// An aggregate count always yields exactly one row, so the result of next() is not
			// checked.
			res.next();
			return res.getLong("size");
			
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// close connection
			DatabaseManager.closeResources(res, stmt, con);
		}
	}

}
