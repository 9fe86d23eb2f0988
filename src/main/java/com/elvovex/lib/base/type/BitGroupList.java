package com.elvovex.lib.base.type;

import com.elvovex.lib.base.type.list.BaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * This implements a typed list of BitGroup values.
 */
public class BitGroupList extends BaseList {

	/**
	 * A raw list, filled only by add here, so every element is a BitGroup and the cast in get
	 * holds.
	 */
	private List list = new ArrayList();

	/**
	 * Adds a value to the end of the list.
	 */
	public void add(BitGroup value) {
		list.add(value);
	}

	/**
	 * Returns the value at the given index.
	 */
	public BitGroup get(int index) {
		// Throws IndexOutOfBoundsException unless 0 <= index < size().
		return (BitGroup) list.get(index);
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
