/*
 * Converts a MailMessageList to and from the binary stream as a presence flag, an int count, then
 * each message through MailMessageIO in list order. Every entry carries its own flag, so null
 * entries survive the round trip. For example, a list holding one message and one null writes
 * true, 2, true plus the message fields, then false.
 */
package com.elvovex.lib.comm.mail.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.mail.model.MailMessageList;

import java.io.IOException;

public final class MailMessageListIO {

	private MailMessageListIO() {
	}

	public static MailMessageList read(Input input) throws IOException {
		// check if we have a mailMessage list
		boolean hasList = input.readBool();
		if (hasList) {
			// read mailMessageList...
			MailMessageList object = new MailMessageList();
			readObject(input, object);
			return object;
		} else {
			// no mailMessageList
			return null;
		}
	}
	
	public static void write(Output output, MailMessageList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object); 
		} else {
			// no mailMessageList
			output.writeBool(false);
		}
	}

	public static void readObject(Input input, MailMessageList object) throws IOException {
		// number of mailMessages
		int size = input.readInt();
		// Each read appends with add, so entries already in the given list stay ahead of the new
		// ones.
		for (int i = 0; i < size; i++) {
			object.add(MailMessageIO.read(input));
		}
	}

	public static void writeObject(Output output, MailMessageList object) throws IOException {
		// number of mailMessages
		int size = object.size();
		output.writeInt(size);
		for (int i = 0; i < size; i++) {
			MailMessageIO.write(output, object.get(i));
		}
	}
	
}
