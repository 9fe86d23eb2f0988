/*
 * Collects the actions one entity enters during a turn against a given world. Each enter method
 * builds an action of its kind, stamped with the current sequence number, and passes it to handle.
 * handle first offers the new action to every recorded action for merging. If none merges it,
 * handle validates it, records it and applies it to the world at once. The world therefore already
 * reflects the entity's own entered actions, and code in the same package reads the recorded list
 * back through getActions.
 */
package com.fentador.core.control;

import com.fentador.core.model.World;
import com.fentador.core.model.action.ActionHandler;
import com.fentador.core.model.action.ActionList;
import com.fentador.core.model.action.AdjustAction;
import com.fentador.core.model.action.BuildAction;
import com.fentador.core.model.action.CancelAction;
import com.fentador.core.model.action.DestroyAction;
import com.fentador.core.model.action.DiplomacyAction;
import com.fentador.core.model.action.DisbandAction;
import com.fentador.core.model.action.EntityAction;
import com.fentador.core.model.action.EspionageAction;
import com.fentador.core.model.action.GatherAction;
import com.fentador.core.model.action.InquiryAction;
import com.fentador.core.model.action.MessageAction;
import com.fentador.core.model.action.MoveAction;
import com.fentador.core.model.action.PurchaseAction;
import com.fentador.core.model.action.RecruitAction;
import com.fentador.core.model.action.SabotageAction;
import com.fentador.core.model.action.SupportAction;
import com.fentador.core.model.action.TradeAction;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.talk.DiplomacyRequest;
import com.fentador.core.model.talk.Inquiry;
import com.fentador.core.model.world.Building;
import com.fentador.core.model.world.Espionage;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.Sabotage;

/**
 * An entity action recorder.
 * 
 */
public class Recorder implements ActionHandler {

	/**
	 * Holds the actions accepted so far, in entry order; an action that merges into an earlier one
	 * adds no entry here.
	 */
	private ActionList actions = new ActionList();
	
	/**
	 * Sequence number for the next new action. It starts at 1 and rises only when an action is
	 * appended, so a merged or rejected action leaves it unchanged and the next action gets the
	 * same number. For example, two accepted actions get 1 and 2.
	 */
	private int sequence = 1;
	
	// the world with this recorder
	private World world;
	
	// the related entity
	private Entity entity;
	
	/**
	 * Both references are kept for the recorder's lifetime and passed to every action factory, to
	 * validation and to execution.
	 */
	public Recorder(World world, Entity entity) {
		this.world = world;
		this.entity = entity;
	}
	
	public World getWorld() {
		return world;
	}
	
	public Entity getEntity() {
		return entity;
	}
	
	/**
	 * Like every enter method, returns true when the action was merged or accepted and false when
	 * it was rejected, as decided in handle.
	 */
	public boolean enterAdjust(int taxRate, int spendingEconomy, int spendingMilitary) {
		EntityAction action = AdjustAction.create(world, entity, sequence, taxRate, spendingEconomy, spendingMilitary);
		return handle(action);
	}

	/**
	 * The factory takes ruler before military, the reverse of this method's parameter order.
	 */
	public boolean enterMove(Province source, Province target, int military, boolean ruler) {
		EntityAction action = MoveAction.create(world, entity, sequence, source, target, ruler, military);
		return handle(action);
	}

	public boolean enterBuild(Province province, Building building) {
		EntityAction action = BuildAction.create(world, entity, sequence, province, building);
		return handle(action);
	}

	public boolean enterDestroy(Province province, Building building) {
		EntityAction action = DestroyAction.create(world, entity, sequence, province, building);
		return handle(action);
	}

	public boolean enterRecruit(Province province, int military) {
		EntityAction action = RecruitAction.create(world, entity, sequence, province, military);
		return handle(action);
	}

	public boolean enterGather(Province province, long money) {
		EntityAction action = GatherAction.create(world, entity, sequence, province, money);
		return handle(action);
	}

	public boolean enterDisband(Province province, int military) {
		EntityAction action = DisbandAction.create(world, entity, sequence, province, military);
		return handle(action);
	}

	public boolean enterDiplomacy(Entity recipient, DiplomacyRequest request) {
		EntityAction action = DiplomacyAction.create(world, entity, sequence, recipient, request);
		return handle(action);
	}

	public boolean enterCancel(Entity recipient) {
		EntityAction action = CancelAction.create(world, entity, sequence, recipient);
		return handle(action);
	}

	public boolean enterTrade(Province source, Province target) {
		// The trade partner is not a parameter; it is taken as the current owner of the target
		// province.
		EntityAction action = TradeAction.create(world, entity, sequence, target.getOwner(), source, target);
		return handle(action);
	}

	public boolean enterInquiry(Inquiry inquiry, boolean confirm) {
		EntityAction action = InquiryAction.create(world, entity, sequence, inquiry, confirm);
		return handle(action);
	}

	public boolean enterMessage(Entity recipient, String text) {
		EntityAction action = MessageAction.create(world, entity, sequence, recipient, text);
		return handle(action);
	}

	public boolean enterSupport(Entity recipient, long money) {
		EntityAction action = SupportAction.create(world, entity, sequence, recipient, money);
		return handle(action);
	}

	public boolean enterEspionage(Entity objective, Espionage espionage) {
		EntityAction action = EspionageAction.create(world, entity, sequence, objective, espionage);
		return handle(action);
	}

	public boolean enterSabotage(Entity objective, Sabotage sabotage) {
		EntityAction action = SabotageAction.create(world, entity, sequence, objective, sabotage);
		return handle(action);
	}

	public boolean enterPurchase(Province province) {
		EntityAction action = PurchaseAction.create(world, entity, sequence, province);
		return handle(action);
	}

	/**
	 * Returns true both when the action merged into an earlier one and when it was accepted as
	 * new. It returns false only when no merge happened and validation failed.
	 */
	private boolean handle(EntityAction action) {
		// try to combine the action
		for (int i = 0; i < actions.size(); i++) {
			// The first earlier action that accepts the merge absorbs the new one. The new action
			// then skips validation and execution, the sequence is not advanced, and later entries
			// are not tried.
			if (actions.get(i).combine(world, action)) {
				return true;
			}
		}
		
		// if no combination was possible, validate!
		if (action.isValid(world)) {
			// The increment, append and execute happen only after isValid passes, so only
			// validated actions change the world. Executing right away means the following entries
			// are validated against the updated world.
			sequence++;
			actions.add(action);
			action.execute(world);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Package-private, and returns the list itself rather than a copy, so the caller also sees
	 * later additions.
	 */
	ActionList getActions() {
		return actions;
	}
	
}
