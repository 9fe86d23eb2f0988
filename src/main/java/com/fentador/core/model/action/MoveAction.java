/*
 * Orders troops, the ruler, or both out of an owned province, over land to a neighbour or by sea,
 * for 10 moves. The order itself only validates; createEvent copies its indices and amounts into a
 * MoveEvent, which carries out the transfer or attack. isAllowed first rejects bad amounts and
 * forbidden targets. It then accepts any neighbour, or a province reached by sea when the entity's
 * money covers the market's shipping cost for the troops.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.event.EntityEvent;
import com.fentador.core.model.event.MoveEvent;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.Water;
import com.fentador.core.model.world.WaterList;

/**
 * Moves troops (and optionally the ruler) to a neighbour, or by sea to a province that touches a
 * connected water: a transfer between own provinces, an attack otherwise (MoveEvent).
 */
public class MoveAction extends EntityAction {

	private int source;
	private int target;
	private boolean ruler;
	private int military;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public boolean isRuler() {
		return ruler;
	}

	public void setRuler(boolean ruler) {
		this.ruler = ruler;
	}

	public int getMilitary() {
		return military;
	}

	public void setMilitary(int military) {
		this.military = military;
	}

	public static MoveAction create(World world, Entity entity, int sequence, Province source, Province target, boolean ruler, int military) {
		MoveAction action = new MoveAction();
		action.setup(world, entity, sequence);
		action.source = world.getProvinceList().indexOf(source);
		action.target = world.getProvinceList().indexOf(target);
		action.ruler = ruler;
		action.military = military;
		return action;
	}

	@Override
	protected int getMoves() {
		return 10;
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		Province source = world.getProvinceList().get(this.source);
		Province target = world.getProvinceList().get(this.target);
		// Zero troops pass only when the ruler moves and is actually in the source; a target with
		// another owner needs a relation that allows attacking.
		if (source.getOwner() != entity || source == target || military < 0 || military > source.getMilitary()
				|| (military == 0 && !(ruler && source.hasRuler()))
				|| (target.getOwner() != entity && !entity.getDiplomacy().getRelation(target.getOwner()).isAttackable())) {
			return false;
		}
		// Neighbours are tested first, so a land move never needs shipping money.
		return source.getNeighbors().contains(target)
				|| (isShipping(source, target) && entity.getMoney() >= world.getMarket().getShippingCost(military));
	}

	@Override
	public EntityEvent createEvent() {
		MoveEvent event = new MoveEvent();
		event.setEntity(getEntity());
		event.setSource(source);
		event.setTarget(target);
		event.setRuler(ruler);
		event.setMilitary(military);
		return event;
	}

	/**
	 * True if a water of the target can be reached from a water of the source.
	 */
	public static boolean isShipping(Province source, Province target) {
		// This is a breadth-first search over waters: reached serves as both the visited set and
		// the queue and grows while the loop runs. The contains check stops revisits, so the
		// search ends even when waters form cycles. A source with no waters yields false.
		WaterList reached = new WaterList();
		reached.addAll(source.getWaters());
		for (int i = 0; i < reached.size(); i++) {
			Water water = reached.get(i);
			if (target.getWaters().contains(water)) {
				return true;
			}
			for (int k = 0; k < water.getNeighbors().size(); k++) {
				if (!reached.contains(water.getNeighbors().get(k))) {
					reached.add(water.getNeighbors().get(k));
				}
			}
		}
		return false;
	}

}
