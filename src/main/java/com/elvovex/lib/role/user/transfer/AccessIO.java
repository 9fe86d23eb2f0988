/*
 * Converts Access objects to and from the binary stream: write emits a presence flag and, for a
 * non-null object, its fields in a fixed order, and read consumes the same sequence to rebuild it.
 * The nested account is handed to AccountIO, which embeds its own presence flag inside the record.
 * readObject and writeObject must list fields in identical order, since the stream names no
 * fields.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.user.model.Access;

import java.io.IOException;

/**
 * Object input/output utility for the Access class. Supports the default binary format
 * for this data object.
 *
 */
public final class AccessIO {

	private AccessIO() {		
	}
	
	/**
	 * A false flag yields null, and nothing further is consumed from the stream.
	 */
	public static Access read(final Input input) throws IOException {
		Access object;
		if (input.readBool()) {
			object = new Access();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}
	
	public static void write(final Output output, final Access object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}
	
	
	public static void readObject(final Input input, final Access object) throws IOException {
		object.setId(input.readLong());
		object.setAccount(AccountIO.read(input));
		object.setDateTime(input.readDateTime());
		object.setORIG(input.readString());
		object.setSRC(input.readString());
		object.setUID(input.readString());
		object.setOS(input.readString());
	}
	
	public static void writeObject(final Output output, final Access object) throws IOException {
		output.writeLong(object.getId());
		AccountIO.write(output, object.getAccount());
		output.writeDateTime(object.getDateTime());
		output.writeString(object.getORIG());
		output.writeString(object.getSRC());
		output.writeString(object.getUID());
		output.writeString(object.getOS());
	}
}
