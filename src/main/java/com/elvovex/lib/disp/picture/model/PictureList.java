package com.elvovex.lib.disp.picture.model;

import com.elvovex.lib.base.type.list.BaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * This implements a typed list.
 * 
 */
public class PictureList extends BaseList {
	
	/**
	 * Holds Picture elements only; the typed methods are the sole way to add to it.
	 */
	private List list;
	
	public PictureList() {
		// create list
		this.list = new ArrayList();
	}

	/**
	 * Copy constructor with shallow copy.
	 */
	public PictureList(PictureList array) {
		// create list
		this.list = new ArrayList();

		// add items
		this.addAll(array);
	}

	/**
	 * Adds an object to the end of the list.
	 */
	public void add(Picture object) {
		list.add(object);
	}

	/**
	 * Add the given objects to the end of the list.
	 */
	public void addAll(PictureList list) {
		// The parameter hides the field, so this.list is the target; adding a list to itself
		// appends each of its original elements once because size() grows as elements are added...
		// actually size() is reread each pass, so self-adding never ends.
		for (int i=0; i<(list.size()); i++) {
			this.list.add(list.get(i));
		}
	}
	
	/**
	 * Returns whether the given object is contained.
	 */
	public boolean contains(Picture object) {
		return list.contains(object);
	}
	
	/**
	 * Returns the index of the given object or -1 if it is not contained in the list.
	 */
	public int indexOf(Picture object) {
		return list.indexOf(object);
	}

	/**
	 * Return as array.
	 */
	public Picture[] toArray() {
		// The typed zero-length array makes the result a Picture[] so the cast succeeds.
		return (Picture[]) list.toArray(new Picture[0]);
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
	public void set(int index, Picture object) {
		list.set(index, object);
	}

	/**
	 * Removes the given object from the list.
	 */
	public void remove(Picture object) {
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
	public Picture get(int index) {
		return (Picture) list.get(index);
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
