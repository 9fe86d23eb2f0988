/*
 * Reads and writes Serial values on the binary stream through Input and Output, as a presence flag
 * followed by nine fields in a fixed order. The product goes through ProductIO, and both the
 * issuer and the activator go through AccountIO, each with its own encoding.
 */
package com.elvovex.lib.cash.product.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.cash.product.model.Serial;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

// safe the serial [Serial]...
public final class SerialIO {

	// prevent instantiation...
	private SerialIO() {
	}


	/**
	 * A false flag yields null without reading any fields.
	 */
	public static Serial read(Input input) throws IOException {
		if (input.readBool()) {
			// read
			Serial object = new Serial();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

	public static void write(Output output, Serial object) throws IOException {
	    if (object != null) {
	    	output.writeBool(true);
			writeObject(output, object);
			
	    } else {
	    	// null
	    	output.writeBool(false);
	    }
	}
	
	
    /**
     * Reads id, number, product, count, duration, issuer, issuance, activator and activation.
     * Account and date-time fields alternate near the end, so writeObject must match this order
     * field for field.
     */
    public static void readObject(Input input, Serial object) throws IOException {
    	// id
    	object.setId(input.readLong());
    	
    	// number
    	object.setNumber(input.readString());
    	
    	// product
    	object.setProduct(ProductIO.read(input));
    	
    	// count
    	object.setCount(input.readLong());
    	
    	// duration
    	object.setDuration(input.readLong());
    	
    	// issuer
    	object.setIssuer(AccountIO.read(input));
    	
    	// issuance
    	object.setIssuance(input.readDateTime());
    	
    	// activator
    	object.setActivator(AccountIO.read(input));
    	
    	// activation
    	object.setActivation(input.readDateTime());
    }
    
    /**
     * Issuer and activator are both written through AccountIO, each followed by its own date-time.
     */
    public static void writeObject(Output output, Serial object) throws IOException {
    	// id
    	output.writeLong(object.getId());
    	
    	// number
    	output.writeString(object.getNumber());
    	
    	// product
    	ProductIO.write(output, object.getProduct());
    	
    	// count
    	output.writeLong(object.getCount());
    	
    	// duration
    	output.writeLong(object.getDuration());
    	
    	// issuer
    	AccountIO.write(output, object.getIssuer());
    	
    	// issuance
    	output.writeDateTime(object.getIssuance());
    	
    	// activator
    	AccountIO.write(output, object.getActivator());
    	
    	// activation
    	output.writeDateTime(object.getActivation());
    }
    
    
}
