/*
 * Declares one entry point for each kind of order an entity can give in a turn; each method gets
 * the order's targets and amounts as arguments. The computer player feeds its orders through an
 * implementation of this interface, one call per order, in the order they should be played, and
 * ignores the returned flag.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.player.Entity;
import com.fentador.core.model.talk.DiplomacyRequest;
import com.fentador.core.model.talk.Inquiry;
import com.fentador.core.model.world.Building;
import com.fentador.core.model.world.Espionage;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.Sabotage;

/**
 * Takes the orders of an entity; each method answers whether the order was accepted.
 */
public interface ActionHandler {

	boolean enterAdjust(int taxRate, int spendingEconomy, int spendingMilitary);

	boolean enterMove(Province source, Province target, int military, boolean ruler);

	boolean enterBuild(Province province, Building building);

	boolean enterDestroy(Province province, Building building);

	boolean enterRecruit(Province province, int military);

	boolean enterGather(Province province, long money);

	boolean enterDisband(Province province, int military);

	boolean enterDiplomacy(Entity recipient, DiplomacyRequest request);

	boolean enterCancel(Entity recipient);

	boolean enterTrade(Province source, Province target);

	/**
	 * confirm is the answer to the inquiry; the computer player passes the result of its own
	 * acceptance rule.
	 */
	boolean enterInquiry(Inquiry inquiry, boolean confirm);

	boolean enterMessage(Entity recipient, String text);

	boolean enterSupport(Entity recipient, long money);

	boolean enterEspionage(Entity objective, Espionage espionage);

	boolean enterSabotage(Entity objective, Sabotage sabotage);

	boolean enterPurchase(Province province);

}
