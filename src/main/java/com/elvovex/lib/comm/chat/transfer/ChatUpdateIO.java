package com.elvovex.lib.comm.chat.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.chat.model.ChatUpdate;

import java.io.IOException;

public final class ChatUpdateIO {

	private ChatUpdateIO() {
		// ok.
	}
	
	/**
	 * Reads a presence flag and then the fields. A false flag yields null.
	 */
	public static ChatUpdate read(Input input) throws IOException {
		// valid object?
		ChatUpdate object;
		if (input.readBool()) {
			// yes, read object			
			object = new ChatUpdate();
			readObject(input, object);
		} else {
			// no, null.
			object = null;
		}

		// done.
		return object;
	}

	public static void write(Output output, ChatUpdate object) throws IOException {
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
	 * Field order is the status fields, then the message number as a long, then the message list
	 * with its own null flag. writeObject must keep the same order.
	 */
	public static void readObject(Input input, ChatUpdate object) throws IOException {
		// status part
		ChatStatusIO.readObject(input, object);
		// delta part
		object.setMessageNumber(input.readLong());
		// A null list written by the sender reads back as null here, not as an empty list.
		object.setMessages(ChatMessageListIO.read(input));
	}
	
	public static void writeObject(Output output, ChatUpdate object) throws IOException {
		// status part
		ChatStatusIO.writeObject(output, object);
		// delta part
		output.writeLong(object.getMessageNumber());
		ChatMessageListIO.write(output, object.getMessages());
	}
	
}
