/*
 * Encodes a SecurityList in binary as a presence flag, an int count and each Security through
 * SecurityIO, and reads that layout back.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.user.model.SecurityList;

import java.io.IOException;

/**
 * Object input/output utility for a Security list. Supports the default binary format
 * for this data object.
 *
 */
public final class SecurityListIO {

	private SecurityListIO() {
	}
	
	public static SecurityList read(final Input input) throws IOException {
		SecurityList object;
		if (input.readBool()) {
			object = new SecurityList();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}
	
	public static void write(final Output output, final SecurityList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}
	
	/**
	 * Appends without clearing the list. A count of zero or less reads nothing further, and a null
	 * element read back is passed to add as null.
	 */
	public static void readObject(final Input input, final SecurityList object) throws IOException {
		int size = input.readInt();
		for (int i=0; i<size; i++) {
		    object.add(SecurityIO.read(input));
		}
	}
	
	/**
	 * The count precedes the elements so the reader knows how many records follow.
	 */
	public static void writeObject(final Output output, final SecurityList object) throws IOException {
		int size = object.size();
		output.writeInt(size);
		for (int i=0; i<size; i++) {
		    SecurityIO.write(output, object.get(i));
		}
	}
}
