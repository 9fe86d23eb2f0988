/*
 * Stores Exchange records in one SQL table through DatabaseManager, which supplies connections and
 * closes them again. setup creates the table from an XML schema and has to run before the other
 * calls. Each create, update, remove, get, list and size call opens its own connection, runs one
 * or two prepared statements and releases its resources in a finally block. Names are kept unique
 * ignoring case by a lookup before insert and update, and every failure, including a name clash,
 * reaches the caller as an IOException whose cause is the original exception.
 */
package com.elvovex.lib.cash.order.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.cash.order.model.Exchange;
import com.elvovex.lib.cash.order.model.ExchangeList;
import com.elvovex.lib.cash.order.model.ExchangeType;
import com.elvovex.lib.cash.order.store.ExchangeDao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Exchange data object (DO) for persistent SQL storage.
 */
public class ExchangeSqlDao implements ExchangeDao {
  
  /**
   * Name handed to DatabaseManager for schema creation and for every connection request.
   */
  private String database;
  /**
   * Table name concatenated into each SQL string; it is also the table that setup creates.
   */
  private String table;

  public ExchangeSqlDao(String database) {
    this(database, "t_exchange");
  }
  
  public ExchangeSqlDao(String database, String table) {
    this.database = database;
    this.table = table;
  }
  
  @Override
  public void setup() throws IOException {
    // create tables for this DO
    try {
      // Schema is read from exchange.xml in this class's package path, e.g.
      // com/elvovex/lib/cash/order/store/sql/exchange.xml.
      DatabaseManager.createTable(database, this.getClass().getPackage().getName().replace('.', '/') + "/exchange.xml", table);
    } catch(SQLException exc) {
      // initCause returns Throwable, so the cast restores the IOException type while the
      // SQLException stays reachable as the cause.
      throw (IOException)new IOException().initCause(exc);
    }
  }

  /**
   * Every query except the one in setup goes through this accessor, so a subclass overriding it
   * redirects those queries to another table.
   */
  public String table() {
    return table;
  }

  @Override
  public void create(Exchange object) throws IOException {
    Connection con = null;
    PreparedStatement st = null;
    ResultSet rs = null;
    try {
      // The second argument is true in the writing methods create, update and remove and false in
      // the reading ones.
      con = DatabaseManager.getConnection(database, true);

      // check if exchange name already exists (case insensitive)
      st = con.prepareStatement("SELECT * FROM " + table() + " WHERE LOWER(name) = ?");
      // Both sides are lowercased, so "Alpha" and "alpha" count as the same name; a null name
      // fails here and is wrapped like any other error.
      st.setString(1, object.getName().toLowerCase());
      rs = st.executeQuery();
      // This IllegalArgumentException is caught by the catch below, so callers receive it as the
      // cause of an IOException.
      if (rs.next()) {
        // already exist!
        throw new IllegalArgumentException("error.ExchangeNameAlreadyTaken[i18n]: The exchange name is already taken.");
      }

      // A positive id is inserted as given; zero or a negative id lets the database assign the key
      // in the else branch.
      if (object.getId() > 0) {
        // create the exchange
        st = con.prepareStatement("INSERT INTO " + table() + " (id, name, enabled, exchange_type, exchange_account ) VALUES (?, ?, ?, ?, ?)");
        st.setLong(1, object.getId());
        st.setString(2, object.getName());
        st.setBoolean(3, object.isEnabled());
        // The exchange type is stored as its ordinal, so reordering or inserting ExchangeType
        // constants changes how existing rows are read back by get and list.
        st.setInt(4, object.getExchangeType().ordinal());
        st.setString(5, object.getExchangeAccount());

        st.executeUpdate();

      } else {
        // create the exchange
        st = con.prepareStatement("INSERT INTO " + table() + " (name, enabled, exchange_type, exchange_account ) VALUES (?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
        st.setString(1, object.getName());
        st.setBoolean(2, object.isEnabled());
        st.setInt(3, object.getExchangeType().ordinal());
        st.setString(4, object.getExchangeAccount());

        st.executeUpdate();

        // Reads back the generated key and stores it on the passed object; e.g. a new row given
        // key 17 leaves object.getId() returning 17 after the call.
        rs = st.getGeneratedKeys();
        rs.next();
        object.setId( rs.getLong(1) );
      }
      
     } catch (Exception exc) {
        throw (IOException)new IOException().initCause(exc);
    } finally {
      DatabaseManager.closeResources(rs, st, con);
    }
  }

  @Override
  public void update(Exchange object) throws IOException {
    Connection con = null;
    PreparedStatement st = null;
    ResultSet rs = null;
    try {
      con = DatabaseManager.getConnection(database, true);

      // check if name already exists for another exchange (case insensitive)
      st = con.prepareStatement("SELECT * FROM " + table() + " WHERE LOWER(name) = ?");
      st.setString(1, object.getName().toLowerCase());
      rs = st.executeQuery();
      // A match carrying the object's own id is allowed, so renaming exchange 5 from "Alpha" to
      // "alpha" passes, while a match with another id rejects the update.
      if (rs.next() && rs.getLong("id") != object.getId()) {
        // already exist!
        throw new IllegalArgumentException("error.ExchangeNameAlreadyTaken[i18n]: The exchange name is already taken.");
      }

      // update the exchange
      st = con.prepareStatement("UPDATE " + table() + " SET name = ?, enabled = ?, exchange_type = ?, exchange_account = ? WHERE id = ?");
      st.setString(1, object.getName());
      st.setBoolean(2, object.isEnabled());
      st.setInt(3, object.getExchangeType().ordinal());
      st.setString(4, object.getExchangeAccount());
      st.setLong(5, object.getId());

      // An id with no row updates nothing and raises no error.
      st.executeUpdate();

    } catch (Exception exc) {
      throw (IOException)new IOException().initCause(exc);
    } finally {
      DatabaseManager.closeResources(rs, st, con);
    }
  }

  @Override
  public void remove(Exchange object) throws IOException {
    Connection con = null;
    PreparedStatement st = null;
    try {
      con = DatabaseManager.getConnection(database, true);
      
      // remove the exchange
      st = con.prepareStatement("DELETE FROM " + table() + " WHERE id = ?");
      // Deletion goes by id alone; the other fields of the passed object are ignored, and a
      // missing id deletes nothing without error.
      st.setLong(1, object.getId());
 
      st.executeUpdate();

    } catch (Exception exc) {
        throw (IOException)new IOException().initCause(exc);
    } finally {
      DatabaseManager.closeResources(null, st, con);
    }
  }

  @Override
  public Exchange get(long id) throws IOException {
    Connection con = null;
    PreparedStatement st = null;
    ResultSet rs = null;
    try {
      con = DatabaseManager.getConnection(database, false);

      // find id
      st = con.prepareStatement("SELECT * FROM " + table() + " WHERE id = ?");
      st.setLong(1, id);
      rs = st.executeQuery();
      if (!rs.next()) {
        // not found
        return null;
      } else {
        // return exchange
        Exchange exchange = new Exchange();
        // The id is taken from the argument rather than the row; both are equal because the row
        // was selected by it.
        exchange.setId(id);
        exchange.setName(rs.getString("name"));
        exchange.setEnabled(rs.getBoolean("enabled"));
        // Turns the stored ordinal back into the enum; an ordinal outside ExchangeType.values()
        // throws ArrayIndexOutOfBoundsException, which reaches the caller wrapped in an
        // IOException.
        exchange.setExchangeType( ExchangeType.values()[rs.getInt("exchange_type")] );
        exchange.setExchangeAccount(rs.getString("exchange_account"));
        return exchange;
      }

   } catch (Exception exc) {
      throw (IOException)new IOException().initCause(exc);
    } finally {
      DatabaseManager.closeResources(rs, st, con);
    }
  }

  @Override
  public Exchange get(String name) throws IOException {
    Connection con = null;
    PreparedStatement st = null;
    ResultSet rs = null;
    try {
      con = DatabaseManager.getConnection(database, false);

      // find name (case insensitive)
      st = con.prepareStatement("SELECT * FROM " + table() + " WHERE LOWER(name) = ?");
      // Lowercased to match LOWER(name) in the query, so lookups ignore case; only the first
      // matching row is read.
      st.setString(1, name.toLowerCase());
      rs = st.executeQuery();
      if (!rs.next()) {
        // not found
        return null;
      } else {
        // return exchange
        Exchange exchange = new Exchange();
        // Unlike get by id, the id has to come from the row because only the name was given.
        exchange.setId(rs.getLong("id"));
        exchange.setName(rs.getString("name"));
        exchange.setEnabled(rs.getBoolean("enabled"));
        exchange.setExchangeType( ExchangeType.values()[rs.getInt("exchange_type")] );
        exchange.setExchangeAccount(rs.getString("exchange_account"));
        return exchange;
      }

    } catch (Exception exc) {
      throw (IOException)new IOException().initCause(exc);
    } finally {
      DatabaseManager.closeResources(rs, st, con);
    }
  }

  @Override
  public ExchangeList list(long start, long limit) throws IOException {
    Connection con = null;
    PreparedStatement st = null;
    ResultSet rs = null;
    try {
      con = DatabaseManager.getConnection(database, false);
      
      // create exchange list
      ExchangeList list = new ExchangeList();

      // get all exchanges
      st = con.prepareStatement("SELECT * FROM " + table() + " ORDER BY id ASC LIMIT ? OFFSET ?");
      // start is the number of rows skipped and limit the most returned, in ascending id order;
      // e.g. start 20 and limit 10 yields the 21st to 30th exchanges by id.
      st.setLong(1, limit);
      st.setLong(2, start);
      rs = st.executeQuery();
      while (rs.next()) {
        // grab exchange info
        Exchange object = new Exchange();
        object.setId(rs.getLong("id"));
        object.setName(rs.getString("name"));
        object.setEnabled( rs.getBoolean("enabled"));
        object.setExchangeType( ExchangeType.values()[rs.getInt("exchange_type") ]);
        object.setExchangeAccount(rs.getString("exchange_account"));
        list.add(object);
      }
      
      // return list
      return list;
      
    } catch (Exception exc) {
      throw (IOException)new IOException().initCause(exc);
    } finally {
      DatabaseManager.closeResources(rs, st, con);
    }
  }
  
  @Override
  public long size() throws IOException {
    Connection con = null;
    PreparedStatement st = null;
    ResultSet rs = null;
    try {
      con = DatabaseManager.getConnection(database, false);
      
      // get count
      st = con.prepareStatement("SELECT count(id) AS size FROM " + table());
      rs = st.executeQuery();
      // A count query always yields exactly one row, so the result of next() is not checked.
      rs.next();
      
      // return count
      return rs.getLong("size");
      
    } catch (Exception exc) {
      throw (IOException)new IOException().initCause(exc);
    } finally {
      DatabaseManager.closeResources(rs, st, con);
    }
  }

}
