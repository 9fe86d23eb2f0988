package com.elvovex.lib.base.json;

import com.elvovex.lib.base.type.DateTime;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object read from text. A key holding JSON null gives null for strings, objects and
 * date times; a missing key throws JSONException.
 */
public class JSONObject {

	/**
	 * Keys stay in the text's order. A repeated key keeps its first position and takes the last
	 * value.
	 */
	private Map<String, Object> map = new LinkedHashMap<String, Object>();

	/**
	 * Reads an object from the tokener.
	 */
	public JSONObject(JSONTokener x) {
		if (x.nextClean() != '{') {
			throw new JSONException("A JSON object must begin with '{'");
		}
		int c = x.nextClean();
		if (c == '}') {
			return;
		}
		x.back(c);
		do {
			Object key = x.nextValue();
			// Keys must be quoted strings; true, null or a number in key position is rejected
			// here.
			if (!(key instanceof String) || x.nextClean() != ':') {
				throw new JSONException("Expected a key and ':'");
			}
			map.put((String)key, x.nextValue());
			c = x.nextClean();
		} while (c == ',');
		if (c != '}') {
			throw new JSONException("Expected ',' or '}'");
		}
	}

	private Object get(String key) {
		// containsKey tells a missing key, which throws, from one holding JSON null, which gives
		// null.
		if (!map.containsKey(key)) {
			throw new JSONException("JSONObject[" + key + "] not found.");
		}
		return map.get(key);
	}

	private Number getNumber(String key) {
		Object value = get(key);
		// JSON null is not a number, so getLong, getInt and getDouble throw on it.
		if (!(value instanceof Number)) {
			throw new JSONException("JSONObject[" + key + "] is not a number.");
		}
		return (Number)value;
	}

	public String getString(String key) {
		Object value = get(key);
		if (value != null && !(value instanceof String)) {
			throw new JSONException("JSONObject[" + key + "] is not a string.");
		}
		return (String)value;
	}

	public long getLong(String key) {
		return getNumber(key).longValue();
	}

	public int getInt(String key) {
		// Values are cut to int: 4294967297 gives 1, and 2.9 gives 2.
		return getNumber(key).intValue();
	}

	public double getDouble(String key) {
		return getNumber(key).doubleValue();
	}

	public JSONObject getJSONObject(String key) {
		Object value = get(key);
		if (value != null && !(value instanceof JSONObject)) {
			throw new JSONException("JSONObject[" + key + "] is not a JSONObject.");
		}
		return (JSONObject)value;
	}

	/**
	 * Reads a date time written as its timestamp by JSONWriter.
	 */
	public DateTime getDateTime(String key) {
		// Checks for null first, since getLong throws on JSON null.
		return (get(key) != null) ? new DateTime(getLong(key)) : null;
	}
}
