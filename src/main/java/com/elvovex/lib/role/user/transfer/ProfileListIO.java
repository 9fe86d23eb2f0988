/*
 * Encodes a ProfileList in binary as a presence flag, an int count and each Profile through
 * ProfileIO, and reads the same layout back.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.user.model.ProfileList;

import java.io.IOException;

/**
 * Object input/output utility for a Profile list. Supports the default binary format
 * for this data object.
 *
 */
public final class ProfileListIO {

	private ProfileListIO() {		
	}
	
	public static ProfileList read(final Input input) throws IOException {
		ProfileList object;
		if (input.readBool()) {
			object = new ProfileList();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}
	
	public static void write(final Output output, final ProfileList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}
	
	/**
	 * Appends to the given list rather than replacing it. A count of zero or below reads nothing
	 * more, and each element's own flag lets null entries pass through to add.
	 */
	public static void readObject(final Input input, final ProfileList object) throws IOException {
		int size = input.readInt();
		for (int i=0; i<size; i++) {
		    object.add(ProfileIO.read(input));
		}
	}
	
	public static void writeObject(final Output output, final ProfileList object) throws IOException {
		int size = object.size();
		output.writeInt(size);
		for (int i=0; i<size; i++) {
		    ProfileIO.write(output, object.get(i));
		}
	}
}
