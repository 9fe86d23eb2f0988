/*
 * Turns a requested number of a province's population into troops for 10 moves, charging the
 * market's recruiting cost for that number. Unlike GatherAction, this order fixes the troop count
 * and the price follows from it.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.world.Province;

/**
 * Recruits troops from the population of an own province, at the recruiting cost.
 */
public class RecruitAction extends EntityAction {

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

	public static RecruitAction create(World world, Entity entity, int sequence, Province province, int military) {
		RecruitAction action = new RecruitAction();
		action.setup(world, entity, sequence);
		action.province = world.getProvinceList().indexOf(province);
		action.military = military;
		return action;
	}

	@Override
	protected int getMoves() {
		return 10;
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		Province province = world.getProvinceList().get(this.province);
		// The upper bound is the market's recruit count for the entity's whole balance and this
		// province's population.
		return province.getOwner() == entity && military > 0 && military <= world.getMarket().getRecruits(entity.getMoney(), province.getPopulation());
	}

	@Override
	protected void executeEvent(World world) {
		Province province = world.getProvinceList().get(this.province);
		Entity entity = getEntity(world);
		province.setMilitary(province.getMilitary() + military);
		province.setPopulation(province.getPopulation() - military);
		// Example: recruiting 50 moves 50 from population to military and subtracts
		// getRecruitingCost(50) from the money.
		entity.setMoney(entity.getMoney() - world.getMarket().getRecruitingCost(military));
	}

}
