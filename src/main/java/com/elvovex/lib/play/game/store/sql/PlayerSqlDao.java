/*
 * Persists game-player records, each linking a game id and an account id with an integer status
 * bit field, in one SQL table whose name is fixed at construction. Every method opens its own
 * connection from DatabaseManager, runs prepared statements built by splicing table() into the
 * SQL, and releases result, statement and connection in a finally block, so no connection or
 * transaction spans calls. setup() must create the table before the other methods can find it.
 * Read methods rebuild GamePlayer objects whose Game and Account carry only stored ids unless the
 * caller passed them in, and each data method rethrows any exception as an IOException holding the
 * cause.
 */
package com.elvovex.lib.play.game.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.model.GamePlayer;
import com.elvovex.lib.play.game.model.GamePlayerList;
import com.elvovex.lib.play.game.store.PlayerDao;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * DAO object for SQL based persistence.
 *
 */
public class PlayerSqlDao implements PlayerDao {

    /**
     * Name handed to DatabaseManager to pick the connection source; every method passes it on
     * unchanged.
     */
    private String database;
    /**
     * Spliced directly into every SQL string, because JDBC placeholders can bind values but not
     * identifiers such as table names; defaults to t_player.
     */
    private String table;

    public PlayerSqlDao(String database) {
        this(database, "t_player");
    }

    public PlayerSqlDao(String database, String table) {
        this.database = database;
        this.table = table;
    }

    @Override
    public void setup() throws IOException {
        try {
            // The schema resource path comes from this class's package, so it resolves to
            // com/elvovex/lib/play/game/store/sql/player.xml. Moving the class to another
            // package means moving the XML with it.
            DatabaseManager.createTable(database, getClass().getPackage().getName().replace('.', '/') + "/player.xml", table);
        } catch (SQLException e) {
            // initCause returns Throwable, hence the cast back to IOException; the SQLException
            // stays reachable through getCause(), and the same wrapping ends every method below.
            throw (IOException)(new IOException()).initCause(e);
        }
    }

    /**
     * Every statement reads the table name through this accessor rather than the field.
     */
    public String table() {
        return table;
    }

    /**
     * Inserts one row for the player. A positive id is written as given; zero or negative lets the
     * database generate the key, which is stored back into the object, so after a successful call
     * getId() is the row's key. Game, account and status must be non-null, since each is
     * dereferenced while binding.
     */
    @Override
    public void create(GamePlayer object) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, true);

            // does the object have an ID already?
            if (object.getId() > 0) {
                // use the ID set in the object
                statement = connection.prepareStatement("INSERT INTO " + table() + " (id, game, account, status ) VALUES (?, ?, ?, ?)");
                statement.setLong(1, object.getId());
                statement.setLong(2, object.getGame().getId());
                statement.setLong(3, object.getAccount().getId());
                // Status is stored as its raw int bits, the same form every reader turns back into
                // a BitGroup.
                statement.setInt(4, object.getStatus().getBits());
                statement.executeUpdate();

            } else {
                // retrieve long ID from SQL
                statement = connection.prepareStatement("INSERT INTO " + table() + " (game, account, status ) VALUES (?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
                statement.setLong(1, object.getGame().getId());
                statement.setLong(2, object.getAccount().getId());
                statement.setInt(3, object.getStatus().getBits());
                statement.executeUpdate();

                // save the generated key into the object
                result = statement.getGeneratedKeys();
                // Exactly one generated-key row is expected; if none comes back, getLong throws
                // SQLException, which the catch turns into IOException before setId runs.
                result.next();
                object.setId(result.getLong(1));
            }

        } catch (Exception e) {
            // Catching Exception rather than SQLException also folds null-pointer and other
            // runtime errors from the object's getters into the IOException.
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            // Runs on success and failure alike; on the explicit-id path result is still null when
            // passed here.
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Rewrites game, account and status of the row whose id matches; if no row has that id,
     * executeUpdate changes nothing and no error is raised.
     */
    @Override
    public void update(GamePlayer object) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            connection = DatabaseManager.getConnection(database, true);

            statement = connection.prepareStatement("UPDATE " + table() + " SET game = ?, account = ?, status = ? WHERE id = ?");
            statement.setLong(1, object.getGame().getId());
            statement.setLong(2, object.getAccount().getId());
            statement.setInt(3, object.getStatus().getBits());
            // The id is bound last because its placeholder is the fourth, after the three SET
            // columns.
            statement.setLong(4, object.getId());
            statement.executeUpdate();

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(null, statement, connection);
        }
    }

    /**
     * Deletes by id only; the object's other fields are ignored, and an id with no row is a silent
     * no-op.
     */
    @Override
    public void remove(GamePlayer object) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            connection = DatabaseManager.getConnection(database, true);

            statement = connection.prepareStatement("DELETE FROM " + table() + " WHERE id = ?");
            statement.setLong(1, object.getId());
            statement.executeUpdate();

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(null, statement, connection);
        }
    }

    /**
     * Looks up one row by primary id and returns null when none exists. The returned player holds
     * a Game and an Account built only from the stored ids, with null as the Account's second
     * argument, so callers needing full game or account data must load them separately.
     */
    @Override
    public GamePlayer get(long id) throws IOException {
        GamePlayer object = null;
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE id = ?");
            statement.setLong(1, id);
            result = statement.executeQuery();

            if (result.next()) {
                // create the object
                object = new GamePlayer();
                // Taken from the argument rather than the row, since the WHERE clause makes them
                // equal.
                object.setId(id);

                // read the details
                object.setGame(new Game(result.getLong("game")));
                object.setAccount(new Account(result.getLong("account"), null));
                object.setStatus(new BitGroup(result.getInt("status")));
            }

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }

        return object;
    }

    /**
     * Finds the row for a game and account pair and returns null if there is none. The caller's
     * own Game and Account objects are attached to the result instead of id-only copies. If the
     * table holds several rows for the pair, only the first one the driver returns is used, as no
     * ORDER BY is given.
     */
    @Override
    public GamePlayer get(Game game, Account account) throws IOException {
        GamePlayer player = null;
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE game = ? AND account = ?");
            statement.setLong(1, game.getId());
            statement.setLong(2, account.getId());
            result = statement.executeQuery();

            if (result.next()) {
                // create the object
                player = new GamePlayer();
                player.setId(result.getLong("id"));

                // read the details
                player.setGame(game);
                player.setAccount(account);
                player.setStatus(new BitGroup(result.getInt("status")));
            }

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }

        return player;
    }

    /**
     * Sets the status of every row matching the game and account pair and leaves ids untouched;
     * with no matching row nothing is written and no error is raised.
     */
    @Override
    public void update(Game game, Account account, BitGroup status) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            connection = DatabaseManager.getConnection(database, true);

            statement = connection.prepareStatement("UPDATE " + table() + " SET status = ? WHERE game = ? AND account = ?");
            statement.setInt(1, status.getBits());
            statement.setLong(2, game.getId());
            statement.setLong(3, account.getId());
            statement.executeUpdate();

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(null, statement, connection);
        }
    }

    /**
     * Deletes every player row of the game, however many there are.
     */
    @Override
    public void clear(Game game) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            connection = DatabaseManager.getConnection(database, true);

            statement = connection.prepareStatement("DELETE FROM " + table() + " WHERE game = ?");
            statement.setLong(1, game.getId());
            statement.executeUpdate();

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(null, statement, connection);
        }
    }

    /**
     * Pages through the game's players in ascending id order; start is the number of rows skipped
     * and limit the page size, so start 20 with limit 10 returns the 21st to 30th players by id.
     * Each result shares the caller's Game object and gets an id-only Account.
     */
    @Override
    public GamePlayerList list(Game game, long start, long limit) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            GamePlayerList list = new GamePlayerList();

            statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE game = ? ORDER BY id ASC LIMIT ? OFFSET ?");
            statement.setLong(1, game.getId());
            // Values above Integer.MAX_VALUE are clamped to it, e.g. a limit of 5000000000 binds
            // 2147483647; smaller values, negative ones included, pass through unchanged.
            statement.setLong(2, limit > Integer.MAX_VALUE ? Integer.MAX_VALUE : limit);
            statement.setLong(3, start > Integer.MAX_VALUE ? Integer.MAX_VALUE : start);
            result = statement.executeQuery();

            while (result.next()) {
                // create the object
                GamePlayer object = new GamePlayer();
                object.setId(result.getLong("id"));

                // read the details
                object.setGame(game);
                object.setAccount(new Account(result.getLong("account"), null));
                object.setStatus(new BitGroup(result.getInt("status")));

                // add to result
                list.add(object);
            }

            // Returning inside try still runs finally, so resources are closed after the list is
            // complete; an empty page gives an empty list, not null.
            return list;

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Counts the game's players, e.g. 0 for a game with none; an aggregate without GROUP BY always
     * yields exactly one row, which is why next() is called without checking its result.
     */
    @Override
    public long size(Game game) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            statement = connection.prepareStatement("SELECT count(id) AS size FROM " + table() + " WHERE game = ?");
            statement.setLong(1, game.getId());
            result = statement.executeQuery();

            result.next();
            return result.getLong("size");

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Paged game listing filtered on status bits. The two nullable BitGroups pick one of four
     * filters: both null means no status filter, only statusSet means exact equality, only
     * statusMask means any masked bit is set, and both means the masked bits must equal statusSet.
     */
    @Override
    public GamePlayerList list(Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            // search pattern variants
            String statusSql = "WHERE game = ? ";
            if (statusMask != null) {
                if (statusSet != null) {
                    // Example with mask 6 (binary 110) and set 2 (010): status 3 (011) gives 3 AND
                    // 6 = 2 and matches, while status 6 (110) gives 6 and does not; the database
                    // must provide a BITAND function.
                    statusSql += "AND BITAND(status, ?) = ? ";
                } else {
                    // With the same mask 6, status 3 matches since 3 AND 6 = 2 > 0, while status 1
                    // gives 0 and is left out.
                    statusSql += "AND BITAND(status, ?) > 0 ";
                }
            } else {
                if (statusSet != null) {
                    statusSql += "AND status = ? ";
                }
            }

            GamePlayerList list = new GamePlayerList();

            statement = connection.prepareStatement("SELECT * FROM " + table() + " " + statusSql + "ORDER BY id ASC LIMIT ? OFFSET ?");
            // Parameter indexes follow the order the clause above was built: game, then mask, then
            // set, then limit and offset. The mask must precede the set because the first
            // placeholder in "BITAND(status, ?) = ?" is the mask; reordering these blocks would
            // bind the wrong values.
            int set = 1;
            statement.setLong(set++, game.getId());
            if (statusMask != null) {
                statement.setInt(set++, statusMask.getBits());
            }
            if (statusSet != null) {
                // In the set-only case this binds the lone placeholder of "status = ?", since no
                // mask was bound before it.
                statement.setInt(set++, statusSet.getBits());
            }
            statement.setLong(set++, limit > Integer.MAX_VALUE ? Integer.MAX_VALUE : limit);
            statement.setLong(set++, start > Integer.MAX_VALUE ? Integer.MAX_VALUE : start);
            result = statement.executeQuery();

            while (result.next()) {
                // create the object
                GamePlayer object = new GamePlayer();
                object.setId(result.getLong("id"));

                // read the details
                object.setGame(game);
                object.setAccount(new Account(result.getLong("account"), null));
                object.setStatus(new BitGroup(result.getInt("status")));

                // add to result
                list.add(object);
            }

            return list;

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Counts all rows the filtered game listing would return across every page, using the same
     * four filter variants and binding order but no limit or offset.
     */
    @Override
    public long size(Game game, BitGroup statusSet, BitGroup statusMask) throws IOException  {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            // search pattern variants
            String statusSql = "WHERE game = ? ";
            if (statusMask != null) {
                if (statusSet != null) {
                    statusSql += "AND BITAND(status, ?) = ? ";
                } else {
                    statusSql += "AND BITAND(status, ?) > 0 ";
                }
            } else {
                if (statusSet != null) {
                    statusSql += "AND status = ? ";
                }
            }

            statement = connection.prepareStatement("SELECT count(id) AS size FROM " + table() + " " + statusSql);
            int set = 1;
            statement.setLong(set++, game.getId());
            if (statusMask != null) {
                statement.setInt(set++, statusMask.getBits());
            }
            if (statusSet != null) {
                statement.setInt(set++, statusSet.getBits());
            }
            result = statement.executeQuery();

            result.next();
            return result.getLong("size");

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Pages through one account's rows in ascending id order, with the same start and limit
     * clamping as the game listing. Only id, game and status are selected; the caller's Account is
     * attached to each result and each Game holds just its stored id.
     */
    @Override
    public GamePlayerList list(Account account, long start, long limit) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            GamePlayerList list = new GamePlayerList();

            statement = connection.prepareStatement("SELECT id,game,status FROM " + table() + " WHERE account = ? ORDER BY id ASC LIMIT ? OFFSET ?");
            statement.setLong(1, account.getId());
            statement.setLong(2, limit > Integer.MAX_VALUE ? Integer.MAX_VALUE : limit);
            statement.setLong(3, start > Integer.MAX_VALUE ? Integer.MAX_VALUE : start);
            result = statement.executeQuery();

            while (result.next()) {
                // create the object
                GamePlayer object = new GamePlayer();
                object.setId(result.getLong("id"));

                // read the details
                object.setGame(new Game(result.getLong("game")));
                object.setAccount(account);
                object.setStatus(new BitGroup(result.getInt("status")));

                // add to result
                list.add(object);
            }

            return list;

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Counts the account's rows, giving 0 when it has none.
     */
    @Override
    public long size(Account account) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            statement = connection.prepareStatement("SELECT count(id) AS size FROM " + table() + " WHERE account = ?");
            statement.setLong(1, account.getId());
            result = statement.executeQuery();

            result.next();
            return result.getLong("size");

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Account-side counterpart of the filtered game listing: the same four status filters and
     * binding order, keyed on the account column, reusing the caller's Account and building
     * id-only Game objects.
     */
    @Override
    public GamePlayerList list(Account account, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            // search pattern variants
            String statusSql = "WHERE account = ? ";
            if (statusMask != null) {
                if (statusSet != null) {
                    statusSql += "AND BITAND(status, ?) = ? ";
                } else {
                    statusSql += "AND BITAND(status, ?) > 0 ";
                }
            } else {
                if (statusSet != null) {
                    statusSql += "AND status = ? ";
                }
            }

            GamePlayerList list = new GamePlayerList();

            statement = connection.prepareStatement("SELECT * FROM " + table() + " " + statusSql + "ORDER BY id ASC LIMIT ? OFFSET ?");
            int set = 1;
            statement.setLong(set++, account.getId());
            if (statusMask != null) {
                statement.setInt(set++, statusMask.getBits());
            }
            if (statusSet != null) {
                statement.setInt(set++, statusSet.getBits());
            }
            statement.setLong(set++, limit > Integer.MAX_VALUE ? Integer.MAX_VALUE : limit);
            statement.setLong(set++, start > Integer.MAX_VALUE ? Integer.MAX_VALUE : start);
            result = statement.executeQuery();

            while (result.next()) {
                // create the object
                GamePlayer object = new GamePlayer();
                object.setId(result.getLong("id"));

                // read the details
                object.setGame(new Game(result.getLong("game")));
                object.setAccount(account);
                object.setStatus(new BitGroup(result.getInt("status")));

                // add to result
                list.add(object);
            }

            return list;

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Counts what the filtered account listing matches over all pages; limit and offset are not
     * part of this statement.
     */
    @Override
    public long size(Account account, BitGroup statusSet, BitGroup statusMask) throws IOException  {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            // search pattern variants
            String statusSql = "WHERE account = ? ";
            if (statusMask != null) {
                if (statusSet != null) {
                    statusSql += "AND BITAND(status, ?) = ? ";
                } else {
                    statusSql += "AND BITAND(status, ?) > 0 ";
                }
            } else {
                if (statusSet != null) {
                    statusSql += "AND status = ? ";
                }
            }

            statement = connection.prepareStatement("SELECT count(id) AS size FROM " + table() + " " + statusSql);
            int set = 1;
            statement.setLong(set++, account.getId());
            if (statusMask != null) {
                statement.setInt(set++, statusMask.getBits());
            }
            if (statusSet != null) {
                statement.setInt(set++, statusSet.getBits());
            }
            result = statement.executeQuery();

            result.next();
            return result.getLong("size");

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Runs the same query as size(Game), so both return the same number for a given game.
     */
    @Override
    public long count(Game game) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            statement = connection.prepareStatement("SELECT count(id) AS size FROM " + table() + " WHERE game = ?");
            statement.setLong(1, game.getId());
            result = statement.executeQuery();
            result.next();
            return result.getLong("size");

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Returns one player count per entry of games, in matching positions, from a single grouped
     * query. Games without rows report 0, and an empty games list gives an empty result without
     * querying.
     */
    @Override
    public LongList counts(GameList games) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            LongList list = new LongList();

            // When games is empty nothing is prepared, so statement and result are still null when
            // handed to closeResources.
            if (games.size() > 0) {
                // create amount of ? needed for the games
                StringBuilder s = new StringBuilder();
                s.append('?');
                // One placeholder per game, e.g. three games give "?,?,?", since an IN list cannot
                // be bound as a single parameter.
                for (int i = 1; i < games.size(); i++) {
                    s.append(',').append('?');
                }
                // count(account) counts rows whose account is not null, unlike the count(id) used
                // by the size methods.
                statement = connection.prepareStatement("SELECT game,count(account) AS size FROM " + table() + " WHERE game IN (" + s.toString() + ") GROUP BY game");

                // set game ids into select
                for (int i = 0; i < games.size(); i++) {
                    statement.setLong(i + 1, games.get(i).getId());
                    // Seeding 0 at each position keeps the result as long as games and covers
                    // games for which GROUP BY returns no row.
                    list.add(0L); // default size (in case the game has no results)
                }

                result = statement.executeQuery();
                // Grouped rows arrive in no guaranteed order, so each is matched to positions by
                // game id; the inner loop does not stop at the first match, so a game listed twice
                // gets its count at both positions, e.g. ids 7, 9, 7 with one row (7, 4) give 4,
                // 0, 4.
                while (result.next()) {
                    // find the position of the matching game
                    long game = result.getLong("game");
                    for (int i = 0; i < games.size(); i++) {
                        if (games.get(i).getId() == game) {
                            // set the size
                            list.set(i, result.getLong("size"));
                        }
                    }
                }
            }

            return list;

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Counts every row in the table across all games and accounts.
     */
    @Override
    public long size() throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            statement = connection.prepareStatement("SELECT count(id) AS size FROM " + table());
            result = statement.executeQuery();
            result.next();
            return result.getLong("size");

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }
}
