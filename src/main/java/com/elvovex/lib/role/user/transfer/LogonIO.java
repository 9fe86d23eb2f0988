/*
 * Serializes Logon, an account plus a session string, in binary and JSON. The account is handled
 * by AccountIO in both formats, so its presence flag or nested object sits inside the Logon record
 * ahead of the session. JSON failures become IOException carrying the message.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * Object input/output utility for the Logon class. Supports the default binary format
 * as well as JSON for this data object.
 *
 */
public final class LogonIO {

	private LogonIO() {		
	}
	
	
	public static Logon read(final Input input) throws IOException {
		Logon object;
		if (input.readBool()) {
			object = new Logon();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(final Output output, final Logon object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}


	/**
	 * Account comes first because it was written first. Its length depends on AccountIO's flag, so
	 * the session is read only after that nested record is fully consumed.
	 */
	public static void readObject(final Input input, final Logon object) throws IOException {
		object.setAccount(AccountIO.read(input));
		object.setSession(input.readString());
	}
	
	public static void writeObject(final Output output, final Logon object) throws IOException {
		AccountIO.write(output, object.getAccount());
		output.writeString(object.getSession());
	}
	
	public static Logon read(final JSONObject input) throws IOException {
		Logon object;
		if (input != null) {
			object = new Logon();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(final JSONWriter output, final Logon object) throws IOException {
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
	 * The account is taken from the nested object under key account and passed to AccountIO.read,
	 * which returns null when given null.
	 */
	public static void readObject(final JSONObject input, final Logon object) throws IOException {
		try {
	        object.setAccount(AccountIO.read(input.getJSONObject("account")));
	        object.setSession(input.getString("session"));
		} catch (JSONException ex) {
			throw new IOException(ex.getMessage());
		}
	}

	/**
	 * key("account") is followed directly by AccountIO.write, which emits either a full object or
	 * a null as that key's value. For account id 7 this nests id and username under account,
	 * followed by session.
	 */
	public static void writeObject(final JSONWriter output, final Logon object) throws IOException {
		try {
			output.key("account");
			AccountIO.write(output, object.getAccount());
	        output.key("session");
	        output.value(object.getSession());
		} catch (JSONException ex) {
			throw new IOException(ex.getMessage());
		}
	}	
}
