/*
 * Turns soldiers of an owned province back into its population for 1 move. The amount must be
 * positive and no more than the province's military. executeEvent moves exactly that number from
 * one count to the other, so the sum of military and population stays the same.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.world.Province;

/**
 * Disbands troops of an own province; they return to its population.
 */
public class DisbandAction extends EntityAction {

	private int province;
	private int military;

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public int getMilitary() {
		return military;
	}

	public void setMilitary(int military) {
		this.military = military;
	}

	public static DisbandAction create(World world, Entity entity, int sequence, Province province, int military) {
		DisbandAction action = new DisbandAction();
		action.setup(world, entity, sequence);
		action.province = world.getProvinceList().indexOf(province);
		action.military = military;
		return action;
	}

	@Override
	protected int getMoves() {
		return 1;
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		Province province = world.getProvinceList().get(this.province);
		return province.getOwner() == entity && military > 0 && military <= province.getMilitary();
	}

	@Override
	protected void executeEvent(World world) {
		Province province = world.getProvinceList().get(this.province);
		// Example: with 100 military and 500 population, disbanding 30 leaves 70 military and 530
		// population.
		province.setMilitary(province.getMilitary() - military);
		province.setPopulation(province.getPopulation() + military);
	}

}
