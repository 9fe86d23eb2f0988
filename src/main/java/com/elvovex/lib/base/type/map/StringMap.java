package com.elvovex.lib.base.type.map;

import com.elvovex.lib.base.type.list.StringList;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map from strings to strings that keeps the order in which keys were put.
 */
public class StringMap {

	/**
	 * Putting an existing key again changes its value but keeps its first position.
	 */
	private Map<String, String> map = new LinkedHashMap<String, String>();

	/**
	 * Sets the value for the given key.
	 */
	public void put(String key, String value) {
		map.put(key, value);
	}

	/**
	 * Returns the value for the given key, or null when there is none.
	 */
	public String get(String key) {
		return map.get(key);
	}

	/**
	 * Returns the keys in the order they were put.
	 */
	public StringList keyList() {
		// A new list on each call; changing it leaves the map unchanged.
		StringList keys = new StringList();
		for (String key : map.keySet()) {
			keys.add(key);
		}
		return keys;
	}
}
