/*
 * Holds Realm objects in order in an untyped ArrayList behind typed add, get, set and remove
 * methods, and hands that backing list to subclasses through list().
 */
package com.elvovex.lib.play.meta.model;

import com.elvovex.lib.base.type.list.BaseList;

import java.util.ArrayList;
import java.util.List;

public class RealmList extends BaseList {
	
	private List list = new ArrayList();

	public RealmList() {
	}

	/**
	 * The copy is shallow: it adds the same Realm references as old, so a change to a Realm shows
	 * in both lists.
	 */
	public RealmList(RealmList old) {
		this.addAll(old);
	}
	
	public void add(Realm object) {
		list.add(object);
	}

	public void addAll(RealmList other) {
		for (int i = 0; i < other.size(); i++) {
			list.add(other.get(i));
		}
	}
	
	public boolean contains(Realm object) {
		return list.contains(object);
	}
	
	public int indexOf(Realm object) {
		return list.indexOf(object);
	}
	
	public Realm[] toArray() {
		// Returns a new array, so changing it leaves the list untouched.
		return (Realm[]) list.toArray(new Realm[0]);
	}
	
	public void clear() {
		list.clear();
	}
	
	public void set(int i, Realm element) {
		list.set(i, element);
	}

	public void remove(Realm object) {
		list.remove(object);
	}

	public void remove(int i) {
		list.remove(i);
	}
	
	public Realm get(int i) {
		return (Realm) list.get(i);
	}
	
	public int size() {
		return list.size();
	}

	/**
	 * Gives subclasses the live backing list, not a copy.
	 */
	protected List list() {
		return list;
	}
	
}
