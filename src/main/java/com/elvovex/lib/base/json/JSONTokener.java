package com.elvovex.lib.base.json;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads JSON values from a reader: objects, arrays, strings, numbers (Long or Double), booleans
 * and null.
 */
public class JSONTokener {

	private Reader reader;
	/**
	 * A character stepped back by back(), or -2 when there is none.
	 */
	private int previous = -2;

	public JSONTokener(Reader reader) {
		this.reader = reader;
	}

	/**
	 * Returns the next character, or -1 at the end.
	 */
	int next() {
		// read() gives only -1 to 65535, so -2 is free as the marker. At most one character can be
		// stepped back.
		if (previous != -2) {
			int c = previous;
			previous = -2;
			return c;
		}
		try {
			return reader.read();
		} catch (IOException e) {
			throw new JSONException(e);
		}
	}

	void back(int c) {
		// Holds one character; a second back() before next() overwrites the first.
		previous = c;
	}

	/**
	 * Returns the next character that is not white space, or -1 at the end.
	 */
	int nextClean() {
		int c;
		// Every character up to ' ', control characters included, counts as white space.
		do {
			c = next();
		} while (c >= 0 && c <= ' ');
		return c;
	}

	/**
	 * Reads the next value; JSON null is returned as null.
	 */
	Object nextValue() {
		int c = nextClean();
		if (c == '{') {
			// Pushed back because the JSONObject and JSONArray constructors read the opening
			// bracket themselves.
			back(c);
			return new JSONObject(this);
		} else if (c == '[') {
			back(c);
			return new JSONArray(this);
		} else if (c == '"') {
			return nextString();
		}
		StringBuilder text = new StringBuilder();
		// A bare value ends at white space, a separator, or the end of input (-1).
		while (c > ' ' && ",:]}".indexOf(c) < 0) {
			text.append((char)c);
			c = next();
		}
		// The ending character goes back so the caller's nextClean sees the ',' or the bracket.
		back(c);
		String s = text.toString();
		if (s.equals("null")) {
			return null;
		} else if (s.equals("true") || s.equals("false")) {
			return Boolean.valueOf(s);
		}
		try {
			// Without '.', 'e' or 'E' the number is a Long, so 12 gives Long and 12.0 gives
			// Double. An integer beyond the long range is rejected, not read as Double.
			return (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) ? (Object)Long.valueOf(s) : (Object)Double.valueOf(s);
		} catch (NumberFormatException e) {
			throw new JSONException("Invalid value: " + s);
		}
	}

	private String nextString() {
		StringBuilder text = new StringBuilder();
		// Reads up to the closing quote, which is consumed.
		for (int c = next(); c != '"'; c = next()) {
			if (c < 0) {
				throw new JSONException("Unterminated string");
			} else if (c == '\\') {
				c = next();
				switch (c) {
				case 'b': text.append('\b'); break;
				case 'f': text.append('\f'); break;
				case 'n': text.append('\n'); break;
				case 'r': text.append('\r'); break;
				case 't': text.append('\t'); break;
				// A 'u' escape takes exactly four hex digits: 0041 gives 'A'.
				case 'u':
					char[] hex = new char[4];
					for (int i = 0; i < 4; i++) {
						hex[i] = (char)next();
					}
					text.append((char)Integer.parseInt(new String(hex), 16));
					break;
				// Other escaped characters, such as a quote, a backslash or '/', stand for
				// themselves.
				default: text.append((char)c);
				}
			} else {
				text.append((char)c);
			}
		}
		return text.toString();
	}
}
