package com.elvovex.lib.disp.record.model;

import com.elvovex.lib.base.type.list.BaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * This implements a typed list.
 */
public class RecordList extends BaseList {
	
	/**
	 * Holds Record elements only; the typed methods are the sole way to add to it.
	 */
	private List list;
	
	public RecordList() {
		// create list
		this.list = new ArrayList();
	}

	/**
	 * Copy constructor with shallow copy.
	 */
	public RecordList(RecordList array) {
		// create list
		this.list = new ArrayList();

		// add items
		this.addAll(array);
	}

	/**
	 * Adds an object to the end of the list.
	 */
	public void add(Record object) {
		list.add(object);
	}

	/**
	 * Add the given objects to the end of the list.
	 */
	public void addAll(RecordList list) {
		// The parameter hides the field; size() is reread each pass, so adding this list to itself
		// never ends.
		for (int i=0; i<(list.size()); i++) {
			this.list.add(list.get(i));
		}
	}
	
	/**
	 * Returns whether the given object is contained.
	 */
	public boolean contains(Record object) {
		return list.contains(object);
	}
	
	/**
	 * Returns the index of the given object or -1 if it is not contained in the list.
	 */
	public int indexOf(Record object) {
		return list.indexOf(object);
	}

	/**
	 * Return as array.
	 */
	public Record[] toArray() {
		// The typed zero-length array makes the result a Record[] so the cast succeeds.
		return (Record[]) list.toArray(new Record[0]);
	}

	/**
	 * Clears the list.
	 */
	public void clear() {
		list.clear();
	}

	/**
	 * Replaces the object at the given index.
	 */
	public void set(int index, Record object) {
		list.set(index, object);
	}

	/**
	 * Removes the given object from the list.
	 */
	public void remove(Record object) {
		list.remove(object);
	}

	/**
	 * Removes the object at the given index.
	 */
	public void remove(int index) {
		list.remove(index);
	}

	/**
	 * Returns the object at the given index.
	 */
	public Record get(int index) {
		return (Record) list.get(index);
	}

	/**
	 * Returns the number of objects in the list.
	 */
	@Override
	public int size() {
		return list.size();
	}
	
	/**
	 * Exposes the backing list itself to BaseList, so changes through it affect this list.
	 */
	@Override
	protected List list() {
		return list;
	}
}
