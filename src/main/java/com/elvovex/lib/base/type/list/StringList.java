package com.elvovex.lib.base.type.list;

import java.util.ArrayList;
import java.util.List;

/**
 * This implements a typed list of String values.
 */
public class StringList extends BaseList {

	private List list = new ArrayList();

	/**
	 * Adds a value to the end of the list.
	 */
	public void add(String value) {
		// Null values are kept as they are, and get returns them as null.
		list.add(value);
	}

	/**
	 * Returns the value at the given index.
	 */
	public String get(int index) {
		return (String) list.get(index);
	}

	/**
	 * Replaces the value at the given index.
	 */
	public void set(int index, String value) {
		// Replaces in place. Throws IndexOutOfBoundsException unless 0 <= index < size(), so it
		// never grows the list.
		list.set(index, value);
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	protected List list() {
		return list;
	}
}
