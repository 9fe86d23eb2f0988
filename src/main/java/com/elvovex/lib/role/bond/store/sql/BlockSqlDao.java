/*
 * Stores block relations as rows that pair an account id with a blocked account id in one SQL
 * table. It answers membership, paged list and count queries in both directions. Every method
 * opens its own connection through DatabaseManager, passing true for writes and false for reads,
 * and releases it in finally, so nothing is held between calls except the database and table
 * names. The table must exist, for example through setup, before the other methods run. Any
 * failure, from SQL or otherwise, reaches the caller as an IOException whose cause is the original
 * exception.
 */
package com.elvovex.lib.role.bond.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.role.bond.store.BlockDao;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Dao for the block table. */
public class BlockSqlDao implements BlockDao {

	/**
	 * Key handed to DatabaseManager both for table creation and for every connection.
	 */
	private String database;
	/**
	 * Concatenated into every SQL string because JDBC parameters cannot stand for identifiers, so
	 * it must be a plain table name.
	 */
	private String table;

	public BlockSqlDao(String database) {
		this(database, "t_block");
	}

	public BlockSqlDao(String database, String table) {
		this.database = database;
		this.table = table;
	}

	@Override
	public void setup() throws IOException {
		try {
			// The table layout comes from block.xml in this class's package on the classpath, for
			// example com/elvovex/lib/role/bond/store/sql/block.xml.
			DatabaseManager.createTable(database, getClass().getPackage().getName().replace('.', '/') + "/block.xml", table);

		} catch (SQLException e) {
			// initCause keeps the SQLException as the cause while meeting the IOException contract
			// of setup.
			throw (IOException) new IOException().initCause(e);
		}
	}

	public String table() {
		return table;
	}

	@Override
	public void put(Account account, Account block) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			connection = DatabaseManager.getConnection(database, true);

			// check if the block exists
			statement = connection.prepareStatement(
					"SELECT * FROM " + table() + " WHERE account = ? AND block = ?");
			statement.setLong(1, account.getId());
			statement.setLong(2, block.getId());
			result = statement.executeQuery();
			// Inserts only when the lookup found no row, so putting the same pair twice leaves one
			// row; the check and the insert run as separate statements.
			if (!result.next()) {
				// put the block
				statement = connection.prepareStatement(
						"INSERT INTO " + table() + " (account, block ) VALUES (?, ?)");
				statement.setLong(1, account.getId());
				statement.setLong(2, block.getId());
				statement.executeUpdate();
			}

		}  catch (Exception e) {
			// Catches Exception rather than only SQLException, so that a null account or block,
			// which fails in getId, also surfaces as an IOException.
			throw (IOException) new IOException().initCause(e);

		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	@Override
	public void del(Account account, Account block) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		try {
			connection = DatabaseManager.getConnection(database, true);

			// remove block if it exists
			statement = connection.prepareStatement(
					"DELETE FROM " + table() + " WHERE account = ? AND block = ?");
			statement.setLong(1, account.getId());
			statement.setLong(2, block.getId());
			// Deleting an absent pair affects zero rows and is not reported, so del needs no prior
			// check.
			statement.executeUpdate();

		}  catch (Exception e) {
			throw (IOException) new IOException().initCause(e);

		} finally {
			// No ResultSet is opened here, hence the null first argument.
			DatabaseManager.closeResources(null, statement, connection);
		}
	}

	@Override
	public boolean contains(Account account, Account block) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			connection = DatabaseManager.getConnection(database, false);

			// check if the block exists
			statement = connection.prepareStatement(
					"SELECT * FROM " + table() + " WHERE account = ? AND block = ?");
			statement.setLong(1, account.getId());
			statement.setLong(2, block.getId());
			result = statement.executeQuery();
			// Any matching row means the pair is present; the columns themselves are never read.
			return result.next();

		}  catch (Exception e) {
			throw (IOException) new IOException().initCause(e);

		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	@Override
	public AccountList list(Account account, long start, long limit)
			throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		AccountList list;
		try {
			connection = DatabaseManager.getConnection(database, false);
			list = new AccountList();

			statement = connection.prepareStatement(
					"SELECT block FROM " + table() + " WHERE account = ? LIMIT ? OFFSET ?");
			statement.setLong(1, account.getId());
			// Binding follows the SQL, LIMIT then OFFSET, so limit goes to slot 2 and start to
			// slot 3; start 20 with limit 10 skips twenty rows and returns at most ten.
			statement.setLong(2, limit);
			statement.setLong(3, start);
			result = statement.executeQuery();
			while (result.next()) {
				// Only the id is known from this table, so each Account carries the blocked id and
				// null as its second argument.
				Account object = new Account(result.getLong("block"), null);
				list.add(object);
			}

		}  catch (Exception e) {
			throw (IOException) new IOException().initCause(e);

		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
		return list;
	}

	@Override
	public long size(Account account) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			connection = DatabaseManager.getConnection(database, false);

			statement = connection.prepareStatement(
					"SELECT count(block) AS size FROM " + table() + " WHERE account = ?");
			statement.setLong(1, account.getId());
			result = statement.executeQuery();

			// process result
			result.next();
			// COUNT always yields exactly one row, giving 0 for an account with no blocks, so the
			// single next call is enough before reading the size alias.
			return result.getLong("size");

		}  catch (Exception e) {
			throw (IOException) new IOException().initCause(e);

		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	@Override
	public AccountList inverseList(Account block, long start, long limit)
			throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		AccountList list;
		try {
			connection = DatabaseManager.getConnection(database, false);
			list = new AccountList();

			statement = connection.prepareStatement(
					"SELECT account FROM " + table() + " WHERE block = ? LIMIT ? OFFSET ?");
			// Inverse direction: filters on the block column and returns the accounts that blocked
			// the given one.
			statement.setLong(1, block.getId());
			statement.setLong(2, limit);
			statement.setLong(3, start);
			result = statement.executeQuery();
			while (result.next()) {
				Account object = new Account(result.getLong("account"), null);
				list.add(object);
			}

		}  catch (Exception e) {
			throw (IOException) new IOException().initCause(e);

		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
		return list;
	}

	@Override
	public long inverseSize(Account block) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			connection = DatabaseManager.getConnection(database, false);

			statement = connection.prepareStatement(
					"SELECT count(account) AS size FROM " + table() + " WHERE block = ?");
			statement.setLong(1, block.getId());
			result = statement.executeQuery();

			// process result
			result.next();
			// Counts the rows that name this account in the block column, which is how many
			// accounts block it; 0 when none do.
			return result.getLong("size");

		}  catch (Exception e) {
			throw (IOException) new IOException().initCause(e);

		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

}
