package com.elvovex.lib.base.type.list;

import java.util.List;

/**
 * The common base of the typed lists: each subclass keeps its elements in a list of its own type.
 */
public abstract class BaseList {

	/**
	 * Returns the number of elements in the list.
	 */
	public abstract int size();

	/**
	 * Returns the backing list.
	 */
	protected abstract List list();
}
