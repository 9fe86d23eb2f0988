/*
 * Holds the state of one empire in a world: who controls it (an account, or a difficulty for the
 * computer), its team, diplomacy and notices, its treasury and moves, its economic settings and
 * where its ruler stands. Liveness is derived from the ruler position alone, and morale is the
 * only value clamped on write; every other setter stores its argument unchanged.
 */
package com.fentador.core.model.player;

import com.elvovex.lib.role.user.model.Account;
import com.fentador.core.model.talk.NoticeList;
import com.fentador.core.model.world.Province;

import java.io.Serializable;

/**
 * An entity (empire) of the world, played by an account or by the computer.
 */
public class Entity implements Serializable {

	private String name;
	private Team team;
	private int color;
	/**
	 * May be null; EntityList.getAccounts skips entities that have no account.
	 */
	private Account account;
	private Difficulty difficulty;
	private Diplomacy diplomacy;
	private NoticeList noticeList;
	/**
	 * Money is a long, the same width as the Finances amounts computed for each turn.
	 */
	private long money;
	/**
	 * EntityEvent.execute subtracts each event's cost from this value; no lower bound is applied
	 * here.
	 */
	private int moves;
	private int morale;
	/**
	 * Tax rate, morale and both spending levels feed the Market formulas in Finances.create.
	 */
	private int taxRate;
	private int spendingEconomy;
	private int spendingMilitary;
	private Province rulerPosition;
	private int deathTurn;
	private double ratingOverallChange;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	public Diplomacy getDiplomacy() {
		return diplomacy;
	}

	public void setDiplomacy(Diplomacy diplomacy) {
		this.diplomacy = diplomacy;
	}

	public NoticeList getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(NoticeList noticeList) {
		this.noticeList = noticeList;
	}

	public long getMoney() {
		return money;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public int getMoves() {
		return moves;
	}

	public void setMoves(int moves) {
		this.moves = moves;
	}

	public int getMorale() {
		return morale;
	}

	/**
	 * Morale is a percentage, kept within 0 to 100.
	 */
	public void setMorale(int morale) {
		// Clamps before storing, so 130 becomes 100 and -5 becomes 0.
		this.morale = Math.max(0, Math.min(100, morale));
	}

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

	public Province getRulerPosition() {
		return rulerPosition;
	}

	public void setRulerPosition(Province rulerPosition) {
		this.rulerPosition = rulerPosition;
	}

	public int getDeathTurn() {
		return deathTurn;
	}

	public void setDeathTurn(int deathTurn) {
		this.deathTurn = deathTurn;
	}

	public double getRatingOverallChange() {
		return ratingOverallChange;
	}

	public void setRatingOverallChange(double ratingOverallChange) {
		this.ratingOverallChange = ratingOverallChange;
	}

	/**
	 * Alive while it has a ruler.
	 */
	public boolean isAlive() {
		// A null ruler position is the only thing that makes this return false.
		return rulerPosition != null;
	}

	/**
	 * The ruler's title, an i18n key.
	 */
	public String getTitle(Object gender) {
		// Returns the same key for every argument; the gender parameter is not read.
		return "label.Ruler[i18n]: Ruler";
	}

}
