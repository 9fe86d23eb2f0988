/*
 * Adds overlap checks against another list and population and military totals summed over the
 * member provinces.
 */
package com.fentador.core.model.world;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * ProvinceList.
 */
public class ProvinceList extends ArrayList<Province> implements Serializable {

	public ProvinceList() {
		super();
	}
	
	public ProvinceList(Collection<? extends Province> provinces) {
		super(provinces);
	}
	
	/**
	 * Matching goes through contains and thus equals, which Province does not override, so only
	 * the same instances count.
	 */
	public boolean containsSome(ProvinceList provinces) {
		for (int i=0; i<size(); i++) {
			if (provinces.contains(get(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first match in this list's order, or null when none.
	 */
	public Province firstMatch(ProvinceList provinces) {
		for (int i=0; i<size(); i++) {
			final Province province = get(i);
			if (provinces.contains(province)) {
				return province;
			}
		}
		return null;
	}

	public int getPopulation() {
		int population = 0;
		for (int i=0; i<size(); i++) {
			population += get(i).getPopulation();
		}		
		return population;
	}
	
	public int getMilitary() {
		int military = 0;
		for (int i=0; i<size(); i++) {
			military += get(i).getMilitary();
		}		
		return military;		
	}
	
	/**
	 * A ProvinceList argument selects this overload, which adds each element in order.
	 */
	public void addAll(ProvinceList provinces) {
		final int count = provinces.size();
		for (int i=0; i<count; i++) {
			add(provinces.get(i));
		}
	}
	
}
