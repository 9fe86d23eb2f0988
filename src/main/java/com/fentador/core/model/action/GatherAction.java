/*
 * Spends a chosen amount of money to turn part of an owned province's population into troops, for
 * 10 moves. The number of troops is not stored with the order. getEstimatedMilitary asks the
 * market each time, using the money and the population at that moment. isAllowed requires
 * ownership, money between 1 and the entity's balance, and at least one recruit.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.world.Province;

/**
 * Rallies troops in an own province for an amount of money.
 */
public class GatherAction extends EntityAction {

	private int province;
	private long money;

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public long getMoney() {
		return money;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public static GatherAction create(World world, Entity entity, int sequence, Province province, long money) {
		GatherAction action = new GatherAction();
		action.setup(world, entity, sequence);
		action.province = world.getProvinceList().indexOf(province);
		action.money = money;
		return action;
	}

	@Override
	protected int getMoves() {
		return 10;
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		Province province = world.getProvinceList().get(this.province);
		return province.getOwner() == entity && money > 0 && money <= entity.getMoney() && getEstimatedMilitary(world, province, money) > 0;
	}

	@Override
	protected void executeEvent(World world) {
		Province province = world.getProvinceList().get(this.province);
		Entity entity = getEntity(world);
		// The troop count is recomputed at execution, so a population change since recording
		// alters the yield, while the full money amount is still charged below.
		int military = getEstimatedMilitary(world, province, money);
		province.setMilitary(province.getMilitary() + military);
		province.setPopulation(province.getPopulation() - military);
		entity.setMoney(entity.getMoney() - money);
	}

	/**
	 * The troops an amount of money rallies in a province (limited by its population).
	 */
	public static int getEstimatedMilitary(World world, Province province, long money) {
		return world.getMarket().getRecruits(money, province.getPopulation());
	}

}
