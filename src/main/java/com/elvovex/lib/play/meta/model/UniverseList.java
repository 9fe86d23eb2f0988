/*
 * Ordered container of Universe objects that wraps an untyped ArrayList with typed accessors,
 * mirroring RealmList member for member.
 */
package com.elvovex.lib.play.meta.model;

import com.elvovex.lib.base.type.list.BaseList;

import java.util.ArrayList;
import java.util.List;

public class UniverseList extends BaseList {
	
	private List list = new ArrayList();

	public UniverseList() {
	}

	public UniverseList(UniverseList old) {
		// Copies references from old one by one, so the Universe objects themselves are shared.
		this.addAll(old);
	}
	
	public void add(Universe object) {
		list.add(object);
	}

	public void addAll(UniverseList other) {
		for (int i = 0; i < other.size(); i++) {
			list.add(other.get(i));
		}
	}
	
	public boolean contains(Universe object) {
		return list.contains(object);
	}
	
	public int indexOf(Universe object) {
		return list.indexOf(object);
	}
	
	public Universe[] toArray() {
		// Passing a zero-length Universe array makes toArray allocate a Universe array of the
		// list's size, so the cast holds.
		return (Universe[]) list.toArray(new Universe[0]);
	}
	
	public void clear() {
		list.clear();
	}
	
	public void set(int i, Universe element) {
		list.set(i, element);
	}

	public void remove(Universe object) {
		list.remove(object);
	}

	public void remove(int i) {
		list.remove(i);
	}
	
	public Universe get(int i) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size() minus one, as
		// ArrayList does.
		return (Universe) list.get(i);
	}
	
	public int size() {
		return list.size();
	}

	/**
	 * Exposes the live backing list to subclasses, not a copy.
	 */
	protected List list() {
		return list;
	}
	
}
