/*
 * Keeps string properties as key/value rows in a SQL table of a named database reached through
 * DatabaseManager, by default the table t_property. setup creates the table from an XML definition
 * found under the package path. get, set and remove each open their own connection, bind prop_key
 * and prop_value as statement parameters, turn any failure into an IOException that keeps the
 * original as its cause, and close their resources in finally. Passing a null value to set deletes
 * the key.
 */
package com.elvovex.lib.data.property.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.data.property.store.PropertyDao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PropertySqlDao implements PropertyDao {

	private String database;
	private String table;
	
	public PropertySqlDao(String database) {
		this(database, "t_property");
	}

	public PropertySqlDao(String database, String table) {
		this.database = database;
		this.table = table;
	}

	@Override
	public void setup() throws IOException {
		// The definition path comes from the package name with dots turned into slashes, giving
		// com/elvovex/lib/data/property/store/sql/property.xml.
		try {
			// create table
			DatabaseManager.createTable(database, getClass().getPackage().getName().replace('.', '/') + "/property.xml", table);
		} catch (SQLException e) {
			throw (IOException)new IOException().initCause(e);
		}
	}
	
	/**
	 * The table name is joined directly into every statement's text, so it has to be a valid SQL
	 * table name.
	 */
	public String table() {
		return table;
	}
	
	@Override
	public String get(String key) throws IOException {
		Connection con = null;
		PreparedStatement st = null;
		ResultSet result = null;
		try {
			// connect db
			con = DatabaseManager.getConnection(database, false);
			
			// look up property
			st = con.prepareStatement("SELECT * FROM " + this.table() + " WHERE prop_key = ?");
			st.setString(1, key);
			result = st.executeQuery();
			
			// A missing key returns null; when several rows match, only the first row's value is
			// returned.
			if (!result.next()) return null;
			
			// get property from db row
			return result.getString("prop_value");
			
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			// close db
			DatabaseManager.closeResources(result, st, con);
		}
	}
	
	@Override
	public void set(String key, String value) throws IOException {
		Connection con = null;
		PreparedStatement st = null;
		ResultSet result = null;
		try {
			// connect db
			con = DatabaseManager.getConnection(database, true);
			
			// check for property existence
			st = con.prepareStatement("SELECT * FROM " + this.table() + " WHERE prop_key = ?");
			st.setString(1, key);
			result = st.executeQuery();
			
			// The key is looked up first so that the code can choose between UPDATE, DELETE and
			// INSERT.
			if (result.next()) {
				if (value != null) {
					// set new value
					st = con.prepareStatement("UPDATE " + this.table() + " SET prop_value = ? WHERE prop_key = ?");
					st.setString(1, value);
					st.setString(2, key);
					st.executeUpdate();
				} else {
					// delete property
					st = con.prepareStatement("DELETE FROM " + this.table() + " WHERE prop_key = ?");
					st.setString(1, key);
					st.executeUpdate();
				}
			} else {
				// A null value for a key that is not stored does nothing, so no row is ever
				// written with a null value.
				if (value != null) {
					// add property
					st = con.prepareStatement("INSERT INTO " + this.table() + " (prop_key, prop_value ) VALUES (?, ?)");
					st.setString(1, key);
					st.setString(2, value);
					st.executeUpdate();
				}
			}
			
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			// close db
			DatabaseManager.closeResources(result, st, con);
		}
	}
	
	@Override
	public void remove(String key) throws IOException {
		Connection con = null;
		PreparedStatement st = null;
		try {
			// connect db
			con = DatabaseManager.getConnection(database, true);
			
			// delete property
			st = con.prepareStatement("DELETE FROM " + this.table() + " WHERE prop_key = ?");
			st.setString(1, key);
			st.executeUpdate();
			
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			// close db
			DatabaseManager.closeResources(null, st, con);
		}
	}

}
