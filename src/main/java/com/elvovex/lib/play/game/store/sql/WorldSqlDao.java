/*
 * Stores one serialized world per game as a blob in an SQL table, converting between the in-memory
 * world object and bytes with the WorldCoder given at construction. put encodes and writes, get
 * reads and decodes, and remove deletes; each opens its own connection, closes its resources in
 * finally and rethrows failures as IOException. A null world is written as a null blob and read
 * back as null, the same result get gives for a game with no row.
 */
package com.elvovex.lib.play.game.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.io.impl.ByteArrayInput;
import com.elvovex.lib.base.io.impl.ByteArrayOutput;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.store.WorldCoder;
import com.elvovex.lib.play.game.store.WorldDao;

import java.io.IOException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialBlob;

/**
 * Stores the game world in an SQL table.
 */
public class WorldSqlDao implements WorldDao {

    private String database;
    /**
     * Serializes worlds for put and deserializes them for get; stored rows read back only while
     * both directions use the same format.
     */
    private WorldCoder coder;
    private String table;

    public WorldSqlDao(String database, WorldCoder coder) {
        this(database, coder, "t_world");
    }

    public WorldSqlDao(String database, WorldCoder coder, String table) {
        this.database = database;
        this.coder = coder;
        this.table = table;
    }

    @Override
    public void setup() throws IOException {
        try {
            DatabaseManager.createTable(database, getClass().getPackage().getName().replace('.', '/') + "/world.xml", table);
        } catch (SQLException e) {
            throw (IOException)(new IOException()).initCause(e);
        }
    }

    public String table() {
        return table;
    }

    /**
     * Returns null for a null world, letting put store a null blob without calling the coder.
     */
    private byte[] encode(Object world) throws IOException {
        byte[] payload = null;
        if (world != null) {
            ByteArrayOutput output = new ByteArrayOutput();
            coder.encodeWorld(output, world);
            payload = output.toByteArray();
        }
        return payload;
    }

    /**
     * A null payload yields null without invoking the coder.
     */
    private Object decode(byte[] payload) throws IOException {
        if (payload != null) {
            return coder.decodeWorld(new ByteArrayInput(payload));
        } else {
            return null;
        }
    }

    /**
     * Returns null when the game has no row or its blob is null or empty; otherwise the blob's
     * bytes are decoded into a world object.
     */
    @Override
    public Object get(Game game) throws IOException {
        byte[] payload = null;

        Object world = null;
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, false);

            statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE game = ?");
            statement.setLong(1, game.getId());
            result = statement.executeQuery();

            if (!result.next()) {
                return world;
            }

            // read the data
            Blob blob = result.getBlob("payload");
            if ((blob != null) && (blob.length() > 0)) {
                // JDBC blob positions start at 1, so this reads the whole blob from its first
                // byte.
                payload = blob.getBytes(1, (int)blob.length());
                world = payload;
            }

            // decode/parse
            return decode(payload);

        } catch(Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Checks for an existing row first, updating its payload if found and inserting a new row
     * otherwise; a null world stores a null payload in either case.
     */
    @Override
    public void put(Game game, Object world) throws IOException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            connection = DatabaseManager.getConnection(database, true);

            statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE game = ?");
            statement.setLong(1, game.getId());
            result = statement.executeQuery();

            // update or insert world
            if (result.next()) {
                statement = connection.prepareStatement("UPDATE " + table() + " SET payload = ? WHERE game = ?");
                // Encoding runs before executeUpdate, so a coder failure throws before anything is
                // written.
                byte[] payload = encode(world);
                statement.setBlob(1, payload != null ? new SerialBlob(payload) : null);
                statement.setLong(2, game.getId());
                statement.executeUpdate();

            } else {
                statement = connection.prepareStatement("INSERT INTO " + table() + " (game, payload ) VALUES (?, ?)");
                statement.setLong(1, game.getId());
                byte[] payload = encode(world);
                statement.setBlob(2, payload != null ? new SerialBlob(payload) : null);
                statement.executeUpdate();
            }

        } catch (Exception e) {
            throw (IOException)(new IOException()).initCause(e);

        } finally {
            DatabaseManager.closeResources(result, statement, connection);
        }
    }

    /**
     * Deletes the game's world row; a game without one is a silent no-op.
     */
    @Override
    public void remove(Game game) throws IOException {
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
}
