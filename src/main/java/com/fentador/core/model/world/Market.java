package com.fentador.core.model.world;

import java.io.Serializable;

/**
 * Market class reflecting market values.
 */
public class Market implements Serializable {

	public static final int STANDARD_SPENDING_ECONOMY = 80;
	
	public static final int STANDARD_SPENDING_MILITARY = 80;
	
	public static final int VASSAL_PAY_PERCENTAGE = 10;
	
	private final long shippingUnits; // <-- transfer rate

	public Market() {
		shippingUnits = 2; // <-- transfer rate
	}
	
	/**
	 * Tax.
	 */
	public long getTaxIncome(long production, int taxRate, int morale) {				
		// Example: production 100000, tax 10, morale 100 gives round(8000^0.96), about 5600. The
		// exponent makes tax grow a little less than linearly with production.
		return Math.round(Math.pow(production*0.08, 0.96) * taxRate/10.0 * morale/100.0);
	}

	/**
	 * Subjects of a vassal pay their tax percentage to their master.
	 */
	public long getVassalPay(long taxIncome) {
		// Integer division rounds down, e.g. an income of 99 pays 9.
		return VASSAL_PAY_PERCENTAGE * taxIncome / 100;
	}
	
	/**
	 * Raising your spending economy will have several effects. Wealth available
	 * for investing into economy.
	 * 
	 * @return Economy spending.
	 */
	public long getEconomySpending(long taxIncome, int economySpending) {
		// Example: an income of 1000 at the standard spending of 80 invests 100. Spending 160
		// doubles it to 200.
		return (taxIncome/10) * economySpending / STANDARD_SPENDING_ECONOMY;
	}
	
	/**
	 * Gets the growth factor (like 1.03 = growth of 3%).
	 */
	public float getEconomyIncrease(int economySpending) {
		// Growth is 3% at the standard spending and moves 0.03 percentage points per spending
		// point, e.g. spending 180 gives 1.06.
		return 1.03f + ((economySpending-STANDARD_SPENDING_ECONOMY)*0.03f/100f);
	}

	/**
	 * Gets the population increase factor (like 1.01 = growth of 1%).
	 */
	public float getPopulationIncrease(int economySpending) {
		return 1.01f + (economySpending*0.001f);
	}
	
	/**
	 * Raising your military spending will have several effects. Military wealth
	 * for troops.
	 * 
	 * @return Military spending.
	 */
	public long getMilitarySpending(long military, int militarySpending) {
		return (military/5) * militarySpending / STANDARD_SPENDING_MILITARY;
	}
	
	/**
	 * Gets the military increase factor (like 1.1 = growth of 10%).
	 */
	public float getMilitaryIncrease(int militarySpending) {
		// Spending 80 gives 1.0, meaning no growth. Below 80 the factor drops under 1, e.g.
		// spending 0 gives 0.6.
		return 1.0f + ((militarySpending-STANDARD_SPENDING_MILITARY)*0.5f/100f);
	}
	
	/**
	 * Cost of transferring troops.
	 */
	public long getShippingCost(int military) {
		return military * shippingUnits; // <-- transfer rate
	}
	
	/**
	 * Gets the shipment value (= units) you get for a given amount of wealth. 
	 */
	public int getShipment(long money) {
		// This is the inverse of getShippingCost, rounded down, e.g. a wealth of 5 ships 2 units.
		return (int) (money / shippingUnits); // <-- transfer rate
	}
	
	/**
	 * Gets the recruiting costs for a number of units.
	 */
	public long getRecruitingCost(int units) {
		return units*1;
	}
	
	/**
	 * Gets the recruits (= units) you get for a given amount of wealth. 
	 */
	public int getRecruits(long money, int population) {
		long recruitsMoney = money;
		int recruitsPopulation = population / 2;
		// Recruits are capped at half the population, and each unit costs 1 wealth.
		return recruitsMoney > recruitsPopulation ? recruitsPopulation : (int) recruitsMoney;
	}
	
	/**
	 * Calculates the morale change depending on the tax rate applied.
	 * 
	 * @return Morale change (in percentage points).
	 */
	public int getMoraleChange(int taxRate) {
		final int change = 10 - taxRate;
		// A tax rate above 10 costs double, e.g. tax 13 gives -6 while tax 7 gives +3.
		return change < 0 ? change * 2 : change;				
	}
	
	/**
	 * Calculates the future province cost depending on the territory status.
	 */
	public long getProvinceCostFuture(int population, int economy, int military) {
		// 20% above the current cost, rounded down.
		return getProvinceCost(population, economy, military) * 12 / 10;
	}
	
	/**
	 * Calculates the province cost depending on the territory status.
	 */
	public long getProvinceCost(int population, int economy, int military) {
		// A base cost of 100000 plus up to 200000 scaled by population and economy, plus the
		// recruiting cost of the troops. It multiplies before dividing in long to avoid
		// truncation.
		return getRecruitingCost(military) + 100000 + 200000L * population / Province.MAX_POPULATION * economy / Province.MAX_ECONOMY;
	}
	
	public long getFortifyCost() {
		return 5000;
	}

	public long getTowerCost() {
		return 2500;
	}

	public long getTownCost() {
		return 75000;
	}
	
	public long getEspionageWealthCost() {
		return 2500;
	}

	public long getEspionageMilitaryCost() {
		return 1500;
	}

	public long getEspionageMessagesCost() {
		return 28000;
	}
	
	public long getEspionageRulerCost() {
		return 35000;
	}
	
	public long getSabotageStealCost() {
		return 54000;
	}

	public long getSabotageRevoltCost() {
		return 59000;
	}
	
}
