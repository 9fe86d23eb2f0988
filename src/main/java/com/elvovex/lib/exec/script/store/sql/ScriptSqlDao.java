/*
 * Stores Script objects as rows with id, lang and code columns in one table of a named database,
 * reached through DatabaseManager. setup must run first so the table exists. After that, each
 * method opens its own connection, runs one prepared statement, maps rows to Script objects and
 * closes everything in finally. Any failure, SQL or otherwise, is rethrown as an IOException that
 * carries the original cause.
 */
package com.elvovex.lib.exec.script.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.exec.script.model.Script;
import com.elvovex.lib.exec.script.model.ScriptList;
import com.elvovex.lib.exec.script.store.ScriptDao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * SQL persistency of Script.
 * 
 */
public class ScriptSqlDao implements ScriptDao {

	private String database;
	private String table;

	/**
	 * Uses the default table name t_script.
	 */
	public ScriptSqlDao(String database) {
		this(database, "t_script");
	}
	
	public ScriptSqlDao(String database, String table) {
		super();
		this.database = database;
		this.table = table;
	}

	public void setup() throws IOException {
		// The table definition comes from script.xml in this class's package, given as a slash
		// path: com/elvovex/lib/exec/script/store/sql/script.xml.
		try {
			// create table
			DatabaseManager.createTable(database, this.getClass().getPackage().getName().replace('.', '/') + "/script.xml", table);
		} catch (SQLException e) {
			// initCause is used because this IOException constructor takes no cause argument; the
			// cast restores the IOException type that initCause hides.
			throw (IOException) new IOException().initCause(e);
		}
	}
	
	public String table() {
		return table;
	}
	
	public void create(Script object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// connection
			connection = DatabaseManager.getConnection(database, true);
			
			// statement
			if (object.getId() > 0) {
				// A positive id is inserted explicitly instead of being left to the database.
				statement = connection.prepareStatement("INSERT INTO " + table() + " (id, lang, code ) VALUES (?, ?, ?)");
				statement.setLong(1, object.getId());
				statement.setString(2, object.getLang());
				statement.setString(3, object.getCode());
				statement.executeUpdate();
			} else {
				// An id of zero or below lets the database assign the key; RETURN_GENERATED_KEYS
				// is needed to read it back afterwards.
				statement = connection.prepareStatement("INSERT INTO " + table() + " (lang, code ) VALUES (?, ?)", Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, object.getLang());
				statement.setString(2, object.getCode());
				statement.executeUpdate();
			
				// generated key
				result = statement.getGeneratedKeys();
				result.next();
				// The generated key is written into the caller's object, so after create the
				// Script carries its stored id.
				object.setId(result.getLong(1));
			}

		} catch (Exception e) {
			// re-throw
			throw (IOException) new IOException().initCause(e);
		} finally {
			// close resources
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	public void update(Script object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		try {
			// connection
			connection = DatabaseManager.getConnection(database, true);
			
			// statement
			statement = connection.prepareStatement("UPDATE " + table() + " SET lang = ?, code = ? WHERE id = ?");
			// Rows are matched by id only; if no row has that id, executeUpdate changes nothing
			// and no error is raised.
			statement.setString(1, object.getLang());
			statement.setString(2, object.getCode());
			statement.setLong(3, object.getId());
			statement.executeUpdate();

		} catch (Exception e) {
			// re-throw
			throw (IOException) new IOException().initCause(e);
		} finally {
			// close resources
			DatabaseManager.closeResources(null, statement, connection);
		}
	}

	public void remove(Script object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		try {
			// connection
			connection = DatabaseManager.getConnection(database, true);
			
			// statement
			statement = connection.prepareStatement("DELETE FROM " + table() + " WHERE id = ?");
			// Deletes by id alone; the lang and code of the passed object play no part.
			statement.setLong(1, object.getId());
			statement.executeUpdate();

		} catch (Exception e) {
			// re-throw
			throw (IOException) new IOException().initCause(e);
		} finally {
			// close resources
			DatabaseManager.closeResources(null, statement, connection);
		}
	}

	public Script get(long id) throws IOException {
		// Unlike the writing methods, the reading methods ask getConnection for a connection with
		// false as the second argument.
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// connection
			connection = DatabaseManager.getConnection(database, false);
			
			// statement
			statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE id = ?");
			statement.setLong(1, id);
			result = statement.executeQuery();
			
			// process script (first row only)
			if (result.next()) {
				// single script
				Script object = new Script();
				// The id is taken from the parameter, not from the row. Only the first matching
				// row is used, and null means no row has that id.
				object.setId(id);
				object.setLang(result.getString("lang"));
				object.setCode(result.getString("code"));
				return object;
			} else {
				// unknown key
				return null;
			}
			
		} catch (Exception e) {
			// re-throw
			throw (IOException) new IOException().initCause(e);
		} finally {
			// close resources
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	public ScriptList list(LongList ids) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// connection
			connection = DatabaseManager.getConnection(database, false);
			
			// empty list?
			ScriptList list = new ScriptList();
			// An empty id list skips the query entirely: it returns an empty list and leaves
			// result and statement null for closeResources.
			if (ids.size() > 0) {
				// statement
				StringBuilder builder = new StringBuilder();
				builder.append('?');
				// Builds one placeholder per id. For 3 ids the loop appends two more after the
				// first, giving "?,?,?".
				for (int i = 1; i < ids.size(); i++) {
					builder.append(',').append('?');
				}
				statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE id IN (" + builder.toString() + ")");
				for (int i = 0; i < ids.size(); i++) {
					// JDBC parameters are 1-based, so the id at index i binds to position i + 1.
					statement.setLong(i + 1, ids.get(i));
				}
				result = statement.executeQuery();
	
				// process scripts
				while (result.next()) {
					// single script
					Script object = new Script();
					// With no ORDER BY, rows arrive in whatever order the database returns them.
					// Requested ids that have no row are simply absent from the list.
					object.setId(result.getLong("id"));
					object.setLang(result.getString("lang"));
					object.setCode(result.getString("code"));
					list.add(object);
				}
			}

			// return list
			return list;
		} catch (Exception e) {
			// re-throw
			throw (IOException) new IOException().initCause(e);
		} finally {
			// close resources
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	public ScriptList list(long start, long limit) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// connection
			connection = DatabaseManager.getConnection(database, false);
			
			// list
			ScriptList list = new ScriptList();
			
			// statement
			statement = connection.prepareStatement("SELECT * FROM " + table() + " ORDER BY id ASC LIMIT ? OFFSET ?");
			// LIMIT is bound first and OFFSET second, matching their order in the SQL. For
			// example, start 20 and limit 10 yields the 21st to 30th rows by ascending id.
			statement.setLong(1, limit);
			statement.setLong(2, start);
			result = statement.executeQuery();

			// process scripts
			while (result.next()) {
				// single script
				Script object = new Script();
				object.setId(result.getLong("id"));
				object.setLang(result.getString("lang"));
				object.setCode(result.getString("code"));
				list.add(object);
			}

			// return list
			return list;
		} catch (Exception e) {
			// re-throw
			throw (IOException) new IOException().initCause(e);
		} finally {
			// close resources
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	public long size() throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// connection
			connection = DatabaseManager.getConnection(database, false);
			
			// statement
			statement = connection.prepareStatement("SELECT count(id) AS size FROM " + table());
			// count(id) always yields exactly one row, so the unchecked next is enough; an empty
			// table gives 0.
			result = statement.executeQuery();
			
			// process count
			result.next();

			// return size
			return result.getLong("size");
		} catch (Exception e) {
			// re-throw
			throw (IOException) new IOException().initCause(e);
		} finally {
			// close resources
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

}
