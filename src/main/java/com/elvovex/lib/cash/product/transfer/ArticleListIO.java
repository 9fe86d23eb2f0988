/*
 * Encodes an ArticleList as a counted sequence in the binary stream, or as a JSON array, and
 * passes each element to ArticleIO. The outer write adds the presence flag or the array brackets
 * around the element encodings that writeObject produces.
 */
package com.elvovex.lib.cash.product.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONArray;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.cash.product.model.ArticleList;

import java.io.IOException;

// safe the articlelist [ArticleList]...
public final class ArticleListIO {

	// prevent instantiation...
	private ArticleListIO() {
	}


	/**
	 * A false flag means the list itself was null. An empty list instead has a true flag followed
	 * by a count of zero.
	 */
	public static ArticleList read(Input input) throws IOException {
		if (input.readBool()) {
			// read
			ArticleList object = new ArticleList();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

	public static void write(Output output, ArticleList object) throws IOException {
	    if (object != null) {
	    	output.writeBool(true);
			writeObject(output, object);
			
	    } else {
	    	// null
	    	output.writeBool(false);
	    }
	}
	
	
    /**
     * Reads the int count, then that many flagged articles. For example, a count of 2 means two
     * article encodings in a row. An element that was written as null comes back from
     * ArticleIO.read as null and is passed to add.
     */
    public static void readObject(Input input, ArticleList object) throws IOException {
    	// list
    	int size = input.readInt();
    	for (int i = 0; i < size; i++) {
    		// read each
    		object.add(ArticleIO.read(input));
    	}
    }
    
    /**
     * The size goes out before the elements so that readObject knows how many to read.
     */
    public static void writeObject(Output output, ArticleList object) throws IOException {
    	// list
    	int size = object.size();
    	output.writeInt(size);
    	for (int i = 0; i < size; i++) {
    		// write each
    		ArticleIO.write(output, object.get(i));
    	}
    }
    
    
    // JSON support...
    public static ArticleList read(JSONArray input) throws IOException {
		if (input != null) {
			// read
			ArticleList object = new ArticleList();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

    /**
     * array() and endArray() must surround writeObject, because it emits only bare element values.
     */
    public static void write(JSONWriter output, ArticleList object) throws IOException {
	    if (object != null) {
	    	try {
				output.array();
				writeObject(output, object);
				output.endArray();
	    	} catch (JSONException e) {
	    		throw new IOException(e.getMessage());
	    	}
			
	    } else {
	    	// null
	    	try {
				output.value(null);
	    	} catch (JSONException e) {
	    		throw new IOException(e.getMessage());
	    	}
	    }
	}
	
    /**
     * Appends to the given list, so any entries already in it stay ahead of the ones read here.
     */
    public static void readObject(JSONArray input, ArticleList object) throws IOException {
    	try {
	    	// list
	    	for (int i = 0; i < input.length(); i++) {
	    		// read
	    		object.add(ArticleIO.read(input.getJSONObject(i)));
	    	}
	    	
    	} catch (JSONException e) {
    		throw new IOException(e.getMessage());
    	}
    }
    
    /**
     * Must run inside an open JSON array, since it writes only the elements.
     */
    public static void writeObject(JSONWriter output, ArticleList object) throws IOException {
    	// list
    	for (int i = 0; i < object.size(); i++) {
	    	// write
    		ArticleIO.write(output, object.get(i));
    	}
    }

}
