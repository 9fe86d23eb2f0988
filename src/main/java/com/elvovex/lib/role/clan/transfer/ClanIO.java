/*
 * Converts a Clan to and from two encodings: a binary stream through Input and Output, and JSON
 * through JSONObject and JSONWriter. In the binary form, read and write frame each clan with a
 * presence flag and hand the body to readObject and writeObject. Those two handle the id and then
 * the name, in an order both sides must share. The JSON pair writes a JSON null for a missing clan
 * and turns every JSONException into an IOException that carries only its message.
 */
package com.elvovex.lib.role.clan.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.role.clan.model.Clan;

import java.io.IOException;

/**
 * @see com.elvovex.lib.role.clan.model.Clan
 */
public final class ClanIO {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private ClanIO() {
	}
	
	///////////////////////////////////
	/// Binary Input/Output methods ///
	///////////////////////////////////

	public static Clan read(Input input) throws IOException {
		Clan object;
		// A false flag means the writer had a null clan, so no body follows and null is returned.
		if (input.readBool()) {
			object = new Clan();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(Output output, Clan object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);			
		}
	}

	/**
	 * Expects the caller to have already read the presence flag; the field order must match
	 * writeObject exactly.
	 */
	public static void readObject(Input input, Clan object) throws IOException {
		object.setId(input.readLong());  //long
		object.setName(input.readString());  //String
	}
	
	public static void writeObject(Output output, Clan object) throws IOException {
		output.writeLong(object.getId());  //long
		output.writeString(object.getName());  //String
	}

	////////////////////////////////
	/// JSON Input/Output methods /// 
	////////////////////////////////
	
	public static Clan read(JSONObject input) throws IOException {
		Clan object;
		if (input != null) {
			object = new Clan();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(JSONWriter output, Clan object) throws IOException {
		if (object != null) {
			try {
				output.object();
				writeObject(output, object);
				output.endObject();
			} catch (JSONException e) {
				throw new IOException(e.getMessage());
			}		
		} else {
			try {
				output.value(null);
			} catch (JSONException e) {
				throw new IOException(e.getMessage());
			}		
		}
	}

	/**
	 * A missing or mistyped "id" or "name" key raises a JSONException, which is rethrown as an
	 * IOException; if only the name fails, the target already holds the new id.
	 */
	public static void readObject(JSONObject input, Clan object) throws IOException {
		try {
			object.setId(input.getLong("id"));  //long
			object.setName(input.getString("name"));  //String
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
	}
	
	public static void writeObject(JSONWriter output, Clan object) throws IOException {
		try {
			output.key("id");
			output.value(object.getId());  //long
			output.key("name");
			output.value(object.getName());  //String
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
	}
	
}
