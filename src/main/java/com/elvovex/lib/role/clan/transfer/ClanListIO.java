/*
 * Encodes a ClanList in binary as a presence flag, then an int count, then each clan through
 * ClanIO. ClanIO gives each element its own presence flag, so null entries survive a round trip.
 * read and write handle the outer flag, while readObject and writeObject handle the count and the
 * elements.
 */
package com.elvovex.lib.role.clan.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.clan.model.ClanList;

import java.io.IOException;

/**
 * @see com.elvovex.lib.role.clan.model.ClanList
 */
public final class ClanListIO {

	private ClanListIO() {
	}
	
	///////////////////////////////////
	/// Binary Input/Output methods ///
	///////////////////////////////////
	
	public static ClanList read(Input input) throws IOException {
		ClanList object;
		if (input.readBool()) {
			object = new ClanList();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}
	
	public static void write(Output output, ClanList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);			
		}
	}

	public static void readObject(Input input, ClanList object) throws IOException {
		// A count of zero or less reads no elements. Elements are appended after any the list
		// already holds.
		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			object.add(ClanIO.read(input));  //Clan
		}
	}

	public static void writeObject(Output output, ClanList object) throws IOException {
		int size = object.size();
		output.writeInt(size);
		for (int i = 0; i < size; i++) {
			ClanIO.write(output, object.get(i));  //Clan
		}
	}

}
