/*
 * Reads and writes Security in binary: a presence flag, then a long id, the enabled, root and meta
 * booleans, an int of flags, the banned boolean and a bit group of permissions.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.user.model.Security;

import java.io.IOException;

/**
 * Object input/output utility for the Security class. Supports the default binary format
 * for this data object.
 *
 */
public final class SecurityIO {

	private SecurityIO() {
	}
	
	/**
	 * A false flag returns null and reads nothing else.
	 */
	public static Security read(final Input input) throws IOException {
		Security object;
		if (input.readBool()) {
			object = new Security();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(final Output output, final Security object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}

	
	/**
	 * Order must match writeObject. The flags int sits between meta and banned, so moving any
	 * boolean would misalign every later field.
	 */
	public static void readObject(final Input input, final Security object) throws IOException {
		object.setId(input.readLong());
		object.setEnabled(input.readBool());
		object.setRoot(input.readBool());
		object.setMeta(input.readBool());
		object.setFlags(input.readInt());
		object.setBanned(input.readBool());
		object.setPermissions(input.readBitGroup());
	}
	
	public static void writeObject(final Output output, final Security object) throws IOException {
		output.writeLong(object.getId());
		output.writeBool(object.isEnabled());
		output.writeBool(object.isRoot());
		output.writeBool(object.isMeta());
		output.writeInt(object.getFlags());
		output.writeBool(object.isBanned());
		output.writeBitGroup(object.getPermissions());
	}
	
}
