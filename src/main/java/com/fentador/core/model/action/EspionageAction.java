/*
 * Buys a report on another living entity and delivers it to the spy as a message to itself. The
 * move and money costs depend on the kind of espionage and come from getMoves and getMoney, which
 * isAllowed and executeEvent both use so the check and the charge agree. executeEvent builds a
 * translated header with the target's name and appends one section chosen by the espionage kind.
 * It then subtracts the price and sends the text through MessageAction.send, with the spy as both
 * sender and recipient.
 */
package com.fentador.core.model.action;

import com.elvovex.lib.text.translate.Translator;
import com.fentador.core.control.Texter;
import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.talk.NoticeList;
import com.fentador.core.model.world.Espionage;
import com.fentador.core.model.world.Market;

/**
 * Spies on another entity, for a price: a report on its wealth, its military, its messages or its
 * ruler.
 */
public class EspionageAction extends EntityAction {

	private int objective;
	private Espionage espionage;

	public int getObjective() {
		return objective;
	}

	public void setObjective(int objective) {
		this.objective = objective;
	}

	public Espionage getEspionage() {
		return espionage;
	}

	public void setEspionage(Espionage espionage) {
		this.espionage = espionage;
	}

	public static EspionageAction create(World world, Entity entity, int sequence, Entity objective, Espionage espionage) {
		EspionageAction action = new EspionageAction();
		action.setup(world, entity, sequence);
		action.objective = world.getEntityList().indexOf(objective);
		action.espionage = espionage;
		return action;
	}

	@Override
	protected int getMoves() {
		return getMoves(espionage);
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		Entity objective = world.getEntityList().get(this.objective);
		return objective != entity && objective.isAlive() && entity.getMoney() >= getMoney(world, espionage);
	}

	@Override
	protected void executeEvent(World world) {
		Entity entity = getEntity(world);
		Entity objective = world.getEntityList().get(this.objective);
		String text = Translator.getString("text.EspionageReport[i18n]: Espionage Report") + " - " + objective.getName() + "\n";
		if (espionage == Espionage.WEALTH) {
			text += Translator.getString("label.Money[i18n]: Money") + ": " + Texter.moneyText(objective.getMoney());
		} else if (espionage == Espionage.MILITARY) {
			text += Translator.getString("label.Military[i18n]: Military") + ": " + Texter.militaryText(world.getProvinces(objective).getMilitary());
		} else if (espionage == Espionage.MESSAGES) {
			NoticeList notices = objective.getNoticeList();
			// Every notice in the objective's list is copied, one line per notice, prefixed with
			// its sender's name; an empty list leaves only the header.
			for (int i = 0; i < notices.size(); i++) {
				text += "\n" + notices.get(i).getSender().getName() + ": " + notices.get(i).getText();
			}
		} else {
			text += Translator.getString("label.Ruler[i18n]: Ruler") + ": " + objective.getRulerPosition().getName();
		}
		entity.setMoney(entity.getMoney() - getMoney(world, espionage));
		// Sender and recipient are the same entity, so send adds the report only to the spy's
		// outgoing list.
		MessageAction.send(world, entity, entity, text);
	}

	public static int getMoves(Espionage espionage) {
		// Example: messages and ruler reports cost 20 moves; wealth and military reports cost 10.
		return espionage == Espionage.MESSAGES || espionage == Espionage.RULER ? 20 : 10;
	}

	public static long getMoney(World world, Espionage espionage) {
		Market market = world.getMarket();
		if (espionage == Espionage.WEALTH) {
			return market.getEspionageWealthCost();
		} else if (espionage == Espionage.MILITARY) {
			return market.getEspionageMilitaryCost();
		} else if (espionage == Espionage.MESSAGES) {
			return market.getEspionageMessagesCost();
		}
		// The ruler price is also the fallback for any kind not matched above.
		return market.getEspionageRulerCost();
	}

}
