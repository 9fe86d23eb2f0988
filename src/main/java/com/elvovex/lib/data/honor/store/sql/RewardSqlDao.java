/*
 * Stores rewards (an account id, an award id and a count) as rows of one SQL table in a named
 * database and maps them to and from Reward objects. Every method opens its own connection through
 * DatabaseManager, runs one prepared statement, and closes the result, statement and connection in
 * a finally block. Writing methods ask for a connection with true and reading methods with false.
 * Any exception, including a NullPointerException from a missing account or award, is rethrown as
 * an IOException carrying the original as its cause. setup builds the table from an XML definition
 * before the other methods use it.
 */
package com.elvovex.lib.data.honor.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.data.honor.model.Award;
import com.elvovex.lib.data.honor.model.Reward;
import com.elvovex.lib.data.honor.model.RewardList;
import com.elvovex.lib.data.honor.store.RewardDao;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This is an SQL implementation of the object data access object (dao).
 * 
 */
public class RewardSqlDao implements RewardDao {

	// member variables:
	private String database;
	/**
	 * Concatenated into every SQL string, because a table name cannot be bound as a statement
	 * parameter; this is why the constructor requires letters, digits and underscores only.
	 */
	private String table;
	
	/**
	 * Construct a new reward dao for the given database and the default table "t_reward".
	 */
	public RewardSqlDao(String database) {
		this(database, "t_reward");
	}
	
	/**
	 * Constructs a new reward dao for the given database and the given table. The table
	 * name must be valid (start with letter and only containing letters, digits and 
	 * underscores).
	 */
	public RewardSqlDao(String database, String table) {
		this.database = database;
		this.table = table;
	}
	
	@Override
	public void setup() throws IOException {
		// create table if it doesn't exist:
		try {
			// The definition path comes from the package name with dots turned into slashes, so it
			// resolves to com/elvovex/lib/data/honor/store/sql/reward.xml.
			DatabaseManager.createTable(database, getClass().getPackage().getName().replace('.', '/')+"/reward.xml", table);  // NOTE: resides in same directory as this class
		} catch (SQLException e) {
			// The cast is needed because initCause returns Throwable; callers see only
			// IOException, with the SQLException as its cause.
			throw (IOException) new IOException().initCause(e);
		}
	}
	
	/**
	 * Determine the table name for the reward table.
	 */
	public String table() {
		return table;
	}

	@Override
	public void create(Reward object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// get connection:
			connection = DatabaseManager.getConnection(database, true);
			// insert to database:
			if (object.getId() > 0) {
				// A positive id is kept and inserted as given, so the caller is responsible for it
				// not clashing with an existing row.
				statement = connection.prepareStatement("INSERT INTO "+table()+" (id, account, award, count ) VALUES (?, ?, ?, ?)");
				statement.setLong(1, object.getId());
				// Account and award must both be non-null here; otherwise the NullPointerException
				// surfaces as an IOException and nothing is inserted.
				statement.setLong(2, object.getAccount().getId());
				statement.setLong(3, object.getAward().getId());
				statement.setLong(4, object.getCount());
				statement.executeUpdate();
			} else {
				// With id zero or negative the database assigns the id, and RETURN_GENERATED_KEYS
				// is required for getGeneratedKeys to return it afterwards.
				statement = connection.prepareStatement("INSERT INTO "+table()+" (account, award, count ) VALUES (?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
				statement.setLong(1, object.getAccount().getId());
				statement.setLong(2, object.getAward().getId());
				statement.setLong(3, object.getCount());
				statement.executeUpdate();
				// read the id from the query:
	            result = statement.getGeneratedKeys();
	            // A single generated key row is expected; its first column is written back into
	            // the object, so after create the caller's Reward carries its stored id.
	            result.next();
	            object.setId(result.getLong(1));
			}
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			 DatabaseManager.closeResources(result, statement, connection);
		}
	}

	/**
	 * Rewrites all three columns of the row whose id matches; if no row matches, executeUpdate
	 * changes nothing and its count is ignored, so no error is raised.
	 */
	@Override
	public void update(Reward object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		try {
			// get connection:
			connection = DatabaseManager.getConnection(database, true);
			// update object:
			statement = connection.prepareStatement("UPDATE "+table()+" SET account = ?, award = ?, count = ? WHERE id = ?");
			statement.setLong(1, object.getAccount().getId());
			statement.setLong(2, object.getAward().getId());
			statement.setLong(3, object.getCount());
			statement.setLong(4, object.getId());
			statement.executeUpdate();
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			// Passes null for the result because an update produces no ResultSet.
			DatabaseManager.closeResources(null, statement, connection);
		}
	}

	@Override
	public void remove(Reward object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		try {
			// get connection:
			connection = DatabaseManager.getConnection(database, true);
			// delete from database:
			statement = connection.prepareStatement("DELETE FROM "+table()+" WHERE id = ?");
			statement.setLong(1, object.getId());
			statement.executeUpdate();
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(null, statement, connection);
		}		
	}
	
	/**
	 * Deletes every row of the table, for all accounts and awards alike.
	 */
	@Override
	public void clear() throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		try {
			// get connection:
			connection = DatabaseManager.getConnection(database, true);
			// delete from database:
			statement = connection.prepareStatement("DELETE FROM "+table()+"");
			statement.executeUpdate();
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(null, statement, connection);
		}		
	}

	/**
	 * Returns null when no row has this id.
	 */
	@Override
	public Reward get(long id) throws IOException {
		Reward object = null;
		// read from database:
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// get connection:
			connection = DatabaseManager.getConnection(database, false);
			// read from database:
			statement = connection.prepareStatement("SELECT * FROM "+table()+" WHERE id = ?");
			statement.setLong(1, id);
			result = statement.executeQuery();
			// read result:
			if (result.next()) {
				object = new Reward();
				object.setId(id);
				// Account and Award are rebuilt from their ids alone, with null as the second
				// constructor argument; their other fields are not loaded from this table.
				object.setAccount(new Account(result.getLong("account"), null));
				object.setAward(new Award(result.getLong("award"), null));
				object.setCount(result.getLong("count"));
			}
			return object;
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			 DatabaseManager.closeResources(result, statement, connection);
		}
	}
	
	/**
	 * Returns the first row for this account and award pair, or null when there is none.
	 */
	@Override
	public Reward get(Account account, Award award) throws IOException {		
		// read from database:
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// get connection:
			connection = DatabaseManager.getConnection(database, false);
			// read from database:
			statement = connection.prepareStatement("SELECT * FROM "+table()+" WHERE account = ? AND award = ?");
			statement.setLong(1, account.getId());
			statement.setLong(2, award.getId());
			result = statement.executeQuery();
			// read result:
			if (result.next()) {
				Reward reward = new Reward();
				reward.setId(result.getLong("id"));
				// The caller's own account and award objects are placed in the result instead of
				// id-only copies.
				reward.setAccount(account);
				reward.setAward(award);
				reward.setCount(result.getLong("count"));
				return reward;
			} else {
				// none found:
				return null; 
			}
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}
	
	@Override
	public RewardList list(Account account, long start, long limit) throws IOException {
		// read from database:
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// get connection:
			connection = DatabaseManager.getConnection(database, false);
			RewardList list = new RewardList();
			// read from database:
			statement = connection.prepareStatement("SELECT * FROM "+table()+" WHERE account = ? ORDER BY id ASC LIMIT ? OFFSET ?");
			statement.setLong(1, account.getId());
			// A limit above the int range is clamped, so for example Long.MAX_VALUE becomes
			// 2147483647, effectively no limit.
			statement.setLong(2, Integer.MAX_VALUE < limit ? Integer.MAX_VALUE : limit);  // overflow?
			// start is the number of rows skipped; for example start 20 with limit 10 returns the
			// 21st to 30th rewards of the account.
			statement.setLong(3, start);
			result = statement.executeQuery();
			// read result:
			while (result.next()) {
				Reward object = new Reward();
				object.setId(result.getLong("id"));
				object.setAccount(account);
				object.setAward(new Award(result.getLong("award"), null));
				object.setCount(result.getLong("count"));
				list.add(object);
			}
			return list;
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			 DatabaseManager.closeResources(result, statement, connection);
		}
	}

	@Override
	public long size(Account account) throws IOException {
		// get number of entries
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// get connection:
			connection = DatabaseManager.getConnection(database, false);
			// read from database:
			statement = connection.prepareStatement("SELECT count(id) AS size FROM "+table()+" WHERE account = ? ");
			statement.setLong(1, account.getId());
			result = statement.executeQuery();
			// read result:
			result.next();
			long size = result.getLong("size");
			return size;
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			 DatabaseManager.closeResources(result, statement, connection);
		}
	}
	
	@Override
	public RewardList list(Award award, long start, long limit) throws IOException {
		// read from database:
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// get connection:
			connection = DatabaseManager.getConnection(database, false);
			RewardList list = new RewardList();
			// read from database:
			statement = connection.prepareStatement("SELECT * FROM "+table()+" WHERE award = ? ORDER BY count DESC LIMIT ? OFFSET ?");
			statement.setLong(1, award.getId());
			statement.setLong(2, Integer.MAX_VALUE < limit ? Integer.MAX_VALUE : limit);  // overflow?
			statement.setLong(3, start);
			result = statement.executeQuery();
			// read result:
			while (result.next()) {
				Reward object = new Reward();
				object.setId(result.getLong("id"));
				// Each account is rebuilt from its id alone, while the passed award object is
				// shared by every reward in the list.
				object.setAccount(new Account(result.getLong("account"), null));
				object.setAward(award);
				object.setCount(result.getLong("count"));
				list.add(object);
			}
			return list;
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}
	
	@Override
	public long size(Award award) throws IOException {
		// get number of entries
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// get connection:
			connection = DatabaseManager.getConnection(database, false);
			// read from database:
			statement = connection.prepareStatement("SELECT count(id) AS size FROM "+table()+" WHERE award = ? ");
			statement.setLong(1, award.getId());
			result = statement.executeQuery();
			// read result:
			result.next();
			long size = result.getLong("size");
			return size;
		} catch (Exception e) {
			throw (IOException) new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}
	
}
