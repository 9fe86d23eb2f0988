/*
 * Encodes a PetitionList in binary as a presence flag, then an int count, then each petition
 * through PetitionIO, which writes a per-element presence flag. read and write handle the outer
 * flag, and readObject and writeObject handle the count and the elements.
 */
package com.elvovex.lib.role.clan.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.clan.model.PetitionList;

import java.io.IOException;

/**
 * @see com.elvovex.lib.role.clan.model.PetitionList
 */
public final class PetitionListIO {

	private PetitionListIO() {
	}
	
	///////////////////////////////////
	/// Binary Input/Output methods ///
	///////////////////////////////////

	public static PetitionList read(Input input) throws IOException {
		PetitionList object;
		if (input.readBool()) {
			object = new PetitionList();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}
	
	public static void write(Output output, PetitionList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);			
		}
	}

	public static void readObject(Input input, PetitionList object) throws IOException {
		// A count of zero or less reads nothing. Each read element, possibly null, is appended
		// after any the list already holds.
		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			object.add(PetitionIO.read(input));  //Petition
		}
	}

	public static void writeObject(Output output, PetitionList object) throws IOException {
		int size = object.size();
		output.writeInt(size);
		for (int i = 0; i < size; i++) {
			PetitionIO.write(output, object.get(i));  //Petition
		}
	}

}
