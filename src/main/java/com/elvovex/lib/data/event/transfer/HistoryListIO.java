/*
 * Serializes a HistoryList as a presence flag, then an int size, then each element through
 * HistoryIO, so each element carries its own flag. read allocates a list only when the flag is
 * true and returns null otherwise; readObject and writeObject handle just the size and elements.
 */
package com.elvovex.lib.data.event.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.event.model.HistoryList;

import java.io.IOException;

/**
 * The (de-)serialize class transfer of a list of histories.
 *
 */
public final class HistoryListIO {

    private HistoryListIO() {
    	// not using this constructor
    }
    
	public static HistoryList read(Input in) throws IOException {
		HistoryList list = null;

		// get data
		boolean dataPresent = in.readBool();
		if (dataPresent) {
			list = new HistoryList();
			readObject(in, list);
		}		
		
		return list;
	}
	
    public static void write(Output out, HistoryList list) throws IOException {
    	// write data
    	if (list != null) {
    		out.writeBool(true);
    		writeObject(out, list);
    	} else {
    		out.writeBool(false);
    	}
    }
    
    public static void readObject(Input in, HistoryList list) throws IOException {
    	// A zero or negative size makes the loop read nothing further.
    	int size = in.readInt();
    	for (int i=0; i<size; i++) {
    		list.add(HistoryIO.read(in));
    	}
    }
    
    public static void writeObject(Output out, HistoryList list) throws IOException {
    	int size = list.size();
    	out.writeInt(size);
    	for (int i=0; i<size; i++) {
    		// A null entry costs only a false flag here and is read back as a null element.
    		HistoryIO.write(out, list.get(i));
    	}    	
    }
    
}
