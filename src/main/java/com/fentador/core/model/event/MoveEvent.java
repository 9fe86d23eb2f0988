/*
 * Moves troops from one province to another when both have the same owner, or attacks the target
 * when its owner differs and the relation between the owners is attackable; in any other case
 * nothing changes. Source and target are stored as indices into the world's province list and
 * looked up at execution. The troop count is first capped at the source garrison, then used for
 * the move or the battle. A non-adjacent target also costs shipping money, and each move costs 10
 * movement points.
 */
package com.fentador.core.model.event;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;

/**
 * A tile-to-tile move.
 *
 */
public class MoveEvent extends EntityEvent {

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
	
	public Province getSource(World world) {
		ProvinceList provinceList = world.getProvinceList();
		return provinceList.get(source);
	}
	
	public Province getTarget(World world) {
		ProvinceList provinceList = world.getProvinceList();
		return provinceList.get(target);
	}
	
	/**
	 * Caps the requested troops at the source's current garrison, so asking for 50 from a province
	 * holding 30 sends 30.
	 */
	public int getAdjustedMilitary(World world) {
		Province source = getSource(world);
		int military = getMilitary();
		if (military > source.getMilitary()) {
			military = source.getMilitary();
		}
		return military;
	}

	@Override
	protected int getMoves() {
		//the number of moves it costs to send an army. 
		return 10;
	}

	@Override
	protected void executeEvent(World world) {
		Province source = getSource(world);
		Province target = getTarget(world);
		int military = getAdjustedMilitary(world);

		// Owners are compared by reference, so two unowned provinces also count as the same owner.
		if (source.getOwner() == target.getOwner()) {

			// move troops
			source.setMilitary(source.getMilitary() - military);
			target.setMilitary(target.getMilitary() + military);

			// move king (optional)
			if (source.hasRuler() && isRuler()) {
				// The ruler moves only if the source actually holds it and this event asked for
				// it.
				source.getOwner().setRulerPosition(target);
			}
			
			// charge for trans-marine shipping
			if (!source.getNeighbors().contains(target)) {
				// The shipping cost is deducted without checking the balance, so the owner's money
				// can go negative.
				long cost = world.getMarket().getShippingCost(military);
				source.getOwner().setMoney(source.getOwner().getMoney() - cost);
			}

		} else if (source.getOwner().getDiplomacy().getRelation(target.getOwner()).isAttackable()) {
			// attack

			Entity attacker = source.getOwner();
			Entity defender = target.getOwner();

			// Unless the setup disables diplomacy or the target is unowned, war is set on both
			// sides with the duration reset to 0. This happens only if the two were not already at
			// war.
			if (!world.getSetup().isNoDiplomacy()) {
				if (defender != null) {
					if (attacker.getDiplomacy().getRelation(defender) != Relation.AT_WAR) {
						attacker.getDiplomacy().putRelation(defender, Relation.AT_WAR);
						attacker.getDiplomacy().putDuration(defender, 0);
						
						defender.getDiplomacy().putRelation(attacker, Relation.AT_WAR);
						defender.getDiplomacy().putDuration(attacker, 0);
					}
				}
			}
			
			// reduce troops from source
			source.setMilitary(source.getMilitary() - military);
			
			// charge for trans-marine shipping
			if (!source.getNeighbors().contains(target)) {
				long cost = world.getMarket().getShippingCost(military);
				source.getOwner().setMoney(source.getOwner().getMoney() - cost);
			}

			// is the ruler attacking?
			boolean ruler = false;
			if (source.hasRuler()) {
				if (isRuler()) {
					ruler = true;
				}
			}

			// calculate the outcome of the attack
			float attackerStrength = (military * (ruler ? 1.3f : 1));
			float defenderStrength = target.getStrength();
			
			// Both strengths are raised to the power 1.019 before comparing. For example, 100
			// attackers against strength 80 become about 109.1 and 86.9.
			attackerStrength = (float) Math.pow(attackerStrength, 1.019);
			defenderStrength = (float) Math.pow(defenderStrength, 1.019);

			if (attackerStrength > defenderStrength) {
				// success - move troops and conquer target province
				
				// put new army under attack
				if (target.getMilitary() > 0) {
					// Defenders who were present lose their fortified state when the province
					// falls.
					target.setFortified(false);
				}

				if (attackerStrength != 0) {
					// Survivors shrink by the strength ratio. In the example, 100 - 100 * 86.9 /
					// 109.1 truncates to 20 troops occupying the province.
					military = (int) (military - military * defenderStrength / attackerStrength);
				} 
				
				// small margin - we occupy (yet, with higher losses)
				target.setMilitary(military);
				
				// conquer
				target.setOwner(source.getOwner());
				if (ruler) {
					// A ruler who took part in the attack moves into the conquered province.
					source.getOwner().setRulerPosition(target);
				}
			} else {
				// failure - target loses troops
				if (defenderStrength != 0) {
					military = target.getMilitary();
					// On failure, the target's own garrison shrinks by the attacker/defender
					// strength ratio, and the province keeps its owner.
					military = (int) (military - military * attackerStrength / defenderStrength);
				}
				target.setMilitary(military);
			}
		}
	}


}
