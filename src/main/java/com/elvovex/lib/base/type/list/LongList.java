package com.elvovex.lib.base.type.list;

import java.util.ArrayList;
import java.util.List;

/**
 * This implements a typed list of long values.
 */
public class LongList extends BaseList {

	private List list = new ArrayList();

	/**
	 * Adds a value to the end of the list.
	 */
	public void add(long value) {
		// Boxed to Long. Only add and set fill the list, so the cast in get holds.
		list.add(value);
	}

	/**
	 * Returns the value at the given index.
	 */
	public long get(int index) {
		return (Long) list.get(index);
	}

	/**
	 * Replaces the value at the given index.
	 */
	public void set(int index, long value) {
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
