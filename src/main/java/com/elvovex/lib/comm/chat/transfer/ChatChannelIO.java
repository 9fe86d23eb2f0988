/*
 * Converts a ChatChannel to and from the stream as its name. read and write put a boolean before
 * it so that a null channel comes back as null, while readObject and writeObject carry only the
 * name and need an existing object.
 */
package com.elvovex.lib.comm.chat.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.chat.model.ChatChannel;

import java.io.IOException;

public final class ChatChannelIO {

	private ChatChannelIO() {
		// ok.
	}
	
	public static ChatChannel read(Input input) throws IOException {
		// valid object?
		ChatChannel object;
		if (input.readBool()) {
			// yes, read object			
			object = new ChatChannel();
			readObject(input, object);
		} else {
			// no, null.
			object = null;
		}

		// done.
		return object;
	}

	public static void write(Output output, ChatChannel object) throws IOException {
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

	public static void readObject(Input input, ChatChannel object) throws IOException {
		// Fills a channel built by the no-argument constructor, whose name starts as null.
		object.setName(input.readString());
	}
	
	public static void writeObject(Output output, ChatChannel object) throws IOException {
		output.writeString(object.getName());
	}
	
}
