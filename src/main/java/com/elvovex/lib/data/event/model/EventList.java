/*
 * Wraps a raw ArrayList of Event objects behind typed methods, casting on the way out, and
 * subclasses reach that same backing list through list().
 */
package com.elvovex.lib.data.event.model;

import com.elvovex.lib.base.type.list.BaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * List of events (simple list get/add type).
 * 
 *
 */
public class EventList extends BaseList {

	// internal representation...
	private List list = new ArrayList();
	
	public EventList() {
		// default...
	}
	
	/**
	 * Copies element references one by one, so both lists share Event objects but not storage.
	 */
	public EventList(EventList list) {
		this.addAll(list);
	}
	
	public void add(Event object) {
		list.add(object);
	}
	
	public void addAll(EventList list) {
		for (int i=0; i<list.size(); i++) {
			this.list.add(list.get(i));
		}
	}
	
	public boolean contains(Event object) {
		return list.contains(object);
	}
	
	public int indexOf(Event object) {
		return list.indexOf(object);
	}
	
	public Event[] toArray() {
		// The zero-length Event array lets toArray allocate a correctly typed array of the current
		// size.
		return (Event[])list.toArray(new Event[0]);
	}
	
	public void clear() {
		list.clear();
	}
	
	public void set(int index, Event object) {
		list.set(index, object);
	}
	
	public void remove(Event object) {
		list.remove(object);
	}
	
	public void remove(int index) {
		list.remove(index);
	}
	
	public Event get(int index) {
		return (Event)list.get(index);
	}
	
	public int size() {
		return list.size();
	}
	
	protected List list() {
		return list;
	}
	
}
