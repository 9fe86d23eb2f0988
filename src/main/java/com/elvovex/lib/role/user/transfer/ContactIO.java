/*
 * Serializes Contact, a long id plus ten string fields for email, phone, name and postal address,
 * in binary and JSON. Binary writes a presence flag and then the fields in a fixed sequence. JSON
 * writes an object with one camelCase key per field, or a JSON null for a null contact. JSON
 * library exceptions are rethrown as IOException with the message only. The reader and writer of
 * each format must be changed together whenever a field is added or moved.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.role.user.model.Contact;

import java.io.IOException;

/**
 * Object input/output utility for the Contact class. Supports the default binary format
 * as well as JSON for this data object.
 *
 */
public final class ContactIO {

	private ContactIO() {
	}
	
	/**
	 * A false presence flag returns null and consumes nothing more.
	 */
	public static Contact read(final Input input) throws IOException {
		Contact object;
		if (input.readBool()) {
			object = new Contact();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(final Output output, final Contact object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}
	
	
	/**
	 * The ten string fields are indistinguishable in the stream. Swapping two reads here, say
	 * postal and city, would not fail but would silently exchange their values, so keep this order
	 * identical to writeObject.
	 */
	public static void readObject(final Input input, final Contact object) throws IOException {
		object.setId(input.readLong());
		object.setEmail(input.readString());
		object.setPhone(input.readString());
		object.setFirstName(input.readString());
		object.setLastName(input.readString());
		object.setAddress1(input.readString());
		object.setAddress2(input.readString());
		object.setPostal(input.readString());
		object.setCity(input.readString());
		object.setState(input.readString());
		object.setCountry(input.readString());
	}
	
	public static void writeObject(final Output output, final Contact object) throws IOException {
		output.writeLong(object.getId());
		output.writeString(object.getEmail());
		output.writeString(object.getPhone());
		output.writeString(object.getFirstName());
		output.writeString(object.getLastName());
		output.writeString(object.getAddress1());
		output.writeString(object.getAddress2());
		output.writeString(object.getPostal());
		output.writeString(object.getCity());
		output.writeString(object.getState());
		output.writeString(object.getCountry());
	}

	/**
	 * A null JSON object maps to a null Contact rather than to an exception.
	 */
	public static Contact read(final JSONObject input) throws IOException {
		Contact object;
		if (input != null) {
			object = new Contact();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	/**
	 * Wraps the pairs from writeObject in object/endObject so the same pair writer can be nested
	 * elsewhere. A null contact becomes a JSON null value.
	 */
	public static void write(final JSONWriter output, final Contact object) throws IOException {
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
	 * Reads keys by name, so JSON key order is irrelevant, unlike the binary form. Any getter
	 * failure stops the read, and fields already set on the object stay in place.
	 */
	public static void readObject(final JSONObject input, final Contact object) throws IOException {
	    try {
	    	object.setId(input.getLong("id"));
	    	object.setEmail(input.getString("email"));
	    	object.setPhone(input.getString("phone"));
	    	object.setFirstName(input.getString("firstName"));
	    	object.setLastName(input.getString("lastName"));
	    	object.setAddress1(input.getString("address1"));
	    	object.setAddress2(input.getString("address2"));
	    	object.setPostal(input.getString("postal"));
	    	object.setCity(input.getString("city"));
	    	object.setState(input.getString("state"));
	    	object.setCountry(input.getString("country"));
		} catch (JSONException ex) {
			throw new IOException(ex.getMessage());
		}
	}
	
	/**
	 * Key names here must match those read in readObject exactly, including case such as
	 * firstName. The caller supplies the surrounding object()/endObject().
	 */
	public static void writeObject(final JSONWriter output, final Contact object) throws IOException {
	    try {
	    	output.key("id");
	    	output.value(object.getId());
	    	output.key("email");
	    	output.value(object.getEmail());
	    	output.key("phone");
	    	output.value(object.getPhone());
	    	output.key("firstName");
	    	output.value(object.getFirstName());
	    	output.key("lastName");
	    	output.value(object.getLastName());
	    	output.key("address1");
	    	output.value(object.getAddress1());
	    	output.key("address2");
	    	output.value(object.getAddress2());
	    	output.key("postal");
	    	output.value(object.getPostal());
	    	output.key("city");
	    	output.value(object.getCity());
	    	output.key("state");
	    	output.value(object.getState());
	    	output.key("country");
	    	output.value(object.getCountry());
		} catch (JSONException ex) {
			throw new IOException(ex.getMessage());
		}
	}	
}
