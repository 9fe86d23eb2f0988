package com.elvovex.lib.data.score.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONArray;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.data.score.model.RankingList;

import java.io.IOException;

/**
 * Class for transfer RankingList objects over I/O.
 */
public final class RankingListIO {

    private RankingListIO() {
        // do not use!
    }
    
    /**
     * A false marker yields null, which differs from an empty list that reads back with size zero.
     */
    public static RankingList read(Input input) throws IOException {
        // first some indication if null
        if (input.readBool()) {
            RankingList object = new RankingList();
            readObject(input, object);
            return object;
        } else {
            return null;
        }
    }
    
    public static void write(Output output, RankingList object) throws IOException {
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
     * The int count comes first and each entry then carries its own null marker, so null entries
     * are added to the list as null.
     */
    public static void readObject(Input input, RankingList object) throws IOException {
    	// read object count and create array entries
    	int size = input.readInt();
        // A negative count reads no entries and leaves the list empty.
        for (int i = 0; i < size; i++) {
        	Ranking e = RankingIO.read(input);
            object.add(e);
        }
    }
    
    /**
     * Writes the count before the entries so the reader knows how many to read; e.g. 3 entries
     * give an int 3 followed by three marked rankings.
     */
    public static void writeObject(Output output, RankingList object) throws IOException {
    	// write array entries per object count
    	int size = object.size();
        output.writeInt(size);
        for (int i = 0; i < size; i++) {
        	RankingIO.write(output, object.get(i));
        }
    }
    
    public static RankingList read(JSONArray input) throws IOException {
        // first some indication if null
        if (input != null) {
            RankingList object = new RankingList();
            readObject(input, object);
            return object;
        } else {
            return null;
        }
    }
    
    /**
     * The array brackets are written here; writeObject only emits the elements in between.
     */
    public static void write(JSONWriter output, RankingList object) throws IOException {
        // use a marker if object is null
        if (object != null) {
            try {
                // write null marker and object
                output.array();
                writeObject(output, object);
                output.endArray();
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
     * Entries are added to whatever the list already holds; nothing is cleared first.
     */
    public static void readObject(JSONArray input, RankingList object) throws IOException {
    	try {
	    	// read array entries
	        for (int i=0; i<input.length(); i++) {
	        	// getJSONObject fails on a non-object element, so a JSON null entry ends the read
	        	// with an IOException.
	        	Ranking e = RankingIO.read(input.getJSONObject(i));
	            object.add(e);
	        }
    	} catch (JSONException ex) {
    		throw new IOException(ex.getMessage());
    	}
    }
    
    /**
     * Must run between array() and endArray(); no count is written because JSON arrays carry their
     * own length.
     */
    public static void writeObject(JSONWriter output, RankingList object) throws IOException {
        // write array entries per object count
        for (int i = 0; i < object.size(); i++) {
        	RankingIO.write(output, object.get(i));
        }
    }
    
}
