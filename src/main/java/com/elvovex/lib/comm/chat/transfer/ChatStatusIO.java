/*
 * Converts a ChatStatus to and from the stream as one int, its active user count. read and write
 * add a boolean flag so that a null status round-trips.
 */
package com.elvovex.lib.comm.chat.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.chat.model.ChatStatus;

import java.io.IOException;

public final class ChatStatusIO {

	private ChatStatusIO() {
		// ok.
	}
	
	public static ChatStatus read(Input input) throws IOException {
		// valid object?
		ChatStatus object;
		if (input.readBool()) {
			// yes, read object			
			object = new ChatStatus();
			readObject(input, object);
		} else {
			// no, null.
			object = null;
		}

		// done.
		return object;
	}

	public static void write(Output output, ChatStatus object) throws IOException {
		// valid object?
		if (object != null) {
			// yes, write flag and object
			output.writeBool(true);
			writeObject(output, object);
		} else {
			// no, only write flag
			output.writeBool(false);
		}		
	}

	/**
	 * readObject and writeObject carry no flag, which lets ChatUpdateIO store the status fields
	 * inline at the start of an update.
	 */
	public static void readObject(Input input, ChatStatus object) throws IOException {
		object.setActiveUsers(input.readInt());
	}
	
	public static void writeObject(Output output, ChatStatus object) throws IOException {
		output.writeInt(object.getActiveUsers());
	}
	
}
