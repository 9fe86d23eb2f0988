/*
 * Converts a ChatChannelList to and from the stream as an int count followed by each channel in
 * list order. Presence flags appear at two levels: read and write flag the list itself, and each
 * entry goes through ChatChannelIO.read or write, so null entries survive the round trip.
 */
package com.elvovex.lib.comm.chat.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.chat.model.ChatChannel;
import com.elvovex.lib.comm.chat.model.ChatChannelList;

import java.io.IOException;

public final class ChatChannelListIO {

	private ChatChannelListIO() {
		// ok.
	}
	
	public static ChatChannelList read(Input input) throws IOException {
		// valid object?
		ChatChannelList object;
		if (input.readBool()) {
			// yes, read object			
			object = new ChatChannelList();
			readObject(input, object);
		} else {
			// no, null.
			object = null;
		}

		// done.
		return object;
	}

	public static void write(Output output, ChatChannelList object) throws IOException {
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

	public static void readObject(Input input, ChatChannelList object) throws IOException {
		// The count comes from the stream and bounds the loop; a count of zero or less reads no
		// channels and leaves the list empty.
		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			ChatChannel channel = ChatChannelIO.read(input);
			object.add(channel);
		}
	}
	
	public static void writeObject(Output output, ChatChannelList object) throws IOException {
		int size = object.size();
		output.writeInt(size); // length of list (number of channels)
		for (int i = 0; i < size; i++) {
			ChatChannel channel = object.get(i);
			ChatChannelIO.write(output, channel);
		}
	}
	
}
