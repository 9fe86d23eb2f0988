/*
 * Wraps a raw ArrayList of History objects behind typed methods, casting on the way out, and
 * subclasses reach that same backing list through list().
 */
package com.elvovex.lib.data.event.model;

import com.elvovex.lib.base.type.list.BaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * List of histories (simple list get/add type).
 * 
 *
 */
public class HistoryList extends BaseList {

	// internal representation...
	private List list = new ArrayList();
	
	public HistoryList() {
		// default...
	}
	
	/**
	 * Copies element references one by one, so both lists share History objects but not storage.
	 */
	public HistoryList(HistoryList list) {
		this.addAll(list);
	}
	
	public void add(History object) {
		list.add(object);
	}
	
	public void addAll(HistoryList list) {
		for (int i=0; i<list.size(); i++) {
			this.list.add(list.get(i));
		}
	}
	
	public boolean contains(History object) {
		return list.contains(object);
	}
	
	public int indexOf(History object) {
		return list.indexOf(object);
	}
	
	public History[] toArray() {
		return (History[])list.toArray(new History[0]);
	}
	
	public void clear() {
		list.clear();
	}
	
	public void set(int index, History object) {
		list.set(index, object);
	}
	
	/**
	 * Removes the first element equal to the argument; an int argument selects remove(int) instead
	 * and removes by position.
	 */
	public void remove(History object) {
		list.remove(object);
	}
	
	public void remove(int index) {
		list.remove(index);
	}
	
	public History get(int index) {
		return (History)list.get(index);
	}
	
	public int size() {
		return list.size();
	}
	
	/**
	 * Returns the live backing list, so changes made through it show up in this object.
	 */
	protected List list() {
		return list;
	}
	
}
