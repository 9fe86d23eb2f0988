/*
 * Serializes Account, an id and a username, in two formats. Binary uses a presence flag followed
 * by the long id and the username string. JSON writes an object with keys id and username, or a
 * JSON null for a null account. JSON library exceptions are rethrown as IOException carrying only
 * the message, so callers handle a single exception type.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * Object input/output utility for the Account class. Supports the default binary format
 * as well as JSON for this data object.
 *
 */
public final class AccountIO {

	private AccountIO() {
	}
	
	public static Account read(final Input input) throws IOException {
		Account object;
		if (input.readBool()) {
			object = new Account();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(final Output output, final Account object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}


	public static void readObject(final Input input, final Account object) throws IOException {
		object.setId(input.readLong());
		object.setUsername(input.readString());
	}

	public static void writeObject(final Output output, final Account object) throws IOException {
		output.writeLong(object.getId());
		output.writeString(object.getUsername());
	}

	/**
	 * Here absence is signalled by a null argument rather than a stream flag, and it returns null.
	 */
	public static Account read(final JSONObject input) throws IOException {
		Account object;
		if (input != null) {
			object = new Account();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	/**
	 * Brackets the fields with object and endObject so writeObject can also be reused inside a
	 * parent object, as LogonIO does after writing a key. A null account becomes a JSON null value
	 * in the same slot.
	 */
	public static void write(final JSONWriter output, final Account object) throws IOException {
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

	public static void readObject(final JSONObject input, final Account object) throws IOException {
	    try {
	    	object.setId(input.getLong("id"));
	    	object.setUsername(input.getString("username"));
		} catch (JSONException ex) {
			throw new IOException(ex.getMessage());
		}
	}

	/**
	 * Writes bare key/value pairs only, so it must be called between object() and endObject(). For
	 * id 7 and username u1 it emits the pairs id→7 and username→u1.
	 */
	public static void writeObject(final JSONWriter output, final Account object) throws IOException {
	    try {
		    output.key("id");
		    output.value(object.getId());
		    output.key("username");
		    output.value(object.getUsername());
		} catch (JSONException ex) {
			throw new IOException(ex.getMessage());
		}
	}
}
