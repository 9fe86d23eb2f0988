/*
 * Holds an ordered collection of Asset objects in a raw ArrayList and offers typed add, lookup,
 * replace and remove operations that cast elements back to Asset. BaseList reaches the same
 * backing list through list(), so changes made through either path are shared.
 */
package com.elvovex.lib.data.asset.model;

import com.elvovex.lib.base.type.list.BaseList;

import java.util.ArrayList;
import java.util.List;

public class AssetList extends BaseList {
	
	private List list = new ArrayList();

	public AssetList() {
	}

	/**
	 * Copies the element references from the given list, so both lists point to the same Asset
	 * objects.
	 */
	public AssetList(AssetList list) {
		addAll(list);
	}
	
	public void add(Asset object) {
		list.add(object);
	}
	
	public void addAll(AssetList list) {
		for (int i = 0; i < list.size(); i++) {
			this.list.add(list.get(i));
		}
	}
	
	public boolean contains(Asset object) {
		return list.contains(object);
	}
	
	public int indexOf(Asset object) {
		return list.indexOf(object);
	}
	
	public Asset[] toArray() {
		return (Asset[]) list.toArray(new Asset[0]);
	}
	
	public void clear() {
		list.clear();
	}
	
	public void set(int index, Asset object) {
		list.set(index, object);
	}

	public void remove(Asset object) {
		list.remove(object);
	}

	public void remove(int index) {
		list.remove(index);
	}
	
	public Asset get(int index) {
		return (Asset)list.get(index);
	}
	
	@Override
	public int size() {
		return list.size();
	}

	@Override
	protected List list() {
		return list;
	}

}
