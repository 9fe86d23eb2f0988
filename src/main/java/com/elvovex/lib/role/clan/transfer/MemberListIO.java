/*
 * Encodes a MemberList in binary as a presence flag, then an int count, then each member through
 * MemberIO, which writes a per-element presence flag. read and write handle the outer flag, and
 * readObject and writeObject handle the count and the elements.
 */
package com.elvovex.lib.role.clan.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.clan.model.MemberList;

import java.io.IOException;

/**
 * @see com.elvovex.lib.role.clan.model.MemberList
 */
public final class MemberListIO {

	private MemberListIO() {
	}
	
	///////////////////////////////////
	/// Binary Input/Output methods ///
	///////////////////////////////////
	
	public static MemberList read(Input input) throws IOException {
		MemberList object;
		if (input.readBool()) {
			object = new MemberList();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}
	
	public static void write(Output output, MemberList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);			
		}
	}

	public static void readObject(Input input, MemberList object) throws IOException {
		// For example, a count of 2 followed by two member records appends two entries, and either
		// may be null. A count of zero or less appends nothing.
		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			object.add(MemberIO.read(input));  //Member
		}
	}

	public static void writeObject(Output output, MemberList object) throws IOException {
		int size = object.size();
		output.writeInt(size);
		for (int i = 0; i < size; i++) {
			MemberIO.write(output, object.get(i));  //Member
		}
	}

}
