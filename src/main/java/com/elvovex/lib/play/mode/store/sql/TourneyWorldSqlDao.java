package com.elvovex.lib.play.mode.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.io.impl.ByteArrayInput;
import com.elvovex.lib.base.io.impl.ByteArrayOutput;
import com.elvovex.lib.play.game.store.WorldCoder;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.store.TourneyWorldDao;

import java.io.IOException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialBlob;

/**
 * The DAO implementation for storing our world objects into a database. It uses a coder to decode/code
 * the world objects.
 */
public class TourneyWorldSqlDao implements TourneyWorldDao {
	
	private String database;
	private WorldCoder coder;
	private String table;
	
	public TourneyWorldSqlDao(String database, WorldCoder coder) {
		this(database, coder, "t_tourney_world");
	}

	/**
	 * The table name is concatenated straight into every SQL statement, so it must be a valid
	 * identifier for the target database.
	 */
	public TourneyWorldSqlDao(String database, WorldCoder coder, String table) {
		this.database = database;
		this.coder = coder;
		this.table = table;
	}

	/**
	 * Creates the table from tourney_world.xml in this class's package directory; SQL errors
	 * surface as IOException with the cause kept.
	 */
	public void setup() throws IOException {
		try {
			// set up the table if necessary
			String filename = this.getClass().getPackage().getName().replace('.', '/') + "/tourney_world.xml";
			DatabaseManager.createTable(this.database, filename, this.table);
			
		} catch (SQLException e) {
			throw (IOException) new IOException().initCause(e);
		}
	}
	
	public String table() {
		return this.table;
	}
	
	/**
	 * A null world encodes to null rather than an empty array, so put stores a null payload for
	 * it.
	 */
	private byte[] encode(Object object) throws IOException {
		byte[] bytes = null;
		if (object != null) {
			ByteArrayOutput output = new ByteArrayOutput();
			coder.encodeWorld(output, object);
			bytes = output.toByteArray();
		}
		return bytes;
	}
	
	/**
	 * Null bytes decode to null without touching the coder; any other array, even empty, goes to
	 * the coder.
	 */
	private Object decode(byte[] bytes) throws IOException {
		Object object = null;
		if (bytes != null) {
			ByteArrayInput input = new ByteArrayInput(bytes);
			object = coder.decodeWorld(input);
		}
		return object;
	}
	
	/**
	 * Returns null when no row exists for the tourney or its payload is null or empty; more than
	 * one row would be ignored past the first.
	 */
	public Object get(Tourney tourney) throws IOException {
		// prepare world object return value
		byte[] bytes = null;
		Object object = null;
		
		// delegate to next layer
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			connection = DatabaseManager.getConnection(this.database, false);

			// load world
			statement = connection.prepareStatement("SELECT * FROM " + this.table() + " WHERE tourney = ?");
			statement.setLong(1, tourney.getId());
			
			// execute the query
			result = statement.executeQuery();

			// proceed if we found the entry in the database
			if (result.next()) {
				Blob blob = result.getBlob("payload");
				// An empty blob is treated like a missing one, so bytes stays null and decode
				// returns null.
				if((blob != null) && (blob.length() > 0)) {
					// Blob positions start at 1; the cast limits a payload to Integer.MAX_VALUE
					// bytes.
					bytes = blob.getBytes(1, (int) blob.length());
					
					// assign to actual payload object
					object = bytes;
				}
				// assign
				object = this.decode(bytes);
			}
			
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// free any database resources
			DatabaseManager.closeResources(result, statement, connection);
		}
		
		// return value
		return object;
	}
	
	/**
	 * Inserts a row on first save and updates the payload afterwards, keeping one row per tourney
	 * as long as only this method writes.
	 */
	public void put(Tourney tourney, Object world) throws IOException {
		// prepare for delegated parameters
		Blob blob = null;
		
		// delegate to next layer
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			connection = DatabaseManager.getConnection(this.database, true);
			
			// see if we need to insert a new row
			statement = connection.prepareStatement("SELECT * FROM " + this.table() + " WHERE tourney = ?");
			statement.setLong(1, tourney.getId());
			result = statement.executeQuery();
			// Select-then-write is not atomic, so two concurrent first saves for the same tourney
			// can both take the insert branch.
			if (result.next()) {
				// update...
				statement = connection.prepareStatement("UPDATE " + this.table() + " SET payload = ? WHERE tourney = ?");
				byte[] bytes = this.encode(world);
				blob = ((bytes != null) ? new SerialBlob(bytes) : null);
				statement.setBlob(1, blob);
				statement.setLong(2, tourney.getId());
				
			} else {
				// insert...
				statement = connection.prepareStatement("INSERT INTO " + this.table() + " (tourney, payload ) VALUES (?, ?)");
				statement.setLong(1, tourney.getId());
				byte[] bytes = this.encode(world);
				blob = ((bytes != null) ? new SerialBlob(bytes) : null);
				statement.setBlob(2, blob);
			}

			// commit the statements
			statement.executeUpdate();
			
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// free any database resources
			DatabaseManager.closeResources(result, statement, connection);
		}

	}

	/**
	 * Deleting a tourney with no stored world affects no rows and does not fail.
	 */
	public void remove(Tourney tourney) throws IOException {
		// delegate to next layer
		Connection connection = null;
		PreparedStatement statement = null;
		try {
			connection = DatabaseManager.getConnection(this.database, true);

			// delete world...
			statement = connection.prepareStatement("DELETE FROM " + this.table() + " WHERE tourney = ?");
			statement.setLong(1, tourney.getId());
			
			// commit the statement
			statement.executeUpdate();
			
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		} finally {
			// free any database resources (no result set is used here)
			DatabaseManager.closeResources(null, statement, connection);
		}
	}

}
