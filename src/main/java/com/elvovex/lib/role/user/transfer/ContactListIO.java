/*
 * Encodes a ContactList in binary as a presence flag, an int count and each Contact through
 * ContactIO, and reads that layout back.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.user.model.ContactList;

import java.io.IOException;

/**
 * Object input/output utility for a Contact list. Supports the default binary format
 * for this data object.
 *
 */
public final class ContactListIO {

	private ContactListIO() {
	}
	
	public static ContactList read(final Input input) throws IOException {
		ContactList object;
		if (input.readBool()) {
			object = new ContactList();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}
	
	public static void write(final Output output, final ContactList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}
	
	/**
	 * Appends to the supplied list without clearing it. For a count of 3 the loop makes three
	 * ContactIO.read calls, each consuming its own flag and, if that flag is true, eleven fields.
	 */
	public static void readObject(final Input input, final ContactList object) throws IOException {
		int size = input.readInt();
		for (int i=0; i<size; i++) {
		    object.add(ContactIO.read(input));
		}
	}
	
	public static void writeObject(final Output output, final ContactList object) throws IOException {
		int size = object.size();
		output.writeInt(size);
		for (int i=0; i<size; i++) {
		    ContactIO.write(output, object.get(i));
		}
	}
}
