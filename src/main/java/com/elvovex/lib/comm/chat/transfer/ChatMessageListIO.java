/*
 * Converts a ChatMessageList to and from the stream as an int count and then each message in list
 * order. Each message is written through ChatMessageIO with its own presence flag, and read and
 * write add one more flag for the list as a whole.
 */
package com.elvovex.lib.comm.chat.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.chat.model.ChatMessage;
import com.elvovex.lib.comm.chat.model.ChatMessageList;

import java.io.IOException;

public final class ChatMessageListIO {

	private ChatMessageListIO() {
		// ok.
	}
	
	public static ChatMessageList read(Input input) throws IOException {
		// valid object?
		ChatMessageList object;
		if (input.readBool()) {
			// yes, read object			
			object = new ChatMessageList();
			readObject(input, object);
		} else {
			// no, null.
			object = null;
		}

		// done.
		return object;
	}

	public static void write(Output output, ChatMessageList object) throws IOException {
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

	public static void readObject(Input input, ChatMessageList object) throws IOException {
		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			ChatMessage message = ChatMessageIO.read(input);
			object.add(message);
		}
	}
	
	public static void writeObject(Output output, ChatMessageList object) throws IOException {
		// The count is written first because readObject reads it to know how many flagged messages
		// follow; a list of three writes 3 and then three entries.
		int size = object.size();
		output.writeInt(size); // length of page (number of messages)
		for (int i = 0; i < size; i++) {
			ChatMessage message = object.get(i);
			ChatMessageIO.write(output, message);
		}
	}
	
}
