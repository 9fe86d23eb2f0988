/*
 * Moves Membership values between objects and either the binary stream or JSON. Each encoding
 * holds id, owner, product and expiration, in that order. The owner is delegated to AccountIO and
 * the product to ProductIO. The read and write entry points add the presence flag or the JSON null
 * around readObject and writeObject.
 */
package com.elvovex.lib.cash.product.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.cash.product.model.Membership;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

// safe the membership [Membership]...
public final class MembershipIO {

	// prevent instantiation...
	private MembershipIO() {
	}


	/**
	 * A false flag returns null without reading any of the membership's fields.
	 */
	public static Membership read(Input input) throws IOException {
		if (input.readBool()) {
			// read
			Membership object = new Membership();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

	/**
	 * The flag written first is the one read checks, so a null membership takes only one boolean.
	 */
	public static void write(Output output, Membership object) throws IOException {
	    if (object != null) {
	    	output.writeBool(true);
			writeObject(output, object);
			
	    } else {
	    	// null
	    	output.writeBool(false);
	    }
	}
	
	
    /**
     * Field order must mirror writeObject exactly. A mismatch shifts the stream, for example
     * reading the owner's leading data where the long id was expected.
     */
    public static void readObject(Input input, Membership object) throws IOException {
    	// id
    	object.setId(input.readLong());
    	
    	// owner
    	object.setOwner(AccountIO.read(input));
    	
    	// product
    	object.setProduct(ProductIO.read(input));
    	
    	// expiration
    	object.setExpiration(input.readDateTime());
    }
    
    /**
     * Owner and product are written by their own IO classes, so their encodings sit between the id
     * and the expiration.
     */
    public static void writeObject(Output output, Membership object) throws IOException {
    	// id
    	output.writeLong(object.getId());
    	
    	// owner
    	AccountIO.write(output, object.getOwner());
    	
    	// product
    	ProductIO.write(output, object.getProduct());
    	
    	// expiration
    	output.writeDateTime(object.getExpiration());
    }
    
    
    // JSON support...
    public static Membership read(JSONObject input) throws IOException {
		if (input != null) {
			// read
			Membership object = new Membership();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

    /**
     * Wraps the fields in object() and endObject(). A null membership becomes a JSON null, and a
     * JSONException becomes an IOException with the same message.
     */
    public static void write(JSONWriter output, Membership object) throws IOException {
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
     * Keys are read by name. The nested owner and product objects go to AccountIO and ProductIO,
     * and ProductIO returns null when handed null.
     */
    public static void readObject(JSONObject input, Membership object) throws IOException {
    	try {
	    	// id
	    	object.setId(input.getLong("id"));
	    	
	    	// owner
	    	object.setOwner(AccountIO.read(input.getJSONObject("owner")));
	    	
	    	// product
	    	object.setProduct(ProductIO.read(input.getJSONObject("product")));
	    	
	    	// expiration
	    	object.setExpiration(input.getDateTime("expiration"));
	    	
    	} catch (JSONException e) {
    		throw new IOException(e.getMessage());
    	}
    }
    
    /**
     * Each key is followed by exactly one value. For owner and product, that value is written by
     * the delegate class.
     */
    public static void writeObject(JSONWriter output, Membership object) throws IOException {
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
	    	
	    	// expiration
    		output.key("expiration");
	    	output.value(object.getExpiration());
	    	
    	} catch (JSONException e) {
    		throw new IOException(e.getMessage());
    	}
    }
    
}
