/*
 * Converts a NewsChannel to and from two formats: a binary Input/Output stream and JSON. Its name
 * is the only field carried. In the binary form, read and write handle a leading presence flag and
 * pass the name to readObject and writeObject. In JSON, a null channel is written as the JSON null
 * value, and a null JSONObject reads back as null. A JSONException is rethrown as an IOException
 * carrying only its message, so callers handle a single exception type.
 */
package com.elvovex.lib.comm.news.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.comm.news.model.NewsChannel;

import java.io.IOException;

/**
 * Writes and reads news channels to and from IO.
 * 
 */
public final class NewsChannelIO {

	private NewsChannelIO() {
		// this is NOT instanciatable!
	}

	public static NewsChannel read(Input input) throws IOException {
		NewsChannel object = null;
		// The flag written by write says whether a channel follows; false means nothing more was
		// written for this value, so null is returned without reading further.
		boolean not_null = input.readBool();
		if (not_null) {
			object = new NewsChannel();
			NewsChannelIO.readObject(input, object);
		}
		return object;
	}

	public static void write(Output output, NewsChannel object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			NewsChannelIO.writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}

	/**
	 * Fills an existing object and reads no presence flag, so the stream must already be
	 * positioned past the flag that read consumes.
	 */
	public static void readObject(Input input, NewsChannel object) throws IOException {
		object.setName(input.readString());
	}
	
	public static void writeObject(Output output, NewsChannel object) throws IOException {
		output.writeString(object.getName());
	}

	public static NewsChannel read(JSONObject input) throws IOException {
		NewsChannel object = null;
		if (input != null) {
			object = new NewsChannel();
			NewsChannelIO.readObject(input, object);
		}
		return object;
	}

	public static void write(JSONWriter output, NewsChannel object) throws IOException {
		if (object != null) {
			try {
				// The object/endObject pair brackets the keys written by writeObject, which writes
				// bare keys only and therefore needs an already open object, as NewsMessageIO also
				// relies on.
				output.object();
				NewsChannelIO.writeObject(output, object);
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
	
	public static void readObject(JSONObject input, NewsChannel object) throws IOException {
		try {
			object.setName(input.getString("name"));
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
	}
	
	public static void writeObject(JSONWriter output, NewsChannel object) throws IOException {
		try {
			output.key("name");
			output.value(object.getName());
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
	}
}
