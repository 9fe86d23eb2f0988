/*
 * Encodes a SerialList in the binary stream as a presence flag, an int count and that many
 * SerialIO encodings.
 */
package com.elvovex.lib.cash.product.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.cash.product.model.SerialList;

import java.io.IOException;

// safe the seriallist [SerialList]...
public final class SerialListIO {

	// prevent instantiation...
	private SerialListIO() {
	}


	/**
	 * False means a null list. True with a count of zero gives an empty list.
	 */
	public static SerialList read(Input input) throws IOException {
		if (input.readBool()) {
			// read
			SerialList object = new SerialList();
			readObject(input, object);
			return object;
			
		} else {
			// null
			return null;
		}
	}

	public static void write(Output output, SerialList object) throws IOException {
	    if (object != null) {
	    	output.writeBool(true);
			writeObject(output, object);
			
	    } else {
	    	// null
	    	output.writeBool(false);
	    }
	}
	
	
    /**
     * Reads the count, then adds one SerialIO.read result per entry, including any null entries.
     */
    public static void readObject(Input input, SerialList object) throws IOException {
    	// list
    	int size = input.readInt();
    	for (int i = 0; i < size; i++) {
    		// read each
    		object.add(SerialIO.read(input));
    	}
    }
    
    /**
     * The count is written before the elements so that readObject knows how many to read.
     */
    public static void writeObject(Output output, SerialList object) throws IOException {
    	// list
    	int size = object.size();
    	output.writeInt(size);
    	for (int i = 0; i < size; i++) {
    		// write each
    		SerialIO.write(output, object.get(i));
    	}
    }
    
    
}
