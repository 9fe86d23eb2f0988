package com.elvovex.lib.base.type.list;

import java.util.ArrayList;
import java.util.List;

/**
 * This implements a typed list of float values.
 */
public class FloatList extends BaseList {

	private List list = new ArrayList();

	/**
	 * Adds a value to the end of the list.
	 */
	public void add(float value) {
		// Boxed to Float. Get casts back and unboxes, so the list must hold only Float values.
		list.add(value);
	}

	/**
	 * Returns the value at the given index.
	 */
	public float get(int index) {
		return (Float) list.get(index);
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
