/*
 * Converts Ownership values to and from the binary stream and JSON. An ownership is an id, an
 * owner handled by AccountIO, a product handled by ProductIO, and a long count, always in that
 * order. The read and write methods wrap readObject and writeObject with a presence flag or a JSON
 * null so that a null ownership round-trips.
 */
package com.elvovex.lib.cash.product.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.cash.product.model.Ownership;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

// safe the ownership [Ownership]...
public final class OwnershipIO {

	// prevent instantiation...
	private OwnershipIO() {
	}


	/**
	 * A false leading flag returns null and stops there.
	 */
	public static Ownership read(Input input) throws IOException {
		if (input.readBool()) {
			// read
			Ownership object = new Ownership();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

	/**
	 * Writes true and then the fields, or false alone for null.
	 */
	public static void write(Output output, Ownership object) throws IOException {
	    if (object != null) {
	    	output.writeBool(true);
			writeObject(output, object);
			
	    } else {
	    	// null
	    	output.writeBool(false);
	    }
	}
	
	
    /**
     * Reads id, owner, product and count in the same order writeObject uses. Swapping any two of
     * them misreads the rest of the stream.
     */
    public static void readObject(Input input, Ownership object) throws IOException {
    	// id
    	object.setId(input.readLong());
    	
    	// owner
    	object.setOwner(AccountIO.read(input));
    	
    	// product
    	object.setProduct(ProductIO.read(input));
    	
    	// count
    	object.setCount(input.readLong());
    }
    
    /**
     * Count is written as a long, for example 3 units, matching the readLong in readObject.
     */
    public static void writeObject(Output output, Ownership object) throws IOException {
    	// id
    	output.writeLong(object.getId());
    	
    	// owner
    	AccountIO.write(output, object.getOwner());
    	
    	// product
    	ProductIO.write(output, object.getProduct());
    	
    	// count
    	output.writeLong(object.getCount());
    }
    
    
    // JSON support...
    public static Ownership read(JSONObject input) throws IOException {
		if (input != null) {
			// read
			Ownership object = new Ownership();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

    /**
     * Brackets the fields with object() and endObject(). A null ownership is written as a JSON
     * null, and a JSONException is rethrown as an IOException keeping its message.
     */
    public static void write(JSONWriter output, Ownership object) throws IOException {
	    if (object != null) {
	    	try {
				output.object();
				writeObject(output, object);
				output.endObject();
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
     * Looks each field up by key. Nested owner and product objects are handed to their IO classes,
     * and a getter failure surfaces as an IOException.
     */
    public static void readObject(JSONObject input, Ownership object) throws IOException {
    	try {
	    	// id
	    	object.setId(input.getLong("id"));
	    	
	    	// owner
	    	object.setOwner(AccountIO.read(input.getJSONObject("owner")));
	    	
	    	// product
	    	object.setProduct(ProductIO.read(input.getJSONObject("product")));
	    	
	    	// count
	    	object.setCount(input.getLong("count"));
	    	
    	} catch (JSONException e) {
    		throw new IOException(e.getMessage());
    	}
    }
    
    /**
     * The key names written here must stay the same as the ones readObject looks up, or reading
     * fails.
     */
    public static void writeObject(JSONWriter output, Ownership object) throws IOException {
    	try {
	    	// id
    		output.key("id");
	    	output.value(object.getId());
	    	
	    	// owner
    		output.key("owner");
	    	AccountIO.write(output, object.getOwner());
	    	
	    	// product
    		output.key("product");
	    	ProductIO.write(output, object.getProduct());
	    	
	    	// count
    		output.key("count");
	    	output.value(object.getCount());
	    	
    	} catch (JSONException e) {
    		throw new IOException(e.getMessage());
    	}
    }
    
}
