/*
 * Encodes a PortraitList in binary as a presence flag, then an int count, then each portrait
 * through PortraitIO, which writes a per-element presence flag. read and write handle the outer
 * flag, and readObject and writeObject handle the count and the elements.
 */
package com.elvovex.lib.role.clan.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.clan.model.PortraitList;

import java.io.IOException;

/**
 * @see com.elvovex.lib.role.clan.model.PortraitList
 */
public final class PortraitListIO {

	private PortraitListIO() {
	}
	
	///////////////////////////////////
	/// Binary Input/Output methods ///
	///////////////////////////////////

	public static PortraitList read(Input input) throws IOException {
		PortraitList object;
		if (input.readBool()) {
			object = new PortraitList();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}
	
	public static void write(Output output, PortraitList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);			
		}
	}

	public static void readObject(Input input, PortraitList object) throws IOException {
		// A count of zero or less reads nothing. Each read portrait, possibly null, is appended
		// after any entries the list already holds.
		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			object.add(PortraitIO.read(input));  //Portrait
		}
	}

	public static void writeObject(Output output, PortraitList object) throws IOException {
		int size = object.size();
		output.writeInt(size);
		for (int i = 0; i < size; i++) {
			PortraitIO.write(output, object.get(i));  //Portrait
		}
	}

}
