/*
 * Carries out a sabotage by the event's entity against another entity chosen by index, branching
 * on the Sabotage type. STEAL moves a quarter of the objective's money to the entity. REVOLT
 * lowers the objective's morale by 2. Each of these puts a report in the entity's outgoing notices
 * and an incident notice in the objective's incoming notices. The fee from SabotageAction is
 * charged after the branch for any type, including types that only log an error. The movement cost
 * also comes from SabotageAction for the stored type.
 */
package com.fentador.core.model.event;

import com.fentador.core.control.Texter;
import com.fentador.core.model.World;
import com.fentador.core.model.action.SabotageAction;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.talk.Message;
import com.fentador.core.model.world.Sabotage;
import com.elvovex.lib.text.translate.Translator;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sabotage another entity.
 *
 */
public class SabotageEvent extends EntityEvent {

	/**
	 * This logger is shared by all instances and reports only sabotage types that are not handled.
	 */
	private static Logger logger = Logger.getLogger("com.fentador.core");

	private Sabotage sabotage;
	private int objective;

	public int getObjective() {
		return objective;
	}

	public void setObjective(int objective) {
		this.objective = objective;
	}

	public Sabotage getSabotage() {
		return sabotage;
	}

	public void setSabotage(Sabotage sabotage) {
		this.sabotage = sabotage;
	}

	public Entity getObjective(World world) {
		return world.getEntityList().get(objective);
	}

	@Override
	protected int getMoves() {
		return SabotageAction.getMoves(sabotage);
	}

	@Override
	protected void executeEvent(World world) {
		Entity entity = getEntity(world);
		Entity objective = getObjective(world);

		// The report names the target empire and its account's username, or "unknown" when the
		// objective has no account.
		String empire = objective.getName();
		String ruler;
		if (objective.getAccount() != null) {
			ruler = objective.getAccount().getUsername();
		} else {
			ruler = "unknown";
		}

		if (sabotage == Sabotage.STEAL) {
			// steal money
			long steal = objective.getMoney() / 4;
			// Integer division rounds the quarter toward zero, so 1003 gives 250. A negative
			// balance such as -100 would give -25, which is clamped to 0 so that nothing is taken
			// from a debtor.
			if (steal < 0) {
				steal = 0;
			}
			objective.setMoney(objective.getMoney() - steal);
			entity.setMoney(entity.getMoney() + steal);

			// send message (entity)
			Message message = new Message();
			message.setRecipient(entity);
			message.setSender(entity);
			message.setText(Translator.getString("text.SabotageReportSteal[i18n]: Sabotage Report - STEAL") + "\n"
					+ Translator.getString("label.Target[i18n]: Target") + ": " + empire + ", " + ruler + "\n"
					+ Translator.getString("label.MoneyStolen[i18n]: Money Stolen") + ": " + Texter.moneyText(steal));
			// Both notices are stamped with the previous turn, matching the other events.
			message.setTurn(world.getTurn() - 1);
			entity.getNoticeList().addOutgoing(message);

			// send message (objective)
			message = new Message();
			message.setRecipient(objective);
			message.setSender(objective);
			message.setText(Translator.getString("text.SabotageIncidentSteal[i18n]: Sabotage Incident - STEAL") + "\n"
					+ Translator.getString("text.EmpireXStoleY[i18n]: {0} has stolen {1} gold from us.",
							entity.getName(), steal));
			message.setTurn(world.getTurn() - 1);
			objective.getNoticeList().addIncoming(message);
		} else if (sabotage == Sabotage.REVOLT) {
			// lower morale of objective
			int moraleReduction = 2;
			// Morale is lowered by a fixed 2 here with no lower bound applied. The same constant
			// is shown as a percentage in both messages.
			int morale = objective.getMorale() - moraleReduction;
			objective.setMorale(morale);

			// send message (entity)
			Message message = new Message();
			message.setRecipient(entity);
			message.setSender(entity);
			message.setText(Translator.getString("text.SabotageReportRevolt[i18n]: Sabotage Report - REVOLT") + "\n"
					+ Translator.getString("label.Target[i18n]: Target") + ": " + empire + ", " + ruler + "\n"
					+ Translator.getString("label.MoraleLowered[i18n]: Morale Lowered") + ": -" + moraleReduction + "%");
			message.setTurn(world.getTurn() - 1);
			entity.getNoticeList().addOutgoing(message);

			// send message (objective)
			message = new Message();
			message.setRecipient(objective);
			message.setSender(objective);
			message.setText(Translator.getString("text.SabotageIncidentRevolt[i18n]: Sabotage Incident - REVOLT") + "\n"
					+ Translator.getString("text.EmpireXRevolt[i18n]: {0} has provoked a revolt and lowered our morale by {1}%.",
							entity.getName(), moraleReduction));
			message.setTurn(world.getTurn() - 1);
			objective.getNoticeList().addIncoming(message);
		} else {
			// Unknown types send no messages but still fall through to the fee charged below.
			logger.log(Level.SEVERE, "Sabotage type not implemented: " + sabotage);
		}

		// pay sabotage
		entity.setMoney(entity.getMoney() - SabotageAction.getMoney(world, sabotage));

	}

}
