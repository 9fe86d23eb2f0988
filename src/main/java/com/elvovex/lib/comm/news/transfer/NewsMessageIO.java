/*
 * Converts a NewsMessage to and from the binary stream format and JSON. Scalar fields go straight
 * through Input/Output or the JSON reader and writer. The channel, author and picture are passed
 * to NewsChannelIO, AccountIO and PictureIO, whose own null handling lets those parts be absent.
 * The picture is carried only in the binary form; JSON always writes it as null, and reading JSON
 * always leaves it null.
 */
package com.elvovex.lib.comm.news.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.comm.news.model.NewsMessage;
import com.elvovex.lib.disp.picture.transfer.PictureIO;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

/**
 * Writes and reads news messages to and from IO.
 * 
 */
public final class NewsMessageIO {

	private NewsMessageIO() {
		// this is NOT instanciatable!
	}

	public static NewsMessage read(Input input) throws IOException {
		NewsMessage object = null;
		boolean not_null = input.readBool();
		if (not_null) {
			object = new NewsMessage();
			NewsMessageIO.readObject(input, object);
		}
		return object;
	}

	public static void write(Output output, NewsMessage object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			NewsMessageIO.writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}

	/**
	 * Fields are read in exactly the order writeObject writes them: id, date-time, channel,
	 * author, title, text, picture, website. The binary form has no field names, so reordering or
	 * adding a field on one side only would misalign every later read.
	 */
	public static void readObject(Input input, NewsMessage object) throws IOException {
		object.setId(input.readLong());
		object.setDateTime(input.readDateTime());
		// Each nested read consumes its own presence flag, so a message with no channel, author or
		// picture still parses and the following string fields stay aligned.
		object.setChannel(NewsChannelIO.read(input));
		object.setAuthor(AccountIO.read(input));
		object.setTitle(input.readString());
		object.setText(input.readString());
		object.setPicture(PictureIO.read(input));
		object.setWebsite(input.readString());
	}
	
	public static void writeObject(Output output, NewsMessage object) throws IOException {
		output.writeLong(object.getId());
		output.writeDateTime(object.getDateTime());
		NewsChannelIO.write(output, object.getChannel());
		AccountIO.write(output, object.getAuthor());
		output.writeString(object.getTitle());
		output.writeString(object.getText());
		PictureIO.write(output, object.getPicture());
		output.writeString(object.getWebsite());
	}

	public static NewsMessage read(JSONObject input) throws IOException {
		NewsMessage object = null;
		if (input != null) {
			object = new NewsMessage();
			NewsMessageIO.readObject(input, object);
		}
		return object;
	}

	public static void write(JSONWriter output, NewsMessage object) throws IOException {
		if (object != null) {
			try {
				output.object();
				NewsMessageIO.writeObject(output, object);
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
	 * Setters run one by one, so a JSONException from any lookup aborts the read with the fields
	 * before the failing one already assigned to the object.
	 */
	public static void readObject(JSONObject input, NewsMessage object) throws IOException {
		try {
			object.setId(input.getLong("id"));
			object.setDateTime(input.getDateTime("dateTime"));
			// The nested object goes straight to NewsChannelIO.read, which returns null when given
			// null; the author takes the same path through AccountIO.
			object.setChannel(NewsChannelIO.read(input.getJSONObject("channel")));
			object.setAuthor(AccountIO.read(input.getJSONObject("author")));
			object.setTitle(input.getString("title"));
			object.setText(input.getString("text"));
			object.setPicture(null);  // pictures are not transferred via JSON
			object.setWebsite(input.getString("website"));
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
	}
	
	public static void writeObject(JSONWriter output, NewsMessage object) throws IOException {
		try {
			output.key("id");
			output.value(object.getId());
			output.key("dateTime");
			output.value(object.getDateTime());
			output.key("channel");
			// The key is written first, and NewsChannelIO.write then supplies its value, either a
			// nested object or JSON null.
			NewsChannelIO.write(output, object.getChannel());
			output.key("author");
			AccountIO.write(output, object.getAuthor());
			output.key("title");
			output.value(object.getTitle());
			output.key("text");
			output.value(object.getText());
			output.key("picture");
			output.value(null);  // pictures are not transferred via JSON
			output.key("website");
			output.value(object.getWebsite());
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
	}
}
