package com.fentador.core.model.event;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Diplomacy;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.talk.Inquiry;
import com.fentador.core.model.talk.Notice;
import com.fentador.core.model.talk.NoticeList;
import com.fentador.core.model.world.Market;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;

import java.util.ArrayList;
import java.util.List;

/**
 * One game-turn is simulated.
 *
 */
public class UpdateEvent extends Event {

	/**
	 * Convenience method to create and execute update.
	 * @param world The world object.
	 */
	public static UpdateEvent create(World world) {
		UpdateEvent event = new UpdateEvent();
		event.execute(world);
		return event;
	}

	/**
	 * Executes the events equivalent of a new turn.
	 * @see Event#execute(World)
	 * @param world The world model object.
	 */
	@Override
	public void execute(World world) {
		
		// parameters
		ProvinceList provinceList = world.getProvinceList();
		Market market = world.getMarket();

		//
		// update population
		//
		
		for (int i = 0; i < provinceList.size(); i++) {
			Province province = provinceList.get(i);
			
			// population decreases or increases based on economy spending
			float increase;
			if (province.getOwner() != null) {
				increase = market.getPopulationIncrease(province.getOwner().getSpendingEconomy());
			} else {
				// Neutral provinces grow a fixed 8% per turn; towns get a further 1.25 factor,
				// e.g. 1000 * 1.08 * 1.25 = 1350.
				increase = 1.08f;
			}
			float f = province.getPopulation() * increase;
			province.setPopulation(Math.round( (province.isTown() ? 1.25f : 1) * f ));
		}
		
		// migrate population
		
		List<Integer> populations = new ArrayList<Integer>();
		for (int i = 0; i < provinceList.size(); i++) {
			Province province = provinceList.get(i);
			populations.add(province.getPopulation());
			
		}
		
		for (int i = 0; i < provinceList.size(); i++) {
			Province province = provinceList.get(i);
			
			// calculate how much we migrate to neighbors
			ProvinceList neighbors = province.getNeighbors();
			int population = populations.get(i);
			int neighborCount = neighbors.size();
			if (neighborCount > 0) {
				int migrationPercent = 15; // percent of population moving
				// 15% split evenly, with each share rounded down, e.g. 1000 with 4 neighbors sends
				// 37 each and keeps 852.
				int migrationPopulation = population * migrationPercent / 100;
				int migrationPerNeighbor = migrationPopulation / neighborCount;
				
				// migrate population to neighbors
				for (int k = 0; k < neighborCount; k++) {
					Province neighbor = neighbors.get(k);
					neighbor.setPopulation(neighbor.getPopulation() + migrationPerNeighbor);
					province.setPopulation(province.getPopulation() - migrationPerNeighbor);
				}
			}
		}
		
		//
		// update economy
		//
		
		for (int i = 0; i < provinceList.size(); i++) {
			Province province = provinceList.get(i);
			Entity owner = province.getOwner();
			
			// economy decreases or increases based on wealth
			float increase = market.getEconomyIncrease(owner != null ? province.getOwner().getSpendingEconomy() : 0);
			// Economy grows only while population exceeds it; otherwise it decays 1% a turn.
			if (province.getPopulation() > province.getEconomy()) { 
				province.setEconomy(Math.round(province.getEconomy() * increase));
			} else {
				province.setEconomy(Math.round(province.getEconomy() * 0.99f));
			}
		}
		
		//
		// update military
		//

		for (int i = 0; i < provinceList.size(); i++) {
			Province province = provinceList.get(i);
			Entity owner = province.getOwner();
			
			if (owner != null) {
				// calculate military change
				int increase;
				if (owner.getMoney() >= 0) {
					float f = market.getMilitaryIncrease(owner.getSpendingMilitary());
					increase = Math.round(province.getMilitary() * (f - 1));
				} else {
					// mass desertion if we have a cash deficit
					// In debt every garrisoned province loses troops, 10% rounded down or 1 below 10 troops,
					// while a garrison of 0 stays at 0.
					if (province.getMilitary() == 0) {
						increase = 0;
					} else if (province.getMilitary() < 10) {
						increase = -1;
					} else {
						increase = -province.getMilitary() / 10;
					}
				}
				
				// adjust military (and population)
				province.setMilitary(province.getMilitary() + increase);
				// Troop changes come from or return to population: recruits lower it and deserters
				// raise it.
				province.setPopulation(province.getPopulation() - increase);
			}
		}
		
		//
		// update diplomacy
		//

		EntityList entityList = world.getEntityList();

		// update morale
		for (int i = 0; i < entityList.size(); i++) {
			Entity entity = entityList.get(i);

			// calculate change in mood
			// TODO: data or factor out! 
			int taxRate = entity.getTaxRate();
			int increase = world.getMarket().getMoraleChange(taxRate);

			// adjust morale
			entity.setMorale(entity.getMorale() + increase);
		}

		// update diplomacy
		if (!world.getSetup().isNoDiplomacy()) {
			for (int i = 0; i < entityList.size(); i++) {
				Diplomacy diplomacy = entityList.get(i).getDiplomacy();
				EntityList entities = diplomacy.getEntities();

				for (int k = 0; k < entities.size(); k++) {
					Entity entity = entities.get(k);

					// get current info
					Relation relation = diplomacy.getRelation(entity);
					int duration = diplomacy.getDuration(entity);

					// update duration
					if (relation == Relation.CEASE_FIRE) {
						// Cease-fires count down to neutral; other relations count up.
						duration--;
						if (duration <= 0) {
							// Note: we remove duration but don't increase!
							diplomacy.putRelation(entity, Relation.NEUTRAL);
							diplomacy.putDuration(entity, 0);
						} else {
							diplomacy.putDuration(entity, duration);
						}
					} else {
						if (relation == Relation.AT_WAR) {
							// War is only kept for 7 turns, then it is force-ended
							if (duration >= 7) {
								relation = Relation.NEUTRAL;
								diplomacy.putRelation(entity, relation);
								duration = 0;
							} else {
								duration++;
							}
						} else {
							duration++;
						}
						diplomacy.putDuration(entity, duration);
					}
				}
			}
		}

		//
		// update messages
		//
		
		// note: for the turn we're now: remove INQUIRY messages we didn't answer fast enough
		int turn = world.getTurn(); 
		for (int i = 0; i < entityList.size(); i++) {
			Entity entity = entityList.get(i);
			NoticeList notices = entity.getNoticeList();
			int index = 0;
			while (index < notices.size()) {
				Notice notice = notices.get(index);
				if (notice instanceof Inquiry) {
					// Note: we remove all not answered before last-turn.
					if (notice.getTurn() < turn-1) {
						notices.remove(index);
						continue;
					}
				}
				index++;
			}
		}
		
		//
		// update economy movement points
		//
		
		for (int i = 0; i < entityList.size(); i++) {
			Entity entity = entityList.get(i);
			int provinces = world.getProvinces(entity).size();
			
			// carry-over part of movement
			int previousMoves = entity.getMoves() / 2;
			
			// calculate new movement points
			/*
			table with formula: 2.2 + \pow{\#province,0.63}
			
			1 p=  3 points
			2 p=  3 points
			3 p=  4 points
			4 p=  4 points
			5 p=  4 points
			6 p=  5 points
			7 p=  5 points
			8 p=  5 points
			9 p=  5 points
			10 p= 5 points
			11 p= 5 points
			12 p= 5 points
			13 p= 5 points
			14 p= 6 points
			15 p= 6 points
			16 p= 6 points
			17 p= 6 points
			18 p= 6 points
			19 p= 6 points
			20 p= 6 points
			21 p= 6 points
			22 p= 6 points
			23 p= 6 points
			24 p= 6 points
			25 p= 6 points
			26 p= 7 points
			27 p= 7 points
			28 p= 7 points
			29 p= 7 points
			30 p= 7 points
			31 p= 7 points 	 			 

			rule: 10 moves = 1 province move
			 
			*/
			
			int moves = (int) (((2.2 + Math.pow(provinces, 0.63)) * 10)) + previousMoves;
			entity.setMoves(moves);
		}
		
		//
		// update goal status (in case something has changed)
		//
		
		world.getGoal().update();

		//
		// update statistics
		// 
		
		world.getStats().update();
	}
}
