package com.elvovex.lib.role.clan.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.base.type.list.StringList;
import com.elvovex.lib.role.clan.model.Clan;
import com.elvovex.lib.role.clan.model.ClanList;
import com.elvovex.lib.role.clan.store.ClanDao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The SQL DAO implementation of the ClanDao interface. The table to persist an object of type 
 * Clan holds the columns id and name.
 * 
 */
public class ClanSqlDao implements ClanDao {

    /**
     * Name of the database entry resolved by DatabaseManager, not a connection.
     */
    private String database;
    /**
     * The table name is concatenated into every SQL string, so it must be a valid identifier and
     * is never bound as a parameter.
     */
    private String table;

    /**
     * Constructs the DAO with the given database name from properties and default table name.
     * @param database the database name from properties.
     * @see DatabaseManager
     */
    public ClanSqlDao(String database) {
        this(database, "t_clan");
    }

    /**
     * Constructs the DAO with the given database name from properties and table name.
     * @param database the database name from properties.
     * @param table the table name to store the corresponding objects at.
     * @see DatabaseManager
     */
    public ClanSqlDao(String database, String table) {
        this.database = database;
        this.table = table;
    }

    /** Setup the table. */
    @Override
    public void setup() throws IOException {
        try {
            // The schema file clan.xml is looked up on the classpath beside this class, e.g.
            // com/elvovex/lib/role/clan/store/sql/clan.xml.
            String packagePath = this.getClass().getPackage().getName().replace('.', '/');
            DatabaseManager.createTable(database, packagePath + "/clan.xml", table);
        } catch (SQLException e) {
            // SQLException is wrapped so setup keeps the IOException contract of the DAO.
            throw (IOException)new IOException().initCause(e);
        }
    }

    /** The table name. */
    public String table() {
        return table;
    }

    /**
     * Creates the new clan in the database.
	 * <pre>
	<code>
	INSERT INTO t_clan (id, name) VALUES (?, ?)
	-->
	INSERT INTO t_clan (name) VALUES (?)
	</code>
	</pre>
     */
    @Override
    public void create(Clan object) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            // connect to the database
            connection = DatabaseManager.getConnection(database, true);

            // check if name is already taken
            statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE LOWER(name) = ?");
            // Names are compared lower-cased on both sides, so "Foo" and "foo" count as the same
            // clan.
            statement.setString(1, object.getName().toLowerCase());
            result = statement.executeQuery();
            if (result.next()) {
                // This IllegalArgumentException is caught below and rethrown as the cause of an
                // IOException.
                throw new IllegalArgumentException("error.NameAlreadyTaken[i18n]: The name is already taken.");
            }

            result.close();
            result = null;
            statement.close();

            // A positive id is stored as given; zero or negative lets the database generate one.
            if (object.getId() > 0) {
                // The name check and the insert are separate statements, so two concurrent creates
                // can both pass the check.
                statement = connection.prepareStatement("INSERT INTO " + table() + " (id, name ) VALUES (?, ?)");
                statement.setLong(1, object.getId());
                statement.setString(2, object.getName());
            } else {
                // Generated keys must be requested here, or getGeneratedKeys below returns
                // nothing.
                statement = connection.prepareStatement("INSERT INTO " + table() + " (name ) VALUES (?)", Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, object.getName());
            }

            // save the clan
            statement.executeUpdate();

            // Must use the same test as the branch above, so keys are only read when they were
            // requested.
            if (object.getId() <= 0) {
                // retrieve the generated id
                result = statement.getGeneratedKeys();
                result.next();
                // The generated id is written back into the passed object, so the caller sees it
                // after create returns.
                object.setId(result.getLong(1));
            }

        } catch(Exception e) {
            // Every failure, including a taken name, surfaces as an IOException whose cause holds
            // the real error.
            throw (IOException) new IOException().initCause(e);

        } finally {
            // release resources
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Updates the clan in the database.
	 * <pre>
	<code>
	UPDATE t_clan SET name = ? WHERE id = ?
	</code>
	</pre>
     */
    @Override
    public void update(Clan object) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            // connect to the database
            connection = DatabaseManager.getConnection(database, true);

            // check if name is already taken
            statement = connection.prepareStatement("SELECT id FROM " + table() + " WHERE LOWER(name) = ?");
            statement.setString(1, object.getName().toLowerCase());
            result = statement.executeQuery();
            // A match with the object's own id is allowed, so renaming a clan to a different case
            // of its current name succeeds.
            if (result.next() && result.getLong("id") != object.getId()) {
                // name is taken
                throw new IllegalArgumentException("error.NameAlreadyTaken[i18n]: The name is already taken.");
            }

            result.close();
            result = null;
            statement.close();

            // update the clan info
            statement = connection.prepareStatement("UPDATE " + table() + " SET name = ? WHERE id = ?");
            statement.setString(1, object.getName());
            statement.setLong(2, object.getId());
            // An id not present in the table updates zero rows and raises no error.
            statement.executeUpdate();

        } catch(Exception e) {
            throw (IOException) new IOException().initCause(e);

        } finally {
            // release resources
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Removes the given clan from the database.
	 * <pre>
	<code>
	DELETE FROM t_clan WHERE id = ?
	</code>
	</pre>
     */
    @Override
    public void remove(Clan object) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            // connect to the database
            connection = DatabaseManager.getConnection(database, true);

            // delete the clan info
            statement = connection.prepareStatement("DELETE FROM " + table() + " WHERE id = ?");
            // Deleting an id that does not exist affects no rows and is not reported.
            statement.setLong(1, object.getId());
            statement.executeUpdate();

        } catch(Exception e) {
            throw (IOException) new IOException().initCause(e);

        } finally {
            // release resources
            DatabaseManager.closeResources(null, statement, connection);
        }
    }

    /**
     * Loads the clan from the database given the id or null if not found.
	 * <pre>
	<code>
	SELECT * FROM t_clan WHERE id = ?
	</code>
	</pre>
     */
    @Override
    public Clan get(long id) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            // connect to the database
            connection = DatabaseManager.getConnection(database, false);

            // query the clan with the given id
            statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE id = ?");
            statement.setLong(1, id);
            result = statement.executeQuery();

            // get the clan
            if (result.next()) {
                // load properties / data set
                Clan object = new Clan();
                // The id is taken from the argument, since the row matched it exactly.
                object.setId(id);
                object.setName(result.getString("name"));
                return object;
            }
        } catch(Exception e) {
            throw (IOException) new IOException().initCause(e);

        } finally {
            // release resources
            DatabaseManager.closeResources(result, statement, connection);
        }

        // not found
        return null;
    }

    /**
     * Loads the clan from the database given the name or null if not found.
	 * <pre>
	<code>
	SELECT * FROM t_clan WHERE LOWER(name) = ?
	</code>
	</pre>
     */
    @Override
    public Clan get(String name) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            // connect to the database
            connection = DatabaseManager.getConnection(database, false);

            // query the clan with the given name
            statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE LOWER(name) = ?");
            // The lookup is case-insensitive; a null name throws and is wrapped as an IOException.
            statement.setString(1, name.toLowerCase());
            result = statement.executeQuery();

            // get the clan
            if (result.next()) {
                // load properties / data set
                Clan object = new Clan();
                object.setId(result.getLong("id"));
                object.setName(result.getString("name"));
                return object;
            }
        } catch(Exception e) {
            throw (IOException) new IOException().initCause(e);

        } finally {
            // release resources
            DatabaseManager.closeResources(result, statement, connection);
        }

        // not found
        return null;
    }

    /**
     * Loads the clans from the database given the ids.
	 * <pre>
	<code>
	SELECT * FROM t_clan WHERE id IN (x, y, z)
	</code>
	</pre>
     */
    @Override
    public ClanList list(LongList ids) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            // clan list we're returning
            ClanList list;

            // connect to the database
            connection = DatabaseManager.getConnection(database, false);

            // query the clans with the given ids
            list = new ClanList();
            // An empty id list returns an empty list without querying, as "IN ()" is not valid
            // SQL.
            if (ids.size() > 0) {
                // One placeholder per id, e.g. three ids give "?,?,?".
                StringBuilder builder = new StringBuilder();
                builder.append('?');
                for (int i= 1; i< ids.size(); i++) {
                    builder.append(',').append('?');
                }
                statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE id IN (" + builder.toString() + ")");
                for (int i = 0; i < ids.size(); i++) {
                    // JDBC parameters are 1-based, hence i + 1.
                    statement.setLong(i + 1, ids.get(i));
                }
                result = statement.executeQuery();

                // get the clans
                while (result.next()) {
                    // load properties / data set
                    Clan object = new Clan();
                    object.setId(result.getLong("id"));
                    object.setName(result.getString("name"));
                    // Rows come in database order, not the order of ids; unknown ids are simply
                    // absent and duplicates give one row.
                    list.add(object);
                }
            }
            return list;

        } catch(Exception e) {
            throw (IOException) new IOException().initCause(e);

        } finally {
            // release resources
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Loads the clans from the database given the names.
	 * <pre>
	<code>
	SELECT * FROM t_clan WHERE LOWER(name) IN (?, ?, ?)
	</code>
	</pre>
     */
    @Override
    public ClanList list(StringList names) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            // clan list we're returning
            ClanList list;

            // connect to the database
            connection = DatabaseManager.getConnection(database, false);

            // query the clans with the given names
            list = new ClanList();
            if (names.size() > 0) {
                StringBuilder builder = new StringBuilder();
                builder.append('?');
                for (int i= 1; i< names.size(); i++) {
                    builder.append(',').append('?');
                }
                statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE LOWER(name) IN (" + builder.toString() + ")");
                for (int i = 0; i < names.size(); i++) {
                    // Names are lower-cased to match LOWER(name) in the query.
                    statement.setString(i + 1, names.get(i).toLowerCase());
                }
                result = statement.executeQuery();

                // get the clans
                while (result.next()) {
                    // load properties / data set
                    Clan object = new Clan();
                    object.setId(result.getLong("id"));
                    object.setName(result.getString("name"));
                    list.add(object);
                }
            }
            return list;

        } catch(Exception e) {
            throw (IOException) new IOException().initCause(e);

        } finally {
            // release resources
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Returns the specified range of clans found in the database ordered by their
     * id. The properties id and name are loaded.
     * <pre>
    <code>
    SELECT * FROM t_clan ORDER BY id ASC LIMIT ? OFFSET ?
    </code>
    </pre>
     */
    @Override
    public ClanList list(long start, long limit) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            // clan list we're returning
            ClanList list;

            // connect to the database
            connection = DatabaseManager.getConnection(database, false);

            // query the clans in the given range
            list = new ClanList();
            statement = connection.prepareStatement("SELECT * FROM " + table() + " ORDER BY id ASC LIMIT ? OFFSET ?");
            // LIMIT is bound before OFFSET to match the placeholder order, e.g. start 20, limit 10
            // returns the 21st to 30th clans by id.
            statement.setLong(1, limit);
            statement.setLong(2, start);
            result = statement.executeQuery();

            // get the clans
            while (result.next()) {
                // load properties / data set
                Clan object = new Clan();
                object.setId(result.getLong("id"));
                object.setName(result.getString("name"));
                list.add(object);
            }
            return list;

        } catch(Exception e) {
            throw (IOException) new IOException().initCause(e);

        } finally {
            // release resources
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Returns the count of clans found in the database.
     *
     * <pre>
    <code>
    SELECT count(id) FROM t_clan
    </code>
    </pre>
     */
    @Override
    public long size() throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            // connect to the database
            connection = DatabaseManager.getConnection(database, false);

            // count the clans
            statement = connection.prepareStatement("SELECT count(id) AS size FROM " + table());
            result = statement.executeQuery();

            // get the count
            result.next();
            // count always returns one row, so next() is not checked.
            return result.getLong("size");

        } catch(Exception e) {
            throw (IOException) new IOException().initCause(e);

        } finally {
            // release resources
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

} // class ClanSqlDao
