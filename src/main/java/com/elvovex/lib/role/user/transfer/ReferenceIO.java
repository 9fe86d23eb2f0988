/*
 * Serializes Reference, the four strings ORIG, SRC, UID and OS, in binary and JSON. Binary writes
 * a presence flag and the four strings in that order. JSON writes an object keyed by those exact
 * upper-case names, or a JSON null. The same four strings in the same order also end an Access
 * record, but here they stand alone, without id, account or date-time. JSON exceptions are
 * rethrown as IOException with the message only.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.role.user.model.Reference;

import java.io.IOException;

/**
 * Object input/output utility for the Reference class. Supports the default binary format
 * as well as JSON for this data object.
 *
 */
public final class ReferenceIO {

	private ReferenceIO() {		
	}
	
	public static Reference read(final Input input) throws IOException {
		Reference object;
		if (input.readBool()) {
			object = new Reference();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}
	
	public static void write(final Output output, final Reference object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}
	
	
	/**
	 * All four values are strings, so a swapped read would not fail but would exchange values; the
	 * order must match writeObject.
	 */
	public static void readObject(final Input input, final Reference object) throws IOException {
		object.setORIG(input.readString());
		object.setSRC(input.readString());
		object.setUID(input.readString());
		object.setOS(input.readString());
	}
	
	public static void writeObject(final Output output, final Reference object) throws IOException {
		output.writeString(object.getORIG());
		output.writeString(object.getSRC());
		output.writeString(object.getUID());
		output.writeString(object.getOS());
	}

	/**
	 * A null argument yields null instead of a flag being read.
	 */
	public static Reference read(final JSONObject input) throws IOException {
		Reference object;
		if (input != null) {
			object = new Reference();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(final JSONWriter output, final Reference object) throws IOException {
		if (object != null) {
		    try {
				output.object();
				writeObject(output, object);
				output.endObject();
		    } catch (JSONException ex) {
		    	throw new IOException(ex.getMessage());
		    }
		} else {
		    try {
				output.value(null);
		    } catch (JSONException ex) {
		    	throw new IOException(ex.getMessage());
		    }
		}
	}
	
	/**
	 * The keys must match the upper-case names written by writeObject.
	 */
	public static void readObject(final JSONObject input, final Reference object) throws IOException {
		try {
			object.setORIG(input.getString("ORIG"));
			object.setSRC(input.getString("SRC"));
			object.setUID(input.getString("UID"));
			object.setOS(input.getString("OS"));
		} catch (JSONException ex) {
			throw new IOException(ex.getMessage());
		}
	}
	
	/**
	 * Writes only the key/value pairs; write supplies the enclosing object()/endObject().
	 */
	public static void writeObject(final JSONWriter output, final Reference object) throws IOException {
		try {
			output.key("ORIG");
			output.value(object.getORIG());
			output.key("SRC");
			output.value(object.getSRC());
			output.key("UID");
			output.value(object.getUID());
			output.key("OS");
			output.value(object.getOS());
		} catch (JSONException ex) {
			throw new IOException(ex.getMessage());
		}
	}	
	
}
