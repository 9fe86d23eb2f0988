/*
 * Converts Article values to and from a binary stream through Input and Output, and to and from
 * JSON through JSONObject and JSONWriter. The read and write methods deal with a null article and
 * pass the fields to readObject and writeObject, which handle them in one fixed order. The product
 * and upgrade fields are delegated to ProductIO, so each article encoding holds two nested product
 * encodings that may each be null.
 */
package com.elvovex.lib.cash.product.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.cash.product.model.Article;

import java.io.IOException;

// safe the article [Article]...
public final class ArticleIO {

	// prevent instantiation...
	private ArticleIO() {
	}


	/**
	 * Expects the presence flag that write puts first; a false flag yields null and nothing more
	 * is consumed.
	 */
	public static Article read(Input input) throws IOException {
		if (input.readBool()) {
			// read
			Article object = new Article();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

	/**
	 * Writes true before the fields, or only false for a null article, so read can tell the two
	 * cases apart.
	 */
	public static void write(Output output, Article object) throws IOException {
	    if (object != null) {
	    	output.writeBool(true);
			writeObject(output, object);
			
	    } else {
	    	// null
	    	output.writeBool(false);
	    }
	}
	
	
    /**
     * Must read in exactly the order writeObject writes. If one side is reordered, every later
     * field is misread. Product and upgrade each start with their own flag, so either may come
     * back null.
     */
    public static void readObject(Input input, Article object) throws IOException {
    	// id
    	object.setId(input.readLong());
    	
    	// title
    	object.setTitle(input.readString());
    	
    	// product
    	object.setProduct(ProductIO.read(input));
    	
    	// upgrade
    	object.setUpgrade(ProductIO.read(input));
    	
    	// price
    	object.setPrice(input.readInt());
    	
    	// expiration
    	object.setExpiration(input.readDateTime());
    	
    	// count
    	object.setCount(input.readLong());
    	
    	// duration
    	object.setDuration(input.readLong());
    }
    
    /**
     * Price is an int while id, count and duration are longs. For example, a price of 500 fills a
     * four-byte-int slot and a count of 3 fills a long slot, and readObject must use the same
     * widths.
     */
    public static void writeObject(Output output, Article object) throws IOException {
    	// id
    	output.writeLong(object.getId());
    	
    	// title
    	output.writeString(object.getTitle());
    	
    	// product
    	ProductIO.write(output, object.getProduct());
    	
    	// upgrade
    	ProductIO.write(output, object.getUpgrade());
    	
    	// price
    	output.writeInt(object.getPrice());
    	
    	// expiration
    	output.writeDateTime(object.getExpiration());
    	
    	// count
    	output.writeLong(object.getCount());
    	
    	// duration
    	output.writeLong(object.getDuration());
    }
    
    
    // JSON support...
    public static Article read(JSONObject input) throws IOException {
		// A null JSONObject gives null, which matches the JSON null that write emits for a null
		// article.
		if (input != null) {
			// read
			Article object = new Article();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

    /**
     * Wraps the fields in object() and endObject(). Any JSONException is rethrown as an
     * IOException carrying only its message.
     */
    public static void write(JSONWriter output, Article object) throws IOException {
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
     * Fields are looked up by key, so their order in the JSON does not matter here. A failing
     * getter ends the read with an IOException.
     */
    public static void readObject(JSONObject input, Article object) throws IOException {
    	try {
	    	// id
	    	object.setId(input.getLong("id"));
	    	
	    	// title
	    	object.setTitle(input.getString("title"));
	    	
	    	// product
	    	object.setProduct(ProductIO.read(input.getJSONObject("product")));
	    	
	    	// upgrade
	    	object.setUpgrade(ProductIO.read(input.getJSONObject("upgrade")));
	    	
	    	// price
	    	object.setPrice(input.getInt("price"));
	    	
	    	// expiration
	    	object.setExpiration(input.getDateTime("expiration"));
	    	
	    	// count
	    	object.setCount(input.getLong("count"));
	    	
	    	// duration
	    	object.setDuration(input.getLong("duration"));
	    	
    	} catch (JSONException e) {
    		throw new IOException(e.getMessage());
    	}
    }
    
    /**
     * Each key must be followed by exactly one value. For product and upgrade, ProductIO.write
     * supplies that value as a nested object or null.
     */
    public static void writeObject(JSONWriter output, Article object) throws IOException {
    	try {
	    	// id
    		output.key("id");
	    	output.value(object.getId());
	    	
	    	// title
    		output.key("title");
	    	output.value(object.getTitle());
	    	
	    	// product
    		output.key("product");
	    	ProductIO.write(output, object.getProduct());
	    	
	    	// upgrade
    		output.key("upgrade");
	    	ProductIO.write(output, object.getUpgrade());
	    	
	    	// price
    		output.key("price");
	    	output.value(object.getPrice());
	    	
	    	// expiration
    		output.key("expiration");
	    	output.value(object.getExpiration());
	    	
	    	// count
    		output.key("count");
	    	output.value(object.getCount());
	    	
	    	// duration
    		output.key("duration");
	    	output.value(object.getDuration());
	    	
    	} catch (JSONException e) {
    		throw new IOException(e.getMessage());
    	}
    }
    
}
