/*
 * Converts a Count to and from a binary stream. write emits a presence flag and, for a non-null
 * value, writeObject adds the id and then the count as longs. read consumes the flag and only when
 * it is true builds a new Count and fills it through readObject.
 */
package com.elvovex.lib.data.count.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.count.model.Count;

import java.io.IOException;

/**
 * The (de-)serialize class transfer of Count.
 *
 */
public final class CountIO {

    private CountIO() {
    	// not using this constructor
    }
    
	public static Count read(Input in) throws IOException {
		Count count = null;

		// get data
		boolean dataPresent = in.readBool();
		if (dataPresent) {
			count = new Count();
			readObject(in, count);
		}		
		
		return count;
	}
	
    public static void write(Output out, Count count) throws IOException {
    	// write data
    	if (count != null) {
    		out.writeBool(true);
    		writeObject(out, count);
    	} else {
    		out.writeBool(false);
    	}
    }
    
    /**
     * Reads no flag and assumes it was consumed or the value is known present; the field order
     * must match writeObject.
     */
    public static void readObject(Input in, Count count) throws IOException {
		count.setId(in.readLong());
		count.setCount(in.readLong());		
    }
    
    public static void writeObject(Output out, Count count) throws IOException {
		out.writeLong(count.getId());
		out.writeLong(count.getCount());		
    }
    
}
