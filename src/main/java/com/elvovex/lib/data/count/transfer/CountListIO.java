/*
 * Serializes a CountList as a presence flag, then an int size, then each element through CountIO,
 * so every element carries its own flag. read allocates a list only when the flag is true and
 * returns null otherwise, while readObject and writeObject handle just the size and the elements.
 */
package com.elvovex.lib.data.count.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.count.model.CountList;

import java.io.IOException;

/**
 * The (de-)serialize class transfer of a list of counts.
 *
 */
public final class CountListIO {

    private CountListIO() {
    	// not using this constructor
    }
    
	public static CountList read(Input in) throws IOException {
		CountList list = null;

		// get data
		boolean dataPresent = in.readBool();
		if (dataPresent) {
			list = new CountList();
			readObject(in, list);
		}		
		
		return list;
	}
	
    public static void write(Output out, CountList list) throws IOException {
    	// write data
    	if (list != null) {
    		out.writeBool(true);
    		writeObject(out, list);
    	} else {
    		out.writeBool(false);
    	}
    }
    
    public static void readObject(Input in, CountList list) throws IOException {
    	// A zero or negative size makes the loop read nothing further.
    	int size = in.readInt();
    	for (int i=0; i<size; i++) {
    		// A false element flag makes CountIO.read return null, which is passed to add as is.
    		list.add(CountIO.read(in));
    	}
    }
    
    public static void writeObject(Output out, CountList list) throws IOException {
    	int size = list.size();
    	out.writeInt(size);
    	for (int i=0; i<size; i++) {
    		CountIO.write(out, list.get(i));
    	}    	
    }
    
}
