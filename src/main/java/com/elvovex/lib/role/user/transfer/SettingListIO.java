/*
 * Encodes a SettingList as a boolean presence flag, then an int count, then each element through
 * SettingIO; read and write add the flag so null lists round-trip, while readObject and
 * writeObject handle only count and elements, so a reader must use the same pair as the writer.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.user.model.SettingList;

import java.io.IOException;

/**
 * (Read/write filter.)
 * 
 */
public final class SettingListIO {
	
	private SettingListIO() {
		// no instances
	}

	public static SettingList read(Input in) throws IOException {
		SettingList object;
		if (in.readBool()) {
			object = new SettingList();
			readObject(in, object);
		} else {
			object = null;
		}

		return object;
	}

	public static void write(Output out, SettingList object) throws IOException {
		if (object != null) {
		    out.writeBool(true);
		    writeObject(out, object);
		} else {
		    out.writeBool(false);
		}
	}

	public static void readObject(Input in, SettingList object) throws IOException {
		// core object
		int size = in.readInt();
		// The decoded elements are appended to the given list, so any entries it already holds
		// stay ahead of them.
		for (int i = 0; i < size; i++) {
			object.add(SettingIO.read(in));
		}
	}

	public static void writeObject(Output out, SettingList object) throws IOException {
		// core object
		int size = object.size();
		out.writeInt(size);
		for (int i = 0; i < size; i++) {
			SettingIO.write(out, object.get(i));
		}
	}

}
