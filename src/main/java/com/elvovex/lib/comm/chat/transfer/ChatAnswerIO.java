/*
 * Converts a ChatAnswer to and from the stream as its text string. read and write add a boolean
 * presence flag so that null round-trips, while readObject and writeObject handle only the fields
 * of a non-null object.
 */
package com.elvovex.lib.comm.chat.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.chat.model.ChatAnswer;

import java.io.IOException;

public final class ChatAnswerIO {

	private ChatAnswerIO() {
		// ok.
	}
	
	public static ChatAnswer read(Input input) throws IOException {
		// valid object?
		ChatAnswer object;
		if (input.readBool()) {
			// yes, read object			
			object = new ChatAnswer();
			readObject(input, object);
		} else {
			// no, null.
			object = null;
		}

		// done.
		return object;
	}

	public static void write(Output output, ChatAnswer object) throws IOException {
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
	 * Must mirror writeObject exactly: one string, with no flag.
	 */
	public static void readObject(Input input, ChatAnswer object) throws IOException {
		object.setText(input.readString());
	}
	
	public static void writeObject(Output output, ChatAnswer object) throws IOException {
		output.writeString(object.getText());
	}
	
}
