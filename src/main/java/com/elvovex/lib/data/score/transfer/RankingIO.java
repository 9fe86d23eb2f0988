package com.elvovex.lib.data.score.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

/**
 * Class for transfer Ranking objects over I/O.
 */
public final class RankingIO {

    private RankingIO() {
        // do not use!
    }
    
    /**
     * Reads the form made by write(Output, Ranking): a boolean marker, then the fields only when
     * the marker is true.
     */
    public static Ranking read(Input input) throws IOException {
        // first some indication if null
        if (input.readBool()) {
            Ranking object = new Ranking();
            readObject(input, object);
            return object;
        } else {
            return null;
        }
    }
    
    public static void write(Output output, Ranking object) throws IOException {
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
     * Field order must match writeObject(Output, Ranking) exactly, since the binary stream carries
     * no field names; id, account, rank.
     */
    public static void readObject(Input input, Ranking object) throws IOException {
        // read from transfer stream
        object.setId(input.readLong());
        // The account carries its own null marker, so a ranking without an account reads back with
        // a null account.
        object.setAccount(AccountIO.read(input));
        object.setRank(input.readLong());
    }
    
    /**
     * Writes id, account and rank in the order readObject expects; reordering breaks every reader
     * of existing streams.
     */
    public static void writeObject(Output output, Ranking object) throws IOException {
        // write into transfer stream
        output.writeLong(object.getId());
        AccountIO.write(output, object.getAccount());
        output.writeLong(object.getRank());
    }
    
    public static Ranking read(JSONObject input) throws IOException {
        // first some indication if null
        if (input != null) {
            Ranking object = new Ranking();
            readObject(input, object);
            return object;
        } else {
            return null;
        }
    }
    
    /**
     * JSON form of null is a plain null value rather than an empty object, matching
     * read(JSONObject) returning null for null input.
     */
    public static void write(JSONWriter output, Ranking object) throws IOException {
        // use a marker if object is null
        if (object != null) {
            try {
                // write null marker and object
                output.object();
                writeObject(output, object);
                output.endObject();
            } catch (JSONException e) {
                // JSON errors are rethrown as IOException with only the message, so callers handle
                // one exception type for both formats.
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
     * Missing "id", "account" or "rank" keys fail as IOException rather than leaving defaults.
     */
    public static void readObject(JSONObject input, Ranking object) throws IOException {
        // read from transfer stream
        try {
            object.setId(input.getLong("id"));
            object.setAccount(AccountIO.read(input.getJSONObject("account")));
            object.setRank(input.getLong("rank"));
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }
    
    /**
     * Keys must match those read by readObject(JSONObject, Ranking).
     */
    public static void writeObject(JSONWriter output, Ranking object) throws IOException {
        // write into transfer stream
        try {
            output.key("id");
            output.value(object.getId());
            output.key("account");
            AccountIO.write(output, object.getAccount());
            output.key("rank");
            output.value(object.getRank());
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }
    
}
