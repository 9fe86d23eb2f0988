package com.elvovex.lib.data.score.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONArray;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.data.score.model.RatingList;

import java.io.IOException;

/**
 * Class for transfer RatingList objects over I/O.
 */
public final class RatingListIO {

    private RatingListIO() {
        // do not use!
    }
    
    /**
     * A false marker yields null, which differs from an empty list that reads back with size zero.
     */
    public static RatingList read(Input input) throws IOException {
        // first some indication if null
        if (input.readBool()) {
            RatingList object = new RatingList();
            readObject(input, object);
            return object;
        } else {
            return null;
        }
    }
    
    public static void write(Output output, RatingList object) throws IOException {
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
     * The int count comes first and each entry carries its own null marker, so null entries are
     * kept as null.
     */
    public static void readObject(Input input, RatingList object) throws IOException {
    	// read object count and create array entries
    	int size = input.readInt();
        // A negative count reads no entries and leaves the list empty.
        for (int i = 0; i < size; i++) {
        	Rating e = RatingIO.read(input);
            object.add(e);
        }
    }
    
    /**
     * Writes the count before the entries so the reader knows how many to read; e.g. 2 ratings
     * give an int 2 and two marked ratings.
     */
    public static void writeObject(Output output, RatingList object) throws IOException {
    	// write array entries per object count
    	int size = object.size();
        output.writeInt(size);
        for (int i = 0; i < size; i++) {
        	RatingIO.write(output, object.get(i));
        }
    }
    
    public static RatingList read(JSONArray input) throws IOException {
        // first some indication if null
        if (input != null) {
            RatingList object = new RatingList();
            readObject(input, object);
            return object;
        } else {
            return null;
        }
    }
    
    /**
     * The array brackets are written here; writeObject only emits the elements in between.
     */
    public static void write(JSONWriter output, RatingList object) throws IOException {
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
     * Entries are appended to whatever the list already holds; nothing is cleared first.
     */
    public static void readObject(JSONArray input, RatingList object) throws IOException {
    	try {
	    	// read array entries
	        for (int i=0; i<input.length(); i++) {
	        	// A JSON null element fails getJSONObject and ends the read with an IOException.
	        	Rating e = RatingIO.read(input.getJSONObject(i));
	            object.add(e);
	        }
    	} catch (JSONException ex) {
    		throw new IOException(ex.getMessage());
    	}
    }
    
    /**
     * Must run between array() and endArray(); JSON arrays carry their own length, so no count is
     * written.
     */
    public static void writeObject(JSONWriter output, RatingList object) throws IOException {
        // write array entries per object count
        for (int i = 0; i < object.size(); i++) {
        	RatingIO.write(output, object.get(i));
        }
    }
    
}
