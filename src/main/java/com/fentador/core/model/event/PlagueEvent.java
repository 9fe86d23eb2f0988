/*
 * Scales every province's population by one minus the effect when executed, so each province loses
 * the same share.
 */
package com.fentador.core.model.event;

import com.fentador.core.model.World;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;

/**
 * A plague kills a share (the effect, 0.1 = 10%) of every province's population.
 */
public class PlagueEvent extends Event {

	private float effect;

	public float getEffect() {
		return effect;
	}

	public void setEffect(float effect) {
		this.effect = effect;
	}

	@Override
	public void execute(World world) {
		ProvinceList provinces = world.getProvinceList();
		for (int i = 0; i < provinces.size(); i++) {
			Province province = provinces.get(i);
			// Math.round gives the nearest int, so population 7 with effect 0.5 becomes round(3.5)
			// = 4.
			province.setPopulation(Math.round(province.getPopulation() * (1 - effect)));
		}
	}

}
