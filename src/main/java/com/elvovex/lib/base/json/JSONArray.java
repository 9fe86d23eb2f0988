package com.elvovex.lib.base.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array read from text.
 */
public class JSONArray {

	private List<Object> list = new ArrayList<Object>();

	/**
	 * Reads an array from the tokener.
	 */
	public JSONArray(JSONTokener x) {
		if (x.nextClean() != '[') {
			throw new JSONException("A JSON array must begin with '['");
		}
		// An empty array is handled first, so no element is read for "[]" or "[ ]".
		int c = x.nextClean();
		if (c == ']') {
			return;
		}
		// Pushed back so nextValue sees the first character of the element.
		x.back(c);
		do {
			list.add(x.nextValue());
			// After each element only ',' continues; anything else must be ']'.
			c = x.nextClean();
		} while (c == ',');
		if (c != ']') {
			throw new JSONException("Expected ',' or ']'");
		}
	}

	public int length() {
		return list.size();
	}

	/**
	 * Returns the object at the given index, or null for JSON null.
	 */
	public JSONObject getJSONObject(int index) {
		// Throws IndexOutOfBoundsException outside 0 to length() - 1.
		Object value = list.get(index);
		if (value != null && !(value instanceof JSONObject)) {
			throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
		}
		return (JSONObject)value;
	}
}
