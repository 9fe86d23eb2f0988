/*
 * Serializes AccountList in binary and JSON by delegating each element to AccountIO. Binary is a
 * presence flag, an int count and the elements, each with its own flag. JSON is an array of
 * account objects, or null, and its length comes from the array itself rather than from a count.
 * The readObject variants append to the list they are given.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONArray;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * Object input/output utility for an Account list. Supports the default binary format
 * as well as JSON for this data object.
 *
 */
public final class AccountListIO {

	private AccountListIO() {
	}
	
	public static AccountList read(final Input input) throws IOException {
		AccountList object;
		if (input.readBool()) {
			object = new AccountList();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}
	
	public static void write(final Output output, final AccountList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}
	
	/**
	 * A count of zero or less reads no elements. A null element read back is passed to add as
	 * null.
	 */
	public static void readObject(final Input input, final AccountList object) throws IOException {
		int size = input.readInt();
		for (int i=0; i<size; i++) {
		    object.add(AccountIO.read(input));  
		}
	}
	
	public static void writeObject(final Output output, final AccountList object) throws IOException {
		int size = object.size();
		output.writeInt(size);
		for (int i=0; i<size; i++) {
		    AccountIO.write(output, object.get(i));
		}
	}
	
	public static AccountList read(final JSONArray input) throws IOException {
		AccountList object;
		if (input != null) {
			object = new AccountList();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(final JSONWriter output, final AccountList object) throws IOException {
		if (object != null) {
		    try {
				output.array();
				writeObject(output, object);
				output.endArray();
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
	 * A JSON error on any element aborts the whole read as IOException, and elements added before
	 * the failure stay in the list.
	 */
	public static void readObject(final JSONArray input, final AccountList object) throws IOException {
		try {
			for (int i=0; i<input.length(); i++) {
			    object.add(AccountIO.read(input.getJSONObject(i)));
			}
		} catch (JSONException ex) {
			throw new IOException(ex.getMessage());
		}
	}

	/**
	 * Needs no JSONException handling because AccountIO.write already converts it. The caller must
	 * have opened the array, as write does.
	 */
	public static void writeObject(final JSONWriter output, final AccountList object) throws IOException {
		for (int i=0; i<object.size(); i++) {
		    AccountIO.write(output, object.get(i));
		}
	}	
}
