package com.elvovex.lib.base.type.list;

import java.util.ArrayList;
import java.util.List;

/**
 * This implements a typed list of int values.
 */
public class IntList extends BaseList {

	private List list = new ArrayList();

	/**
	 * Adds a value to the end of the list.
	 */
	public void add(int value) {
		// Boxed to Integer. Get casts back and unboxes, so the list must hold only Integer values.
		list.add(value);
	}

	/**
	 * Returns the value at the given index.
	 */
	public int get(int index) {
		return (Integer) list.get(index);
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
