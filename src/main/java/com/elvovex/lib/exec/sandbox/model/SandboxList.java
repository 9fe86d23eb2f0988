/*
 * Keeps Sandbox objects in insertion order in a private untyped ArrayList and offers typed add,
 * lookup, replace and remove methods over it. Reads cast elements back to Sandbox, and duplicates
 * are accepted.
 */
package com.elvovex.lib.exec.sandbox.model;

import com.elvovex.lib.base.type.list.BaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * List of Sandbox objects.
 *
 */
public class SandboxList extends BaseList {

	private List list = new ArrayList();
	
	public SandboxList() {
		super();
	}
	
	/**
	 * Copies the element references of the given list, so the two lists change independently but
	 * share the same Sandbox objects.
	 */
	public SandboxList(SandboxList list) {
		super();
		addAll(list);
	}
	
	public void add(Sandbox object) {
		list.add(object);
	}

	public void addAll(SandboxList list) {
		this.list.addAll(list.list);
	}
	
	public boolean contains(Sandbox object) {
		return list.contains(object);
	}
	
	public int indexOf(Sandbox object) {
		return list.indexOf(object);
	}

	public Sandbox[] toArray() {
		// Passing an empty Sandbox array makes toArray return a Sandbox[] sized to the list, which
		// is why the cast holds.
		return (Sandbox[]) list.toArray(new Sandbox[0]);
	}
	
	public void clear() {
		list.clear();
	}
	
	public void set(int index, Sandbox object) {
		list.set(index, object);
	}
	
	public void remove(Sandbox object) {
		list.remove(object);
	}
	
	public void remove(int index) {
		list.remove(index);
	}
	
	public Sandbox get(int index) {
		return (Sandbox) list.get(index);
	}
	
	public int size() {
		return list.size();
	}
	
	/**
	 * Returns the live backing list rather than a copy, so changes made through it show up in this
	 * object.
	 */
	protected List list() {
		return list;
	}

}
