/*
 * Converts a MailMessage to and from the binary Input/Output stream format. A boolean presence
 * flag comes first, so a null message is written as a single false. After the flag, the fields
 * follow in a fixed order, and sender and recipient are handed to AccountIO. readObject and
 * writeObject must keep the same field order, because nothing in the stream labels the fields.
 */
package com.elvovex.lib.comm.mail.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.mail.model.MailMessage;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

public final class MailMessageIO {

	private MailMessageIO() {
	}
	
	public static MailMessage read(Input input) throws IOException {
		// check if we have a mail message
		boolean has = input.readBool();
		// A false flag returns null with nothing further read; otherwise a fresh MailMessage is
		// filled from the fields that follow.
		if (has) {
			// read mailMessage...
			MailMessage object = new MailMessage();
			readObject(input, object);
			return object;
		} else {
			// no mailMessage
			return null;
		}
	}
	
	public static void write(Output output, MailMessage object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object); 
		} else {
			// no mailMessage
			output.writeBool(false);
		}
	}

	/**
	 * The field order must mirror writeObject exactly; reading one field out of turn shifts every
	 * later value.
	 */
	public static void readObject(Input input, MailMessage object) throws IOException {
		// id
		object.setId(input.readLong());
		// sender
		object.setSender(AccountIO.read(input));
		// recipient
		object.setRecipient(AccountIO.read(input));
		// dateTime
		object.setDateTime(input.readDateTime());
		// subject
		object.setSubject(input.readString());
		// text
		object.setBody(input.readString());
		// read
		object.setRead(input.readBool());
	}

	/**
	 * Writes no presence flag itself, so callers that need null handling go through write.
	 */
	public static void writeObject(Output output, MailMessage object) throws IOException {
		// id
		output.writeLong(object.getId());
		// sender
		AccountIO.write(output, object.getSender());
		// recipient
		AccountIO.write(output, object.getRecipient());
		// dateTime
		output.writeDateTime(object.getDateTime());
		// subject
		output.writeString(object.getSubject());
		// text
		output.writeString(object.getBody());
		// read
		output.writeBool(object.isRead());
	}
	
}
