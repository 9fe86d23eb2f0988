/*
 * Stores Record objects in one SQL table through JDBC, with DatabaseManager supplying connections
 * and closing them. setup has to run first to create the table from the packaged schema. After
 * that, each method opens its own connection, runs one prepared statement, and releases result,
 * statement and connection in a finally block. Rows map to records column by column: date_time
 * from the DateTime timestamp, record_type as the RecordType ordinal, then record_source and
 * message. Any failure, SQL or otherwise, reaches the caller as an IOException whose cause is the
 * original exception.
 */
package com.elvovex.lib.disp.record.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.disp.record.model.Record;
import com.elvovex.lib.disp.record.model.RecordList;
import com.elvovex.lib.disp.record.model.RecordType;
import com.elvovex.lib.disp.record.store.RecordDao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public class RecordSqlDao implements RecordDao {

	private String database;
	private String table;
	
	public RecordSqlDao(String database) {
		this(database, "t_record");
	}
	
	public RecordSqlDao(String database, String table) {
		this.database = database;
		this.table = table;
	}

	@Override
	public void setup() throws IOException {
		// The schema is loaded from record.xml in this class's package path, e.g.
		// com/elvovex/lib/disp/record/store/sql/record.xml, and created under the configured
		// table name.
		try {
			// create new table in database
			DatabaseManager.createTable(database, this.getClass().getPackage().getName().replace('.', '/')+"/"+"record.xml", table);
		} catch (SQLException e) {
			// The SQLException is kept as the cause, so callers of this IOException-only interface
			// can still inspect it.
			throw (IOException) new IOException().initCause(e);
		}
	}
	
	/**
	 * The table name is concatenated into each SQL string because JDBC parameters bind values
	 * only, not identifiers.
	 */
	public String table() {
		return table;
	}

	@Override
	public void create(Record object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;

		try {
			// Write methods pass true when asking DatabaseManager for a connection, and read
			// methods pass false.
			connection = DatabaseManager.getConnection(database, true);

			// A positive id is inserted as given. Zero or a negative id lets the database generate
			// one, which is then written back into the object so the caller holds the new id.
			if (object.getId() > 0) {
				statement = connection.prepareStatement("INSERT INTO "+table()+" (id, date_time, record_type, record_source, message ) VALUES (?, ?, ?, ?, ?)");
				statement.setLong(1, object.getId());
				statement.setTimestamp(2, new Timestamp(object.getDateTime().getTimestamp()));
				// The type is stored as its ordinal, so reordering the RecordType constants would
				// change what existing rows mean.
				statement.setInt(3, object.getRecordType().ordinal());
				statement.setString(4, object.getSource());
				statement.setString(5, object.getMessage());
				statement.executeUpdate();
			} else {
				statement = connection.prepareStatement("INSERT INTO "+table()+" (date_time, record_type, record_source, message ) VALUES (?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
				statement.setTimestamp(1, new Timestamp(object.getDateTime().getTimestamp()));
				statement.setInt(2, object.getRecordType().ordinal());
				statement.setString(3, object.getSource());
				statement.setString(4, object.getMessage());
				statement.executeUpdate();
				result = statement.getGeneratedKeys();
				// One row was inserted, so one generated key is expected, and its first column is
				// the id.
				result.next();
				object.setId(result.getLong(1));
			}

		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	@Override
	public void update(Record object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;

		try {
			connection = DatabaseManager.getConnection(database, true);

			// Matches on id only; if no row has that id, nothing changes and no error is raised.
			statement = connection.prepareStatement("UPDATE "+table()+" SET date_time = ?, record_type = ?, record_source = ?, message = ? WHERE id = ?");
			statement.setTimestamp(1, new Timestamp(object.getDateTime().getTimestamp()));
			statement.setInt(2, object.getRecordType().ordinal());
			statement.setString(3, object.getSource());
			statement.setString(4, object.getMessage());
			statement.setLong(5, object.getId());
			statement.executeUpdate();
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(null, statement, connection);
		}
	}

	@Override
	public void remove(Record object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;

		try {
			connection = DatabaseManager.getConnection(database, true);

			// Only the id of the passed record is used; its other fields play no part.
			statement = connection.prepareStatement("DELETE FROM "+table()+" WHERE id = ?");
			statement.setLong(1, object.getId());
			statement.executeUpdate();
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(null, statement, connection);
		}
	}

	@Override
	public Record get(long id) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;

		try {
			connection = DatabaseManager.getConnection(database, false);
			
			statement = connection.prepareStatement("SELECT * FROM "+table()+" WHERE id = ?");
			statement.setLong(1, id);
			result = statement.executeQuery();
			
			if (result.next()) {
				Record object = new Record();
				// The id is taken from the argument rather than the row; the WHERE clause makes
				// the two equal.
				object.setId(id);
				object.setDateTime(new DateTime(result.getTimestamp("date_time").getTime()));
				// Reverses the ordinal mapping used by create and update; a stored value outside
				// the enum's range throws, and the exception reaches the caller wrapped as an
				// IOException.
				object.setRecordType(RecordType.values()[result.getInt("record_type")]);
				object.setSource(result.getString("record_source"));
				object.setMessage(result.getString("message"));

				return object;
			} else {
				// A missing id yields null, not an exception.
				return null;
			}
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	@Override
	public RecordList list(LongList ids) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		
		try {
			connection = DatabaseManager.getConnection(database, false);

			RecordList list = new RecordList();
			// An empty id list returns an empty list without querying, since an IN clause with no
			// values is not valid SQL.
			if (ids.size() > 0) {
				StringBuilder builder = new StringBuilder();
				// Builds one placeholder per id; for example, three ids give "?,?,?".
				builder.append('?');
				for (int i = 1; i < ids.size(); i++) {
					builder.append(',').append('?');
				}
				statement = connection.prepareStatement("SELECT * FROM "+table()+" WHERE id IN ("+builder.toString()+")");
				for (int i = 0; i < ids.size(); i++) {
					statement.setLong(i+1, ids.get(i));
				}
				result = statement.executeQuery();
				
				// Rows arrive in the database's order, not the order of ids. Ids with no row are
				// absent, and a repeated id matches its row once.
				while (result.next()) {
					Record object = new Record();
					object.setId(result.getLong("id"));
					object.setDateTime(new DateTime(result.getTimestamp("date_time").getTime()));
					object.setRecordType(RecordType.values()[result.getInt("record_type")]);
					object.setSource(result.getString("record_source"));
					object.setMessage(result.getString("message"));
	
					list.add(object);
				}
			}
			
			// return the list
			return list;
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	@Override
	public RecordList list(long start, long limit) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		
		try {
			connection = DatabaseManager.getConnection(database, false);

			RecordList list = new RecordList();
			// Ordering by id keeps pages stable; for example, start=20 and limit=10 return the
			// 21st to 30th records by ascending id.
			statement = connection.prepareStatement("SELECT * FROM "+table()+" ORDER BY id ASC LIMIT ? OFFSET ?");
			// limit binds the first placeholder and start the second, matching LIMIT before OFFSET
			// in the SQL.
			statement.setLong(1, limit);
			statement.setLong(2, start);
			result = statement.executeQuery();
			
			while (result.next()) {
				Record object = new Record();
				object.setId(result.getLong("id"));
				object.setDateTime(new DateTime(result.getTimestamp("date_time").getTime()));
				object.setRecordType(RecordType.values()[result.getInt("record_type")]);
				object.setSource(result.getString("record_source"));
				object.setMessage(result.getString("message"));

				list.add(object);
			}
			
			// return the list
			return list;
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	@Override
	public long size() throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		
		try {
			connection = DatabaseManager.getConnection(database, false);

			statement = connection.prepareStatement("SELECT count(id) AS size FROM "+table());
			result = statement.executeQuery();
			// An aggregate without GROUP BY yields exactly one row, so the result of next() is not
			// checked.
			result.next();
			return result.getLong("size");
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

}
