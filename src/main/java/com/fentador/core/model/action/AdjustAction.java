/*
 * Represents an order that replaces an entity's tax rate and its two spending values at once.
 * create fills the three values after EntityAction's common setup. isAllowed refuses the order
 * when the setup forbids management or any value is negative. executeEvent writes the values onto
 * the entity, and combine folds a later valid adjustment into this one.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;

/**
 * Sets the tax rate and the spending on economy and military.
 */
public class AdjustAction extends EntityAction {

	private int taxRate;
	private int spendingEconomy;
	private int spendingMilitary;

	public int getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(int taxRate) {
		this.taxRate = taxRate;
	}

	public int getSpendingEconomy() {
		return spendingEconomy;
	}

	public void setSpendingEconomy(int spendingEconomy) {
		this.spendingEconomy = spendingEconomy;
	}

	public int getSpendingMilitary() {
		return spendingMilitary;
	}

	public void setSpendingMilitary(int spendingMilitary) {
		this.spendingMilitary = spendingMilitary;
	}

	public static AdjustAction create(World world, Entity entity, int sequence, int taxRate, int spendingEconomy, int spendingMilitary) {
		AdjustAction action = new AdjustAction();
		action.setup(world, entity, sequence);
		action.taxRate = taxRate;
		action.spendingEconomy = spendingEconomy;
		action.spendingMilitary = spendingMilitary;
		return action;
	}

	@Override
	protected int getMoves() {
		// An adjustment needs no moves.
		return 0;
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		// Zero passes and no upper bound is checked here; for example, a tax rate of 0 is allowed
		// and -1 is refused.
		return !world.getSetup().isNoManagement() && taxRate >= 0 && spendingEconomy >= 0 && spendingMilitary >= 0;
	}

	@Override
	protected void executeEvent(World world) {
		Entity entity = getEntity(world);
		entity.setTaxRate(taxRate);
		entity.setSpendingEconomy(spendingEconomy);
		entity.setSpendingMilitary(spendingMilitary);
	}

	/**
	 * A later adjustment replaces the values of this one.
	 */
	@Override
	public boolean combine(World world, EntityAction action) {
		// A later action that is not an adjustment, or is not valid, returns false and leaves this
		// action unchanged.
		if (action instanceof AdjustAction && action.isValid(world)) {
			AdjustAction adjust = (AdjustAction) action;
			taxRate = adjust.taxRate;
			spendingEconomy = adjust.spendingEconomy;
			spendingMilitary = adjust.spendingMilitary;
			// The merged values are applied to the world at once, so the entity holds the latest
			// adjustment.
			executeEvent(world);
			return true;
		}
		return false;
	}

}
