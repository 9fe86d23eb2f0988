/*
 * Builds and holds one entity's income statement for a turn. create records the entity's money,
 * computes tax from the summed economy of its provinces, adds or deducts vassal shares according
 * to its diplomacy, and asks the world's Market for each spending figure. getTotal nets the income
 * lines against the spending lines; the recorded money takes no part in it.
 */
package com.fentador.core.model.player;

import com.fentador.core.model.World;
import com.fentador.core.model.world.Market;
import com.fentador.core.model.world.ProvinceList;

import java.io.Serializable;

/**
 * The income statement of an entity for one turn, as the Market rules compute it.
 */
public class Finances implements Serializable {

	private long money;
	private long taxIncome;
	private long vassalIncome;
	private long economySpending;
	private long militarySpending;
	private long vassalPayment;

	public long getMoney() {
		return money;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public long getTaxIncome() {
		return taxIncome;
	}

	public void setTaxIncome(long taxIncome) {
		this.taxIncome = taxIncome;
	}

	public long getVassalIncome() {
		return vassalIncome;
	}

	public void setVassalIncome(long vassalIncome) {
		this.vassalIncome = vassalIncome;
	}

	public long getEconomySpending() {
		return economySpending;
	}

	public void setEconomySpending(long economySpending) {
		this.economySpending = economySpending;
	}

	public long getMilitarySpending() {
		return militarySpending;
	}

	public void setMilitarySpending(long militarySpending) {
		this.militarySpending = militarySpending;
	}

	public long getVassalPayment() {
		return vassalPayment;
	}

	public void setVassalPayment(long vassalPayment) {
		this.vassalPayment = vassalPayment;
	}

	public long getTotal() {
		// For example, tax 100, vassal income 20, economy spending 30, military spending 10 and
		// vassal payment 15 give 65.
		return taxIncome + vassalIncome - economySpending - militarySpending - vassalPayment;
	}

	/**
	 * Tax on the economy of the entity's provinces, less spending; a vassal pays its share to its
	 * master (VASSAL_MASTER), a master receives the shares of its vassals (VASSAL_SLAVE).
	 */
	public static Finances create(World world, Entity entity) {
		Market market = world.getMarket();
		Finances finances = new Finances();
		finances.setMoney(entity.getMoney());
		finances.setTaxIncome(getTax(world, entity));
		// Any VASSAL_MASTER entry marks this entity as a vassal; it pays once on its own tax
		// income, however many such entries exist.
		if (!entity.getDiplomacy().getEntitiesForRelation(Relation.VASSAL_MASTER).isEmpty()) {
			finances.setVassalPayment(market.getVassalPay(finances.getTaxIncome()));
		}
		EntityList vassals = entity.getDiplomacy().getEntitiesForRelation(Relation.VASSAL_SLAVE);
		for (int i = 0; i < vassals.size(); i++) {
			// Each vassal's share is computed from that vassal's own tax, not from any payment
			// recorded on the vassal's side.
			finances.setVassalIncome(finances.getVassalIncome() + market.getVassalPay(getTax(world, vassals.get(i))));
		}
		// This reads the tax income set above, so it must stay after setTaxIncome.
		finances.setEconomySpending(market.getEconomySpending(finances.getTaxIncome(), entity.getSpendingEconomy()));
		finances.setMilitarySpending(market.getMilitarySpending(world.getProvinces(entity).getMilitary(), entity.getSpendingMilitary()));
		return finances;
	}

	private static long getTax(World world, Entity entity) {
		ProvinceList provinces = world.getProvinces(entity);
		long production = 0;
		for (int i = 0; i < provinces.size(); i++) {
			// Production sums the raw province economies; economies 10, 25 and 5 give 40 before
			// the Market applies tax rate and morale.
			production += provinces.get(i).getEconomy();
		}
		return world.getMarket().getTaxIncome(production, entity.getTaxRate(), entity.getMorale());
	}

}
