/*
 * Encodes a list of Access records in binary as a presence flag, an int count and then each
 * element through AccessIO, and decodes the same layout back into an AccessList.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.user.model.AccessList;

import java.io.IOException;

/**
 * Object input/output utility for an Access list. Supports the default binary format
 * for this data object.
 *
 */
public final class AccessListIO {

	private AccessListIO() {		
	}
	
	public static AccessList read(final Input input) throws IOException {
		AccessList object;
		if (input.readBool()) {
			object = new AccessList();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}
	
	public static void write(final Output output, final AccessList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}
	
	/**
	 * Appends to the given list without clearing it. Each element carries its own flag, so an
	 * entry written as null comes back from AccessIO.read as null and is passed to add. A count of
	 * zero or below runs no iterations.
	 */
	public static void readObject(final Input input, final AccessList object) throws IOException {
		int size = input.readInt();
		for (int i=0; i<size; i++) {
		    object.add(AccessIO.read(input));
		}
	}
	
	public static void writeObject(final Output output, final AccessList object) throws IOException {
		int size = object.size();
		output.writeInt(size);
		for (int i=0; i<size; i++) {
		    AccessIO.write(output, object.get(i));
		}
	}
}
