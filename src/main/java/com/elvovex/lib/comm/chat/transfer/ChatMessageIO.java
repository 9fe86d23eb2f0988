/*
 * Converts a ChatMessage to and from the stream as its account followed by its text. read and
 * write add a boolean flag so that a null message round-trips.
 */
package com.elvovex.lib.comm.chat.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.chat.model.ChatMessage;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

public final class ChatMessageIO {

	private ChatMessageIO() {
		// ok.
	}
	
	public static ChatMessage read(Input input) throws IOException {
		// valid object?
		ChatMessage object;
		if (input.readBool()) {
			// yes, read object			
			object = new ChatMessage();
			readObject(input, object);
		} else {
			// no, null.
			object = null;
		}

		// done.
		return object;
	}

	public static void write(Output output, ChatMessage object) throws IOException {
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

	public static void readObject(Input input, ChatMessage object) throws IOException {
		// The account goes through AccountIO.read with its own presence flag, so messages that
		// carry no account, such as join and leave notices, decode with a null account.
		object.setAccount(AccountIO.read(input));
		object.setText(input.readString());
	}
	
	public static void writeObject(Output output, ChatMessage object) throws IOException {
		AccountIO.write(output, object.getAccount());
		output.writeString(object.getText());
	}
	
}
