package com.fentador.core.model.world;

import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.Relation;

import java.io.Serializable;

/**
 * Province.
 */
public class Province implements Serializable {
	
	public static final int MAX_MILITARY = 999999;
	public static final int MAX_POPULATION = 100000;
	public static final int MAX_ECONOMY = 100000;
	
	/** Name. */
	private String name;
	/** Owner or null. */
	private Entity owner;
	/** Military value. */
	private int military;
	
	/** Towns have 50% extra defense. */
	private boolean town;
	/** Fortification gives 80% extra defense. */
	private boolean fortified;
	/** Tower allows to see neighbors. */
	private boolean tower;
	
	/** Population. */
	private int population;
	/** Economy. */
	private int economy;
	
	/** True if province is visible in the current state of the game. */
	private boolean visible;
	/** List of immediate neighboring provinces. */
	private ProvinceList neighbors;
	/** List of waters a province touches. */
	private WaterList waters;
	
	/**
	 * Defense bonuses add together: a fortified town with its ruler gets 1 + 0.8 + 0.5 + 0.3 = 2.6
	 * times the military.
	 */
	public int getStrength() {
		return getStrength(military);
	}
	
	public int getStrength(int military) {
		float strength = 1;
		if (isFortified()) {
			strength += 0.8f;
		}
		if (isTown()) {
			strength += 0.5f;
		}
		if (hasRuler()) {
			strength += 0.3f;
		}		
		return Math.round(military * strength);
	}
	
	public boolean hasRuler() {
		return owner != null && owner.getRulerPosition() == this;
	}

	public boolean seeRuler(Entity entity) {
		// The ruler is seen in any town, otherwise only when the entity can watch the province.
		return hasRuler() && (isTown() || canWatch(entity)); 
	}
	
	/**
	 * Determines if an entity can see this province.
	 * 
	 * @param entity Entity.
	 * @return True if visible.
	 */
	public boolean canWatch(final Entity entity) {
		boolean result = true;
		// Visible provinces and one's own provinces are always watchable. The owner may be null,
		// and then it is passed to the relation lookup.
		if (!visible && owner != entity) {
			// rule out vassals and long-standing alliances
			Relation relation = entity.getDiplomacy().getRelation(owner);
			// A vassal's provinces, and those of an alliance lasting more than 5 turns, are seen
			// without towers.
			if (relation != Relation.VASSAL_SLAVE && 
					(relation != Relation.ALLIANCE || entity.getDiplomacy().getDuration(owner) <= 5)) {
				// not a vassal nor an alliance (or short time alliance)
				for (int i=0; i<neighbors.size(); i++) {
					final Province neighbor = neighbors.get(i);
					// check for watch tower
					if (neighbor.isTower()) {
						if (neighbor.getOwner() == entity) {
							// no relation ship, I have my own tower...
							return result;
						} else {
							Relation neighborRelation = entity.getDiplomacy().getRelation(neighbor.getOwner());
							// An ally's tower helps only when there is no alliance with this
							// owner. A vassal's tower always helps.
							if ((neighborRelation == Relation.ALLIANCE && relation != Relation.ALLIANCE) || 
									neighborRelation == Relation.VASSAL_SLAVE) {
								// an allied tower only works when I have no alliance...
								// towers of my vassals work as well
								return result;
							} 
						}			
					}
				}
				// I can not see the province
				result = false;
			}
		}
		return result;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Entity getOwner() {
		return owner;
	}

	public void setOwner(Entity owner) {
		this.owner = owner;
	}

	public int getMilitary() {
		return military;
	}

	/**
	 * Military, population and economy are clamped to the range 0 to their maximum, so the
	 * formulas in Market stay bounded.
	 */
	public void setMilitary(int military) {
		if (military < 0) {
			this.military = 0;
		} else if (military > MAX_MILITARY) {
			this.military = MAX_MILITARY;
		} else {
			this.military = military;
		}
	}

	public boolean isTown() {
		return town;
	}

	public void setTown(boolean town) {
		this.town = town;
	}

	public boolean isTower() {
		return tower;
	}

	public void setTower(boolean tower) {
		this.tower = tower;
	}

	public boolean isFortified() {
		return fortified;
	}

	public void setFortified(boolean fortified) {
		this.fortified = fortified;
	}

	public int getPopulation() {
		return population;
	}

	public void setPopulation(int population) {
		if (population < 0) {
			this.population = 0;
		} else if (population > MAX_POPULATION) {
			this.population = MAX_POPULATION;
		} else {
			this.population = population;
		}
	}

	public int getEconomy() {
		return economy;
	}

	public void setEconomy(int economy) {
		if (economy < 0) {
			this.economy = 0;
		} else if (economy > MAX_ECONOMY) {
			this.economy = MAX_ECONOMY;
		} else {
			this.economy = economy;
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public ProvinceList getNeighbors() {
		return neighbors;
	}

	public void setNeighbors(ProvinceList neighbors) {
		this.neighbors = neighbors;
	}

	public WaterList getWaters() {
		return waters;
	}

	public void setWaters(WaterList waters) {
		this.waters = waters;
	}
	
}
