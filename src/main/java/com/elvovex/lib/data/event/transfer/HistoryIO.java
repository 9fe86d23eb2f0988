/*
 * Serializes a History as a presence flag followed by its fields: the id as a long, the account
 * through AccountIO, the date-time, and the event text as a string. read allocates a History only
 * when the flag is true. readObject and writeObject must keep the same field order, because the
 * stream holds no field names.
 */
package com.elvovex.lib.data.event.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.event.model.History;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

/**
 * The (de-)serialize class transfer of History.
 *
 */
public final class HistoryIO {

    private HistoryIO() {
    	// not using this constructor
    }
    
	public static History read(Input in) throws IOException {
		History history = null;

		// get data
		boolean dataPresent = in.readBool();
		if (dataPresent) {
			history = new History();
			readObject(in, history);
		}		
		
		return history;
	}
	
    public static void write(Output out, History history) throws IOException {
    	// write data
    	if (history != null) {
    		out.writeBool(true);
    		writeObject(out, history);
    	} else {
    		out.writeBool(false);
    	}
    }
    
    public static void readObject(Input in, History history) throws IOException {
		history.setId(in.readLong());
		// AccountIO reads its part here, so the account encoding sits between the id and the
		// date-time in the stream.
		history.setAccount(AccountIO.read(in));
		history.setDateTime(in.readDateTime());
		history.setEvent(in.readString());
    }
    
    public static void writeObject(Output out, History history) throws IOException {
		out.writeLong(history.getId());
		AccountIO.write(out, history.getAccount());
		out.writeDateTime(history.getDateTime());
		out.writeString(history.getEvent());
    }
    
}
