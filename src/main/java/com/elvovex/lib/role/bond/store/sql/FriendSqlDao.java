/*
 * Keeps directed friend links as rows of account and friend ids in one SQL table, and serves add,
 * remove, membership, paged list and count requests for both directions. A row from A to B says
 * nothing about B to A: list filters on the account column and inverseList on the friend column.
 * Each call obtains and releases its own connection, and all exceptions are rethrown as
 * IOException with the original as cause.
 */
package com.elvovex.lib.role.bond.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.role.bond.store.FriendDao;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Dao for the friend table. */
public class FriendSqlDao implements FriendDao {

	private String database;
	/**
	 * Defaults to t_friend and is concatenated into each statement, so it must be a valid
	 * identifier.
	 */
	private String table;

	public FriendSqlDao(String database) {
		this(database, "t_friend");
	}

	public FriendSqlDao(String database, String table) {
		this.database = database;
		this.table = table;
	}

	@Override
	public void setup() throws IOException {
		try {
			// The table definition is loaded from friend.xml in this class's package folder on the
			// classpath.
			DatabaseManager.createTable(database, getClass().getPackage().getName().replace('.', '/') + "/friend.xml", table);

		} catch (SQLException e) {
			throw (IOException) new IOException().initCause(e);
		}
	}

	public String table() {
		return table;
	}

	@Override
	public void put(Account account, Account friend) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// Writes ask DatabaseManager for a connection with true and reads with false.
			connection = DatabaseManager.getConnection(database, true);

			// check if the friend exists
			statement = connection.prepareStatement(
					"SELECT * FROM " + table() + " WHERE account = ? AND friend = ?");
			statement.setLong(1, account.getId());
			statement.setLong(2, friend.getId());
			result = statement.executeQuery();
			// Adds the row only if no link from account to friend exists yet, so this method
			// stores each ordered pair at most once.
			if (!result.next()) {
				// put the friend
				statement = connection.prepareStatement(
						"INSERT INTO " + table() + " (account, friend ) VALUES (?, ?)");
				statement.setLong(1, account.getId());
				statement.setLong(2, friend.getId());
				statement.executeUpdate();
			}

		}  catch (Exception e) {
			throw (IOException) new IOException().initCause(e);

		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	@Override
	public void del(Account account, Account friend) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		try {
			connection = DatabaseManager.getConnection(database, true);

			// remove friend if it exists
			statement = connection.prepareStatement(
					"DELETE FROM " + table() + " WHERE account = ? AND friend = ?");
			statement.setLong(1, account.getId());
			statement.setLong(2, friend.getId());
			// Removes every row for the pair; finding no match is not an error.
			statement.executeUpdate();

		}  catch (Exception e) {
			throw (IOException) new IOException().initCause(e);

		} finally {
			DatabaseManager.closeResources(null, statement, connection);
		}
	}

	@Override
	public boolean contains(Account account, Account friend) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			connection = DatabaseManager.getConnection(database, false);

			// check if the friend exists
			statement = connection.prepareStatement(
					"SELECT * FROM " + table() + " WHERE account = ? AND friend = ?");
			statement.setLong(1, account.getId());
			statement.setLong(2, friend.getId());
			result = statement.executeQuery();
			// Returns true if at least one row exists for this ordered pair; swapping the
			// arguments asks about the other direction.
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
					"SELECT friend FROM " + table() + " WHERE account = ? LIMIT ? OFFSET ?");
			statement.setLong(1, account.getId());
			// limit binds to the LIMIT slot and start to OFFSET; start 0 with limit 50 returns the
			// first fifty links, or an empty list when there are none.
			statement.setLong(2, limit);
			statement.setLong(3, start);
			result = statement.executeQuery();
			while (result.next()) {
				// Accounts are rebuilt from their ids alone, with null as the second constructor
				// argument.
				Account object = new Account(result.getLong("friend"), null);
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
					"SELECT count(friend) AS size FROM " + table() + " WHERE account = ?");
			statement.setLong(1, account.getId());
			result = statement.executeQuery();

			// process result
			result.next();
			// A count over no matching rows still returns one row, holding 0.
			return result.getLong("size");

		}  catch (Exception e) {
			throw (IOException) new IOException().initCause(e);

		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	@Override
	public AccountList inverseList(Account friend, long start, long limit)
			throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		AccountList list;
		try {
			connection = DatabaseManager.getConnection(database, false);
			list = new AccountList();

			statement = connection.prepareStatement(
					"SELECT account FROM " + table() + " WHERE friend = ? LIMIT ? OFFSET ?");
			// Matches on the friend column, so the list holds the accounts that added this one as
			// a friend.
			statement.setLong(1, friend.getId());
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
	public long inverseSize(Account friend) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			connection = DatabaseManager.getConnection(database, false);

			statement = connection.prepareStatement(
					"SELECT count(account) AS size FROM " + table() + " WHERE friend = ?");
			statement.setLong(1, friend.getId());
			result = statement.executeQuery();

			// process result
			result.next();
			// Number of accounts that list this one as a friend; 0 when none do.
			return result.getLong("size");

		}  catch (Exception e) {
			throw (IOException) new IOException().initCause(e);

		} finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

}
