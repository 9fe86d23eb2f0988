/*
 * Reads and writes Setting in binary: a presence flag, then a long id, a parameters string and two
 * bit groups, preferences followed by notifications.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.user.model.Setting;

import java.io.IOException;

/**
 * Object input/output utility for the Setting class. Supports the default binary format
 * for this data object.
 *
 */
public final class SettingIO {

	private SettingIO() {
	}
	
	/**
	 * A false flag gives null, and nothing more is consumed.
	 */
	public static Setting read(final Input input) throws IOException {
		Setting object;
		if (input.readBool()) {
			object = new Setting();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(final Output output, final Setting object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}

	
	/**
	 * Preferences and notifications share a type, so swapping their order here or in writeObject
	 * would not fail but would silently exchange the two groups.
	 */
	public static void readObject(final Input input, final Setting object) throws IOException {
		object.setId(input.readLong());
		object.setParameters(input.readString());
		object.setPreferences(input.readBitGroup());
		object.setNotifications(input.readBitGroup());
	}
	
	public static void writeObject(final Output output, final Setting object) throws IOException {
		output.writeLong(object.getId());
		output.writeString(object.getParameters());
		output.writeBitGroup(object.getPreferences());
		output.writeBitGroup(object.getNotifications());
	}
	
}
