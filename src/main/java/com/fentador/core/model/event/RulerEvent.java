package com.fentador.core.model.event;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;

import java.util.Collections;
import java.util.Comparator;

/**
 * A ruler is killed or captured.
 *
 */
public class RulerEvent extends Event {

	private int entity;
	private int actor;
	private int reAssigned;

	public int getEntity() {
		return entity;
	}

	public void setEntity(int entity) {
		this.entity = entity;
	}
	
	public int getActor() {
		return actor;
	}

	public void setActor(int actor) {
		this.actor = actor;
	}
	
	/**
	 * If provinces are reassigned, this specifies the number of provinces (from the end) of the
	 * list of entities provinces.
	 * @return The number of provinces reassigned or 0.
	 */
	public int getReAssigned() {
		return reAssigned;
	}

	public void setReAssigned(int reAssigned) {
		this.reAssigned = reAssigned;
	}
	
	/**
	 * Index into the world's entity list.
	 */
	public Entity getEntity(World world) {
		return world.getEntityList().get(entity);
	}

	public Entity getActor(World world) {
		// An actor of -1 means nobody took the ruler, which makes the money halve and killed
		// provinces get a null owner.
		return actor == -1 ? null : world.getEntityList().get(actor);
	}
	
	/**
	 * Killed exactly when every province is reassigned; any smaller count means captured and the
	 * ruler moves to the entity's strongest remaining province.
	 */
	public boolean isKilled(World world) {
		return reAssigned == world.getProvinces(getEntity(world)).size();
	}

	public boolean isCaptured(World world) {
		return !isKilled(world);
	}

	@Override
	public void execute(World world) {
		// get objects from ID
		Entity entity = getEntity(world);
		Entity actor = getActor(world);
		boolean killed = isKilled(world);
		
		// money goes to the actor, or half of it is lost
		if (actor != null) {
			// Only positive balances are moved or halved; a debt stays with the entity.
			if (entity.getMoney() > 0) {
				actor.setMoney(actor.getMoney() + entity.getMoney());
				entity.setMoney(0);
			}
		} else {
			if (entity.getMoney() > 0) 
				entity.setMoney(entity.getMoney() / 2);
		}
		
		// reduce military
		ProvinceList provinces = world.getProvinces(entity);
		for (int i = 0; i < provinces.size(); i++) {
			Province province = provinces.get(i);
			// Every province of the entity loses 30% of its troops, using integer division, e.g.
			// 15 becomes 10.
			province.setMilitary(province.getMilitary() * 7 / 10);
		}
		
		if (killed) {
			// change owner
			for (int i = 0; i < provinces.size(); i++) {
				Province province = provinces.get(i);
				province.setOwner(actor);
			}
			// remember exact moment in time
			entity.setRulerPosition(null);
			entity.setDeathTurn(world.getTurn());
			// kill all diplomatic relations
			EntityList entities = entity.getDiplomacy().getEntities();
			for (int i = 0; i < entities.size(); i++) {
				Entity other = entities.get(i);
				entity.getDiplomacy().delRelation(other);
				entity.getDiplomacy().delDuration(other);
				other.getDiplomacy().delRelation(entity);
				other.getDiplomacy().delDuration(entity);
			}
		} else {
			// sort by military strength
			Collections.sort(provinces, new Comparator<Province>() {
				@Override
				public int compare(Province o1, Province o2) {
					// sort by: military - economy - population - ID
					int result = -1;
					if (o1.getMilitary() != o2.getMilitary()) {
						result = o1.getMilitary() > o2.getMilitary() ? -1 : 1;
					} else if (o1.getEconomy() != o2.getEconomy()) {
						result = o1.getEconomy() > o2.getEconomy() ? -1 : 1;
					} else if (o1.getPopulation() != o2.getPopulation()) {
						result = o1.getPopulation() > o2.getPopulation() ? -1 : 1;
					} else {
						result = world.getProvinceList().indexOf(o1) < world.getProvinceList().indexOf(o2) ? -1 : 1;
					}
					return result;
				}
			});
			entity.setRulerPosition(provinces.get(0));
			// change owner if re-assigned
			int unchanged = provinces.size() - getReAssigned();
			for (int i = unchanged; i < provinces.size(); i++) {
				Province province = provinces.get(i);
				province.setOwner(actor);
			}
		}
		
	}

}
