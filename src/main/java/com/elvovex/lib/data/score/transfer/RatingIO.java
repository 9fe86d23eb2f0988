package com.elvovex.lib.data.score.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

/**
 * Class for transfer Rating objects over I/O.
 */
public final class RatingIO {

    private RatingIO() {
        // do not use!
    }
    
    /**
     * Reads the form made by write(Output, Rating): a boolean marker, then the fields only when
     * the marker is true.
     */
    public static Rating read(Input input) throws IOException {
        // first some indication if null
        if (input.readBool()) {
            Rating object = new Rating();
            readObject(input, object);
            return object;
        } else {
            return null;
        }
    }
    
    public static void write(Output output, Rating object) throws IOException {
        // use a marker if object is null
        if (object != null) {
            // write null marker and object
            output.writeBool(true);
            writeObject(output, object);
        } else {
            // write null marker to indicate null and write nothing else
            output.writeBool(false);
        }
    }
    
    /**
     * Order must match writeObject(Output, Rating): id, account, rating, volatility, competitions;
     * the binary stream has no field names.
     */
    public static void readObject(Input input, Rating object) throws IOException {
        // read from transfer stream
        object.setId(input.readLong());
        object.setAccount(AccountIO.read(input));
        // Rating and volatility are read as doubles and competitions as an int; changing a type
        // shifts every later field.
        object.setRating(input.readDouble());
        object.setVolatility(input.readDouble());
        object.setCompetitions(input.readInt());
    }
    
    /**
     * Writes fields in the order readObject expects; any change must be made on both sides at
     * once.
     */
    public static void writeObject(Output output, Rating object) throws IOException {
        // write into transfer stream
        output.writeLong(object.getId());
        AccountIO.write(output, object.getAccount());
        output.writeDouble(object.getRating());
        output.writeDouble(object.getVolatility());
        output.writeInt(object.getCompetitions());
    }
    
    public static Rating read(JSONObject input) throws IOException {
        // first some indication if null
        if (input != null) {
            Rating object = new Rating();
            readObject(input, object);
            return object;
        } else {
            return null;
        }
    }
    
    /**
     * JSON form of null is a plain null value, matching read(JSONObject) returning null for null
     * input.
     */
    public static void write(JSONWriter output, Rating object) throws IOException {
        // use a marker if object is null
        if (object != null) {
            try {
                // write null marker and object
                output.object();
                writeObject(output, object);
                output.endObject();
            } catch (JSONException e) {
                throw new IOException(e.getMessage());
            }
        } else {
            try {
                // write null marker to indicate null and write nothing else
                output.value(null);
            } catch (JSONException e) {
                throw new IOException(e.getMessage());
            }
        }
    }
    
    /**
     * Any missing or mistyped key fails the whole read as IOException.
     */
    public static void readObject(JSONObject input, Rating object) throws IOException {
        // read from transfer stream
        try {
            object.setId(input.getLong("id"));
            object.setAccount(AccountIO.read(input.getJSONObject("account")));
            object.setRating(input.getDouble("rating"));
            object.setVolatility(input.getDouble("volatility"));
            object.setCompetitions(input.getInt("competitions"));
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }
    
    /**
     * Keys must match those read by readObject(JSONObject, Rating).
     */
    public static void writeObject(JSONWriter output, Rating object) throws IOException {
        // write into transfer stream
        try {
            output.key("id");
            output.value(object.getId());
            output.key("account");
            AccountIO.write(output, object.getAccount());
            output.key("rating");
            output.value(object.getRating());
            output.key("volatility");
            output.value(object.getVolatility());
            output.key("competitions");
            output.value(object.getCompetitions());
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }
    
}
