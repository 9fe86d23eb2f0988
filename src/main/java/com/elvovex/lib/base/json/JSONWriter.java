package com.elvovex.lib.base.json;

import com.elvovex.lib.base.type.DateTime;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes JSON text to a writer: objects and arrays are opened and closed, keys and values added in
 * between. A DateTime is written as its timestamp, null as JSON null.
 */
public class JSONWriter {

	private Writer writer;
	/**
	 * Whether a comma must precede the next key or array element.
	 */
	private boolean comma;

	public JSONWriter(Writer writer) {
		this.writer = writer;
	}

	private JSONWriter append(String text) {
		try {
			writer.write(text);
		} catch (IOException e) {
			throw new JSONException(e);
		}
		return this;
	}

	/**
	 * Writes a separator if needed, then the value.
	 */
	private JSONWriter element(String text) {
		append(comma ? "," + text : text);
		comma = true;
		return this;
	}

	public JSONWriter object() {
		element("{");
		// Reset so the first key or element inside gets no comma before it.
		comma = false;
		return this;
	}

	public JSONWriter endObject() {
		append("}");
		// A closed object counts as a value, so whatever follows it gets a comma.
		comma = true;
		return this;
	}

	public JSONWriter array() {
		element("[");
		comma = false;
		return this;
	}

	public JSONWriter endArray() {
		append("]");
		comma = true;
		return this;
	}

	public JSONWriter key(String key) {
		// element() puts the comma before the key; resetting it keeps one from landing between key
		// and value, as in {"a":1,"b":2}.
		element(quote(key) + ":");
		comma = false;
		return this;
	}

	public JSONWriter value(boolean value) {
		return element(Boolean.toString(value));
	}

	public JSONWriter value(long value) {
		return element(Long.toString(value));
	}

	public JSONWriter value(double value) {
		// Double.toString always has a '.' or 'E', e.g. 1.0 or 1.0E10, so JSONTokener reads it
		// back as Double.
		return element(Double.toString(value));
	}

	public JSONWriter value(Object value) {
		if (value == null) {
			return element("null");
		} else if (value instanceof DateTime) {
			// Written as a long timestamp, which JSONObject.getDateTime turns back into a
			// DateTime.
			return value(((DateTime)value).getTimestamp());
		} else if (value instanceof Number || value instanceof Boolean) {
			return element(value.toString());
		}
		// Any other object goes as its toString() in quotes.
		return element(quote(value.toString()));
	}

	private static String quote(String text) {
		StringBuilder quoted = new StringBuilder("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Only a quote and a backslash need a backslash; '/' and non-ASCII characters are
			// written as they are.
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < ' ') {
				// Control characters go as a backslash, 'u' and four hex digits; a tab gives 0009,
				// which JSONTokener reads back.
				quoted.append(String.format("\\u%04x", (int)c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}
}
