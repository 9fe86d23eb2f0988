/*
 * Shifts every province's economy by one signed adjustment when executed; a negative value is a
 * downturn.
 */
package com.fentador.core.model.event;

import com.fentador.core.model.World;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;

/**
 * An upturn (adjustment above 0) or downturn of the economy of every province.
 */
public class EconomyEvent extends Event {

	private long adjustment;

	public long getAdjustment() {
		return adjustment;
	}

	public void setAdjustment(long adjustment) {
		this.adjustment = adjustment;
	}

	@Override
	public void execute(World world) {
		ProvinceList provinces = world.getProvinceList();
		for (int i = 0; i < provinces.size(); i++) {
			Province province = provinces.get(i);
			// The long sum is cast to int, so economy 40 with adjustment -5 becomes 35.
			province.setEconomy((int) (province.getEconomy() + adjustment));
		}
	}

}
