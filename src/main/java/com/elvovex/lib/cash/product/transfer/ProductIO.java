/*
 * Converts Product values to and from the binary stream and JSON. It is also the encoder the other
 * transfer classes call for their nested product fields. A product is a long id, a name and a
 * description, handled in that order. The read and write entry points deal with null through a
 * presence flag or a JSON null and leave the fields to readObject and writeObject.
 */
package com.elvovex.lib.cash.product.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.cash.product.model.Product;

import java.io.IOException;

// safe the product [Product]...
public final class ProductIO {

	// prevent instantiation...
	private ProductIO() {
	}


	/**
	 * Reads the presence flag first. False yields null, which callers store as an absent product.
	 */
	public static Product read(Input input) throws IOException {
		if (input.readBool()) {
			// read
			Product object = new Product();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

	/**
	 * Callers such as ArticleIO rely on this flag, so a null product takes just one boolean in
	 * their stream.
	 */
	public static void write(Output output, Product object) throws IOException {
	    if (object != null) {
	    	output.writeBool(true);
			writeObject(output, object);
			
	    } else {
	    	// null
	    	output.writeBool(false);
	    }
	}
	
	
    /**
     * Must match writeObject's order: the long id, then name, then description.
     */
    public static void readObject(Input input, Product object) throws IOException {
    	// id
    	object.setId(input.readLong());
    	
    	// name
    	object.setName(input.readString());
    	
    	// description
    	object.setDescription(input.readString());
    }
    
    public static void writeObject(Output output, Product object) throws IOException {
    	// id
    	output.writeLong(object.getId());
    	
    	// name
    	output.writeString(object.getName());
    	
    	// description
    	output.writeString(object.getDescription());
    }
    
    
    // JSON support...
    public static Product read(JSONObject input) throws IOException {
		// Returns null for a null object, so callers can pass a getJSONObject result straight in.
		if (input != null) {
			// read
			Product object = new Product();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

    /**
     * Wraps the fields in object() and endObject(). A null product becomes a JSON null, and a
     * JSONException turns into an IOException with its message.
     */
    public static void write(JSONWriter output, Product object) throws IOException {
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
     * A failing getter ends the read with an IOException.
     */
    public static void readObject(JSONObject input, Product object) throws IOException {
    	try {
	    	// id
	    	object.setId(input.getLong("id"));
	    	
	    	// name
	    	object.setName(input.getString("name"));
	    	
	    	// description
	    	object.setDescription(input.getString("description"));
	    	
    	} catch (JSONException e) {
    		throw new IOException(e.getMessage());
    	}
    }
    
    /**
     * The keys id, name and description are the ones readObject looks up, so renaming one on only
     * one side breaks reading.
     */
    public static void writeObject(JSONWriter output, Product object) throws IOException {
    	try {
	    	// id
    		output.key("id");
	    	output.value(object.getId());
	    	
	    	// name
    		output.key("name");
	    	output.value(object.getName());
	    	
	    	// description
    		output.key("description");
	    	output.value(object.getDescription());
	    	
    	} catch (JSONException e) {
    		throw new IOException(e.getMessage());
    	}
    }
    
}
