package com.elvovex.lib.cash.product.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONArray;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.cash.product.model.MembershipList;

import java.io.IOException;

// safe the membershiplist [MembershipList]...
public final class MembershipListIO {

	// prevent instantiation...
	private MembershipListIO() {
	}


	/**
	 * A false flag means a null list; an empty list is stored as true with a size of 0.
	 */
	public static MembershipList read(Input input) throws IOException {
		if (input.readBool()) {
			// read
			MembershipList object = new MembershipList();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

	/**
	 * The presence flag keeps a null list distinct from an empty one.
	 */
	public static void write(Output output, MembershipList object) throws IOException {
	    if (object != null) {
	    	output.writeBool(true);
			writeObject(output, object);
			
	    } else {
	    	// null
	    	output.writeBool(false);
	    }
	}
	
	
    /**
     * Reads exactly the written count; each entry may be null through its own flag.
     */
    public static void readObject(Input input, MembershipList object) throws IOException {
    	// list
    	int size = input.readInt();
    	for (int i = 0; i < size; i++) {
    		// read each
    		object.add(MembershipIO.read(input));
    	}
    }
    
    /**
     * The count is written before the entries so readers can size the loop.
     */
    public static void writeObject(Output output, MembershipList object) throws IOException {
    	// list
    	int size = object.size();
    	output.writeInt(size);
    	for (int i = 0; i < size; i++) {
    		// write each
    		MembershipIO.write(output, object.get(i));
    	}
    }
    
    
    // JSON support...
    public static MembershipList read(JSONArray input) throws IOException {
		// A null JSON array yields a null list.
		if (input != null) {
			// read
			MembershipList object = new MembershipList();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

    /**
     * Opens and closes the array around the elements; null becomes a JSON null.
     */
    public static void write(JSONWriter output, MembershipList object) throws IOException {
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
     * Null array entries come back as null memberships.
     */
    public static void readObject(JSONArray input, MembershipList object) throws IOException {
    	try {
	    	// list
	    	for (int i = 0; i < input.length(); i++) {
	    		// read
	    		object.add(MembershipIO.read(input.getJSONObject(i)));
	    	}
	    	
    	} catch (JSONException e) {
    		throw new IOException(e.getMessage());
    	}
    }
    
    /**
     * The caller must provide the surrounding array brackets.
     */
    public static void writeObject(JSONWriter output, MembershipList object) throws IOException {
    	// list
    	for (int i = 0; i < object.size(); i++) {
	    	// write
    		MembershipIO.write(output, object.get(i));
    	}
    }

}
