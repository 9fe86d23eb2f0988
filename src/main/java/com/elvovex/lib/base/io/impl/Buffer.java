package com.elvovex.lib.base.io.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Values in the order they are to be read by a BufferInput.
 */
public class Buffer {

	/**
	 * Kept in insertion order; get(index) reads them back by position.
	 */
	private List<Object> values = new ArrayList<Object>();

	public void add(Object value) {
		values.add(value);
	}

	public Object get(int index) {
		return values.get(index);
	}

	public int size() {
		return values.size();
	}
}
