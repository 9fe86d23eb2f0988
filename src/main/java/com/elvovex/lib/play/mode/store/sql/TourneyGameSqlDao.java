/*
 * Stores the links between tourneys and games in one SQL table reached through DatabaseManager,
 * with one row per TourneyGame holding its id, the tourney id, the game id and the status bits as
 * an int. Each data method opens its own connection, runs one prepared statement and releases the
 * result set, statement and connection in its finally block. Writes ask for a connection with the
 * flag true and reads with false. Any exception is wrapped as the cause of an IOException. setup
 * creates the table from an XML definition that the other methods then read and write.
 */
package com.elvovex.lib.play.mode.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.model.tourney.TourneyGame;
import com.elvovex.lib.play.mode.model.tourney.TourneyGameList;
import com.elvovex.lib.play.mode.store.TourneyGameDao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * An SQL TourneyGameDao implementation.
 */
public class TourneyGameSqlDao implements TourneyGameDao {

	/**
	 * Name of the database handed to every DatabaseManager.getConnection call.
	 */
	private String database;
	/**
	 * Table name joined straight into every SQL string instead of being bound as a parameter, so
	 * it has to be a valid SQL identifier.
	 */
	private String table;
	
	public TourneyGameSqlDao(String database) {
		// Falls back to the default table name t_tourney_game.
		this(database, "t_tourney_game");
	}
	
	public TourneyGameSqlDao(String database, String table) {
		this.database = database;
		this.table = table;
	}
	
	@Override
	public void setup() throws IOException {
		// create the table if not existing
		try {
			// The definition path comes from this class's package, so it resolves to
			// com/elvovex/lib/play/mode/store/sql/tourney_game.xml.
			DatabaseManager.createTable(database, this.getClass().getPackage().getName().replace('.', '/') + "/tourney_game.xml", table);
		} catch (SQLException e) {
			// The SQLException becomes the cause of an IOException so that setup can keep the
			// interface's IOException signature.
			IOException ioException = new IOException();
			ioException.initCause(e);
			throw ioException;
		}
	}
	
	/**
	 * Every statement builder below reads the table name through this method.
	 */
	public String table() {
		return table;
	}
	
	@Override
	public void create(TourneyGame object) throws IOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			conn = DatabaseManager.getConnection(database, true);

			// A positive id means the caller has chosen the key, so it is inserted as given. Zero
			// or negative leaves the database to generate it, and RETURN_GENERATED_KEYS asks the
			// driver to keep it for getGeneratedKeys.
			if (object.getId() > 0) {
				stmt = conn.prepareStatement("INSERT INTO " + table() + " (id, tourney, game, status ) VALUES (?, ?, ?, ?)");
				stmt.setLong(1, object.getId());
				stmt.setLong(2, object.getTourney().getId());
				stmt.setLong(3, object.getGame().getId());
				// Only the integer of the BitGroup's bits is stored, and get and list rebuild the
				// BitGroup from it.
				stmt.setInt(4, object.getStatus().getBits());
			} else {
				stmt = conn.prepareStatement("INSERT INTO " + table() + " (tourney, game, status ) VALUES (?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
				stmt.setLong(1, object.getTourney().getId());
				stmt.setLong(2, object.getGame().getId());
				stmt.setInt(3, object.getStatus().getBits());
			}
			
			// execute
			stmt.executeUpdate();

			// ask for the id if needed
			if (object.getId() <= 0) {
				// Reads the first column of the generated-key row and writes it back into the
				// object, so the object carries its new id once create returns.
				res = stmt.getGeneratedKeys();
				res.next();
				object.setId(res.getLong(1));
			}
			
		} catch (Exception e) {
			// Catches every Exception, so a NullPointerException from a missing tourney, game or
			// status is also raised as an IOException.
			IOException ioException = new IOException();
			ioException.initCause(e);
			throw ioException;
		} finally {
			DatabaseManager.closeResources(res, stmt, conn);
		}
	}
	
	@Override
	public void update(TourneyGame object) throws IOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = DatabaseManager.getConnection(database, true);
			// Overwrites tourney, game and status of the row with the object's id. If no row
			// matches, zero rows change and no error is raised.
			stmt = conn.prepareStatement("UPDATE " + table() + " SET " +
					"tourney = ?, game = ?, status = ?" +
					" WHERE id = ?");
			stmt.setLong(1, object.getTourney().getId());
			stmt.setLong(2, object.getGame().getId());
			stmt.setInt(3, object.getStatus().getBits());
			
			// the WHERE value
			stmt.setLong(4, object.getId());
			
			// execute
			stmt.executeUpdate();
			
		} catch (Exception e) {
			IOException ioException = new IOException();
			ioException.initCause(e);
			throw ioException;
		} finally {
			// Passes null for the result set because this method never opens one.
			DatabaseManager.closeResources(null, stmt, conn);
		}
	}
	
	@Override
	public void remove(TourneyGame object) throws IOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = DatabaseManager.getConnection(database, true);
			// Deletes by id only, so the object's other fields have no effect here.
			stmt = conn.prepareStatement("DELETE FROM " + table() + " WHERE id = ?");
			stmt.setLong(1, object.getId());
			
			// execute
			stmt.executeUpdate();
			
		} catch (Exception e) {
			IOException ioException = new IOException();
			ioException.initCause(e);
			throw ioException;
		} finally {
			DatabaseManager.closeResources(null, stmt, conn);
		}
	}
	
	@Override
	public TourneyGame get(long id) throws IOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			// Passes false because this method only reads.
			conn = DatabaseManager.getConnection(database, false);
			stmt = conn.prepareStatement("SELECT * FROM " + table() + " WHERE id = ?");
			stmt.setLong(1, id);
            res = stmt.executeQuery();
            // Reads only the first matching row and returns null when there is none.
            if (res.next()) {
            	TourneyGame object = new TourneyGame();
            	// The id comes from the argument, not from the row.
            	object.setId(id);
            	// Tourney and Game are new objects holding only their ids, and their other fields
            	// are not loaded.
            	object.setTourney(new Tourney(res.getLong("tourney")));   	                	
            	object.setGame(new Game(res.getLong("game")));
            	object.setStatus(new BitGroup(res.getInt("status")));
            	
                // done
            	return object;
            	
            } else {
        		// none available
        		return null;
            }
            
		} catch (Exception e) {
			IOException ioException = new IOException();
			ioException.initCause(e);
			throw ioException;
		} finally {
			DatabaseManager.closeResources(res, stmt, conn);
		}
	}
	
	@Override
	public TourneyGame get(Game game) throws IOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			conn = DatabaseManager.getConnection(database, false);
			// The query has no ORDER BY, so if several rows share the game, which one comes back
			// first is up to the database.
			stmt = conn.prepareStatement("SELECT * FROM " + table() + " WHERE game = ?");
			stmt.setLong(1, game.getId());
            res = stmt.executeQuery();
            if (res.next()) {
            	TourneyGame object = new TourneyGame();
            	object.setId(res.getLong("id"));
            	object.setTourney(new Tourney(res.getLong("tourney")));
            	// Reuses the caller's Game instance instead of building one from the stored id.
            	object.setGame(game);
            	object.setStatus(new BitGroup(res.getInt("status")));
            	
            	return object;
            	
            } else {
                // none available
            	return null;
            }
            
		} catch (Exception e) {
			IOException ioException = new IOException();
			ioException.initCause(e);
			throw ioException;
		} finally {
			DatabaseManager.closeResources(res, stmt, conn);
		}
	}

	@Override
	public void update(Game game, BitGroup status) throws IOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = DatabaseManager.getConnection(database, true);
			// Changes only the status, and it does so for every row linked to the game, not just
			// one.
			stmt = conn.prepareStatement("UPDATE " + table() + " SET " +
					"status = ?" +
					" WHERE game = ?");
			stmt.setInt(1, status.getBits());
			stmt.setLong(2, game.getId());
			
			// execute
			stmt.executeUpdate();
			
		} catch (Exception e) {
			IOException ioException = new IOException();
			ioException.initCause(e);
			throw ioException;
		} finally {
			DatabaseManager.closeResources(null, stmt, conn);
		}
	}

	@Override
	public void clear(Tourney tourney) throws IOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = DatabaseManager.getConnection(database, true);
			// Removes every link belonging to the tourney in one statement.
			stmt = conn.prepareStatement("DELETE FROM " + table() + " WHERE tourney = ?");
			stmt.setLong(1, tourney.getId());
			
			// execute
			stmt.executeUpdate();
			
		} catch (Exception e) {
			IOException ioException = new IOException();
			ioException.initCause(e);
			throw ioException;
		} finally {
			DatabaseManager.closeResources(null, stmt, conn);
		}
	}

	@Override
	public TourneyGameList list(Tourney tourney, long start, long limit) throws IOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			conn = DatabaseManager.getConnection(database, false);
			TourneyGameList list = new TourneyGameList();
			// Ordering by id keeps the pages stable between calls, and OFFSET skips start rows.
			stmt = conn.prepareStatement("SELECT * FROM " + table() + " WHERE tourney = ? ORDER BY id ASC LIMIT ? OFFSET ?");
			stmt.setLong(1, tourney.getId());
			// limit and start are capped at Integer.MAX_VALUE. For example, a limit of
			// Long.MAX_VALUE is bound as 2147483647. Negative values pass through unchanged.
			stmt.setLong(2, limit > Integer.MAX_VALUE ? Integer.MAX_VALUE : limit);
			stmt.setLong(3, start > Integer.MAX_VALUE ? Integer.MAX_VALUE : start);
            res = stmt.executeQuery();
            while (res.next()) {
            	TourneyGame object = new TourneyGame();
            	object.setId(res.getLong("id"));
            	// Every element shares the caller's Tourney instance.
            	object.setTourney(tourney);
            	object.setGame(new Game(res.getLong("game")));
            	object.setStatus(new BitGroup(res.getInt("status")));

            	// add to list
            	list.add(object);
            }

            // done
            return list;
            
		} catch (Exception e) {
			IOException ioException = new IOException();
			ioException.initCause(e);
			throw ioException;
		} finally {
			DatabaseManager.closeResources(res, stmt, conn);
		}
	}
	
	@Override
	public long size(Tourney tourney) throws IOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			conn = DatabaseManager.getConnection(database, false);
			// count(id) counts rows whose id is not null.
			stmt = conn.prepareStatement("SELECT count(id) AS size FROM " + table() + " WHERE tourney = ?");
			stmt.setLong(1, tourney.getId());
            res = stmt.executeQuery();

            // read out
            res.next();
            // A count query with no GROUP BY always returns one row, so next() is called without
            // checking its result.
            return res.getLong("size");
            
		} catch (Exception e) {
			IOException ioException = new IOException();
			ioException.initCause(e);
			throw ioException;
		} finally {
			DatabaseManager.closeResources(res, stmt, conn);
		}
	}

	@Override
	public TourneyGameList list(Tourney tourney, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			conn = DatabaseManager.getConnection(database, false);
			
			// filter based on status/statusMask?
			String cond = "WHERE tourney = ? ";
			// When both are given, the filter requires (status AND mask) == set. For example, mask
			// 0110 and set 0010 match status 1011, because 1011 AND 0110 = 0010. With only a mask,
			// any masked bit being set is enough. With only a set, the status must equal it
			// exactly. With neither, only the tourney filters.
			if (statusMask != null) {
				if (statusSet != null) {
					cond += "AND BITAND(status, ?) = ? ";
				} else {
					cond += "AND BITAND(status, ?) > 0 ";
				}
			} else if (statusSet != null) {
				cond += "AND status = ? ";
			}
			
			TourneyGameList list = new TourneyGameList();
			stmt = conn.prepareStatement("SELECT * FROM " + table() + " " + cond + "ORDER BY id ASC LIMIT ? OFFSET ?");
			// Parameters are bound in the same order their placeholders were added: tourney, mask,
			// set, limit, then offset. For example, with no mask but a set, the set goes to index
			// 2, limit to 3 and offset to 4.
			int i = 1;
			stmt.setLong(i++, tourney.getId());
			// Binds the mask only when a mask placeholder was added above.
			if (statusMask != null) stmt.setInt(i++, statusMask.getBits());
			if (statusSet != null) stmt.setInt(i++, statusSet.getBits());
			stmt.setLong(i++, limit > Integer.MAX_VALUE ? Integer.MAX_VALUE : limit);
			stmt.setLong(i++, start > Integer.MAX_VALUE ? Integer.MAX_VALUE : start);
            res = stmt.executeQuery();
            while (res.next()) {
            	TourneyGame object = new TourneyGame();
            	object.setId(res.getLong("id"));
            	object.setTourney(tourney);
            	object.setGame(new Game(res.getLong("game")));
            	object.setStatus(new BitGroup(res.getInt("status")));
            	
            	// add to list
            	list.add(object);
            }
            
            // done
            return list;
            
		} catch (Exception e) {
			IOException ioException = new IOException();
			ioException.initCause(e);
			throw ioException;
		} finally {
			DatabaseManager.closeResources(res, stmt, conn);
		}
	}

	@Override
	public long size(Tourney tourney, BitGroup statusSet, BitGroup statusMask) throws IOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet res = null;
		try {
			conn = DatabaseManager.getConnection(database, false);
			
			// filter based on status/statusMask?
			String cond = "WHERE tourney = ? ";
			if (statusMask != null) {
				if (statusSet != null) {
					cond += "AND BITAND(status, ?) = ? ";
				} else {
					cond += "AND BITAND(status, ?) > 0 ";
				}
			} else if (statusSet != null) {
				cond += "AND status = ? ";
			}

			// Builds the same condition as the filtered list, so this count gives the total that
			// list pages through for the same arguments.
			stmt = conn.prepareStatement("SELECT count(id) AS size FROM " + table() + " " + cond);
			int i = 1;
			stmt.setLong(i++, tourney.getId());
			// Binds mask then set at the indexes that follow the tourney, in the same order as the
			// condition string.
			if (statusMask != null) stmt.setInt(i++, statusMask.getBits());
			if (statusSet != null) stmt.setInt(i++, statusSet.getBits());
            res = stmt.executeQuery();

            // read out
            res.next();
            // The aggregate returns exactly one row, read through the size alias.
            return res.getLong("size");
            
		} catch (Exception e) {
			IOException ioException = new IOException();
			ioException.initCause(e);
			throw ioException;
		} finally {
			DatabaseManager.closeResources(res, stmt, conn);
		}
	}

}
