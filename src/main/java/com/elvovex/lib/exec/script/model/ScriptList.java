/*
 * Holds Script objects in insertion order inside a private raw ArrayList and exposes typed add,
 * lookup, replace and remove operations on it. Elements are cast back to Script when read, and
 * duplicates are kept.
 */
package com.elvovex.lib.exec.script.model;

import com.elvovex.lib.base.type.list.BaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * List of Script objects.
 *
 */
public class ScriptList extends BaseList {

	private List list = new ArrayList();
	
	public ScriptList() {
		super();
	}
	
	/**
	 * Takes the other list's element references, so both lists hold the same Script objects but
	 * grow and shrink separately.
	 */
	public ScriptList(ScriptList list) {
		super();
		addAll(list);
	}
	
	public void add(Script object) {
		list.add(object);
	}

	public void addAll(ScriptList list) {
		this.list.addAll(list.list);
	}
	
	public boolean contains(Script object) {
		return list.contains(object);
	}
	
	public int indexOf(Script object) {
		return list.indexOf(object);
	}

	public Script[] toArray() {
		// The empty Script array makes toArray allocate a Script[] of the right size, so the cast
		// succeeds.
		return (Script[]) list.toArray(new Script[0]);
	}
	
	public void clear() {
		list.clear();
	}
	
	public void set(int index, Script object) {
		list.set(index, object);
	}
	
	public void remove(Script object) {
		list.remove(object);
	}
	
	public void remove(int index) {
		list.remove(index);
	}
	
	public Script get(int index) {
		return (Script) list.get(index);
	}
	
	public int size() {
		return list.size();
	}
	
	/**
	 * Hands subclasses the backing list itself, not a copy.
	 */
	protected List list() {
		return list;
	}

}
