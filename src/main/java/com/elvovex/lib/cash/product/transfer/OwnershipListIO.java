/*
 * Encodes an OwnershipList in the binary stream as a flag, an int count and that many OwnershipIO
 * encodings, or in JSON as an array of ownership objects. The element methods write no brackets or
 * flag of their own; the outer write supplies them.
 */
package com.elvovex.lib.cash.product.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONArray;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.cash.product.model.OwnershipList;

import java.io.IOException;

// safe the ownershiplist [OwnershipList]...
public final class OwnershipListIO {

	// prevent instantiation...
	private OwnershipListIO() {
	}


	/**
	 * A false flag means a null list. A true flag with a count of zero gives an empty list.
	 */
	public static OwnershipList read(Input input) throws IOException {
		if (input.readBool()) {
			// read
			OwnershipList object = new OwnershipList();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

	public static void write(Output output, OwnershipList object) throws IOException {
	    if (object != null) {
	    	output.writeBool(true);
			writeObject(output, object);
			
	    } else {
	    	// null
	    	output.writeBool(false);
	    }
	}
	
	
    /**
     * Reads the count and then adds one OwnershipIO.read result per entry. A count of 3 consumes
     * three flagged ownerships, and a null entry is added as null.
     */
    public static void readObject(Input input, OwnershipList object) throws IOException {
    	// list
    	int size = input.readInt();
    	for (int i = 0; i < size; i++) {
    		// read each
    		object.add(OwnershipIO.read(input));
    	}
    }
    
    /**
     * The size is written first so that the reader knows when to stop.
     */
    public static void writeObject(Output output, OwnershipList object) throws IOException {
    	// list
    	int size = object.size();
    	output.writeInt(size);
    	for (int i = 0; i < size; i++) {
    		// write each
    		OwnershipIO.write(output, object.get(i));
    	}
    }
    
    
    // JSON support...
    public static OwnershipList read(JSONArray input) throws IOException {
		if (input != null) {
			// read
			OwnershipList object = new OwnershipList();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

    /**
     * array() must come before writeObject and endArray() after it, because writeObject writes
     * only bare values.
     */
    public static void write(JSONWriter output, OwnershipList object) throws IOException {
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
     * Appends each parsed element to the given list, after whatever it already holds.
     */
    public static void readObject(JSONArray input, OwnershipList object) throws IOException {
    	try {
	    	// list
	    	for (int i = 0; i < input.length(); i++) {
	    		// read
	    		object.add(OwnershipIO.read(input.getJSONObject(i)));
	    	}
	    	
    	} catch (JSONException e) {
    		throw new IOException(e.getMessage());
    	}
    }
    
    /**
     * Expects an open JSON array on the writer.
     */
    public static void writeObject(JSONWriter output, OwnershipList object) throws IOException {
    	// list
    	for (int i = 0; i < object.size(); i++) {
	    	// write
    		OwnershipIO.write(output, object.get(i));
    	}
    }

}
