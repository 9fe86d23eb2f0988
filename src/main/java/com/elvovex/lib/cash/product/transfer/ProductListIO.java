/*
 * Encodes a ProductList in the binary stream as a flag, an int count and that many ProductIO
 * encodings, or in JSON as an array of product objects. The outer write adds the flag or the
 * brackets, and writeObject emits only the elements.
 */
package com.elvovex.lib.cash.product.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONArray;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.cash.product.model.ProductList;

import java.io.IOException;

// safe the productlist [ProductList]...
public final class ProductListIO {

	// prevent instantiation...
	private ProductListIO() {
	}


	/**
	 * A false flag means a null list. An empty list has a true flag and a count of zero.
	 */
	public static ProductList read(Input input) throws IOException {
		if (input.readBool()) {
			// read
			ProductList object = new ProductList();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

	public static void write(Output output, ProductList object) throws IOException {
	    if (object != null) {
	    	output.writeBool(true);
			writeObject(output, object);
			
	    } else {
	    	// null
	    	output.writeBool(false);
	    }
	}
	
	
    /**
     * Reads the count, then one flagged product per entry. With a count of 2, two ProductIO
     * encodings follow, and a null entry is added as null.
     */
    public static void readObject(Input input, ProductList object) throws IOException {
    	// list
    	int size = input.readInt();
    	for (int i = 0; i < size; i++) {
    		// read each
    		object.add(ProductIO.read(input));
    	}
    }
    
    /**
     * The size is written before the elements so that readObject knows how many to read.
     */
    public static void writeObject(Output output, ProductList object) throws IOException {
    	// list
    	int size = object.size();
    	output.writeInt(size);
    	for (int i = 0; i < size; i++) {
    		// write each
    		ProductIO.write(output, object.get(i));
    	}
    }
    
    
    // JSON support...
    public static ProductList read(JSONArray input) throws IOException {
		if (input != null) {
			// read
			ProductList object = new ProductList();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

    /**
     * array() and endArray() surround writeObject, which writes bare element values.
     */
    public static void write(JSONWriter output, ProductList object) throws IOException {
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
     * Appends to the given list, keeping any entries already in it ahead of the new ones.
     */
    public static void readObject(JSONArray input, ProductList object) throws IOException {
    	try {
	    	// list
	    	for (int i = 0; i < input.length(); i++) {
	    		// read
	    		object.add(ProductIO.read(input.getJSONObject(i)));
	    	}
	    	
    	} catch (JSONException e) {
    		throw new IOException(e.getMessage());
    	}
    }
    
    /**
     * Must run inside an open JSON array on the writer.
     */
    public static void writeObject(JSONWriter output, ProductList object) throws IOException {
    	// list
    	for (int i = 0; i < object.size(); i++) {
	    	// write
    		ProductIO.write(output, object.get(i));
    	}
    }

}
