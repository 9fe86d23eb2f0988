/*
 * Orders the purchase of an unowned province for 25 moves; the province is an index into the
 * world's province list. isAllowed checks only that the province has no owner and that the
 * entity's money covers the market price, computed from the province's population, economy and
 * military. createEvent hands the province and buyer indices to a PurchaseEvent, which carries out
 * the purchase.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.event.EntityEvent;
import com.fentador.core.model.event.PurchaseEvent;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.world.Province;

/**
 * Buys a neutral province (PurchaseEvent).
 */
public class PurchaseAction extends EntityAction {

	private int province;

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public static PurchaseAction create(World world, Entity entity, int sequence, Province province) {
		PurchaseAction action = new PurchaseAction();
		action.setup(world, entity, sequence);
		action.province = world.getProvinceList().indexOf(province);
		return action;
	}

	@Override
	protected int getMoves() {
		return 25;
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		Province province = world.getProvinceList().get(this.province);
		return province.getOwner() == null
				&& entity.getMoney() >= world.getMarket().getProvinceCost(province.getPopulation(), province.getEconomy(), province.getMilitary());
	}

	@Override
	public EntityEvent createEvent() {
		PurchaseEvent event = new PurchaseEvent();
		event.setEntity(getEntity());
		event.setProvince(province);
		return event;
	}

}
