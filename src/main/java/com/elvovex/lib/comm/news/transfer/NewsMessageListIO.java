/*
 * Serializes a NewsMessageList either as a binary presence flag, an int count and entries, or as a
 * JSON array, passing each message to NewsMessageIO. Both read paths add entries to the list
 * created by read. Both write paths write one entry per list element, each with its own null
 * handling.
 */
package com.elvovex.lib.comm.news.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONArray;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.comm.news.model.NewsMessageList;

import java.io.IOException;

/**
 * Writes and reads news message lists to and from IO.
 * 
 */
public final class NewsMessageListIO {

	private NewsMessageListIO() {
		// this is NOT instanciatable!
	}

	//
	// custom implementation
	//
	
	public static NewsMessageList read(Input input) throws IOException {
		NewsMessageList object = null;
		boolean not_null = input.readBool();
		if (not_null) {
			object = new NewsMessageList();
			NewsMessageListIO.readObject(input, object);
		}
		return object;
	}

	public static void write(Output output, NewsMessageList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			NewsMessageListIO.writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}

	public static void readObject(Input input, NewsMessageList object) throws IOException {
		// The count must equal the number of entries writeObject wrote, otherwise every later read
		// from the same stream falls out of step.
		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			object.add(NewsMessageIO.read(input));
		}
	}
	
	public static void writeObject(Output output, NewsMessageList object) throws IOException {
		int size = object.size();
		output.writeInt(size);
		for (int i = 0; i < size; i++) {
			NewsMessageIO.write(output, object.get(i));
		}
	}	
	
	
	//
	// JSON implementation
	//
	
	public static NewsMessageList read(JSONArray input) throws IOException {
		NewsMessageList object = null;
		if (input != null) {
			object = new NewsMessageList();
			NewsMessageListIO.readObject(input, object);
		}
		return object;
	}

	public static void write(JSONWriter output, NewsMessageList object) throws IOException {
		if (object != null) {
			try {
				// array/endArray brackets the entries, because writeObject writes bare entries
				// with no enclosing array.
				output.array();
				NewsMessageListIO.writeObject(output, object);
				output.endArray();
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
	
	public static void readObject(JSONArray input, NewsMessageList object) throws IOException {
		// read all entries
		try {
			// Each element is fetched as a JSONObject and handed to NewsMessageIO.read. An empty
			// array gives an empty list. A JSONException on any element aborts the read with the
			// earlier entries already added.
			for (int i = 0; i < input.length(); i++) {
				object.add(NewsMessageIO.read(input.getJSONObject(i)));
			}
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
	}
	
	public static void writeObject(JSONWriter output, NewsMessageList object) throws IOException {
		// write all entries
		for (int i = 0; i < object.size(); i++) {
			NewsMessageIO.write(output, object.get(i));
		}
	}
	
}
