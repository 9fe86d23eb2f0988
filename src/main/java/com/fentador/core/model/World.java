/*
 * Holds the whole state of one game and builds it from a map and a scenario. create turns the
 * scenario's parallel per-index lists into provinces, teams and entities, resolves every
 * neighbour, team, ruler and owner reference by list index, and sets up statistics and the goal
 * last, once the rest of the world exists. The lookup methods scan provinceList or entityList on
 * each call and return a new list filtered by owner, town flag or team. Owners and teams are
 * compared by identity, so the arguments must be objects of this world.
 */
package com.fentador.core.model;

import com.fentador.core.model.goal.DominationGoal;
import com.fentador.core.model.goal.Goal;
import com.fentador.core.model.goal.Stats;
import com.fentador.core.model.map.Land;
import com.fentador.core.model.map.LandList;
import com.fentador.core.model.map.Map;
import com.fentador.core.model.map.Scenario;
import com.fentador.core.model.map.SongList;
import com.fentador.core.model.player.Diplomacy;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Team;
import com.fentador.core.model.player.TeamList;
import com.fentador.core.model.setup.Setup;
import com.fentador.core.model.talk.NoticeList;
import com.fentador.core.model.trigger.TriggerList;
import com.fentador.core.model.world.Market;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;
import com.fentador.core.model.world.WaterList;

import java.io.Serializable;

/**
 * The world of a game: provinces, entities and teams, with the setup, market, goal, statistics,
 * triggers and songs; turn 0 is the setup phase.
 */
public class World implements Serializable {

	private String name;
	private long mapId;
	private int turn;
	private Setup setup;
	private Market market;
	private Goal goal;
	private Stats stats;
	private ProvinceList provinceList;
	private WaterList waterList;
	private EntityList entityList;
	private TeamList teamList;
	private TriggerList triggerList;
	private SongList songList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getMapId() {
		return mapId;
	}

	public void setMapId(long mapId) {
		this.mapId = mapId;
	}

	public int getTurn() {
		return turn;
	}

	public void setTurn(int turn) {
		this.turn = turn;
	}

	public Setup getSetup() {
		return setup;
	}

	public void setSetup(Setup setup) {
		this.setup = setup;
	}

	public Market getMarket() {
		return market;
	}

	public void setMarket(Market market) {
		this.market = market;
	}

	public Goal getGoal() {
		return goal;
	}

	public Stats getStats() {
		return stats;
	}

	public void setStats(Stats stats) {
		this.stats = stats;
	}

	public ProvinceList getProvinceList() {
		return provinceList;
	}

	public void setProvinceList(ProvinceList provinceList) {
		this.provinceList = provinceList;
	}

	public WaterList getWaterList() {
		return waterList;
	}

	public void setWaterList(WaterList waterList) {
		this.waterList = waterList;
	}

	public EntityList getEntityList() {
		return entityList;
	}

	public void setEntityList(EntityList entityList) {
		this.entityList = entityList;
	}

	public TeamList getTeamList() {
		return teamList;
	}

	public void setTeamList(TeamList teamList) {
		this.teamList = teamList;
	}

	public TriggerList getTriggerList() {
		return triggerList;
	}

	public void setTriggerList(TriggerList triggerList) {
		this.triggerList = triggerList;
	}

	public SongList getSongList() {
		return songList;
	}

	public void setSongList(SongList songList) {
		this.songList = songList;
	}

	/**
	 * Builds a world from a scenario of a map: province i from land i (owner -1 is neutral), the
	 * entities in scenario order (team -1 is none, ruler position -1 none), the scenario's
	 * diplomacy rows as given, a copy of its triggers, its songs, and a default goal.
	 */
	public static World create(String name, Map map, Scenario scenario) {
		World world = new World();
		world.name = name;
		// Only the map name, scenario name and description are set on the new setup here.
		world.setup = new Setup();
		world.setup.setMap(map.getName());
		world.setup.setScenario(scenario.getName());
		world.setup.setDescription(scenario.getDescription());
		world.market = new Market();
		world.waterList = map.getStructure().getWaterList();
		LandList lands = map.getStructure().getLandList();
		world.provinceList = new ProvinceList();
		// Provinces are built in land order, so province i, land i and entry i of each scenario
		// province list describe the same place; each of those scenario lists needs at least
		// lands.size() entries.
		for (int i = 0; i < lands.size(); i++) {
			Province province = new Province();
			province.setName(map.getStructure().getLandNames().get(i));
			province.setWaters(lands.get(i).getWaters());
			province.setMilitary(scenario.getProvinceMilitaries().get(i));
			province.setTown(scenario.getProvinceTowns().get(i));
			province.setTower(scenario.getProvinceTowers().get(i));
			province.setFortified(scenario.getProvinceFortifieds().get(i));
			province.setPopulation(scenario.getProvincePopulations().get(i));
			province.setEconomy(scenario.getProvinceEconomies().get(i));
			world.provinceList.add(province);
		}
		// Neighbours are linked in a second pass because a land's neighbour may come later in the
		// list. lands.indexOf maps each neighbour land back to its province index; a neighbour not
		// in lands gives -1, and get(-1) throws.
		for (int i = 0; i < lands.size(); i++) {
			LandList neighbors = lands.get(i).getNeighbors();
			ProvinceList provinces = new ProvinceList();
			for (int k = 0; k < neighbors.size(); k++) {
				provinces.add(world.provinceList.get(lands.indexOf(neighbors.get(k))));
			}
			world.provinceList.get(i).setNeighbors(provinces);
		}
		world.teamList = new TeamList();
		for (int i = 0; i < scenario.getTeamNames().size(); i++) {
			Team team = new Team();
			team.setName(scenario.getTeamNames().get(i));
			world.teamList.add(team);
		}
		world.entityList = new EntityList();
		for (int i = 0; i < scenario.getEntityNames().size(); i++) {
			Entity entity = new Entity();
			entity.setName(scenario.getEntityNames().get(i));
			// Teams are built before entities so that a team index resolves. Any negative index
			// gives no team, for example -1 gives null.
			int team = scenario.getEntityTeams().get(i);
			entity.setTeam(team >= 0 ? world.teamList.get(team) : null);
			entity.setColor(scenario.getEntityColors().get(i));
			entity.setMoney(scenario.getEntityMoneys().get(i));
			entity.setMoves(scenario.getEntityMoves().get(i));
			int ruler = scenario.getEntityRulerPositions().get(i);
			// The ruler position is a province index, which works because the provinces already
			// exist; a negative value leaves the entity without a ruler province.
			entity.setRulerPosition(ruler >= 0 ? world.provinceList.get(ruler) : null);
			entity.setMorale(scenario.getEntityMorales().get(i));
			entity.setTaxRate(scenario.getEntityTaxRates().get(i));
			entity.setSpendingEconomy(scenario.getEntitySpendingEconomies().get(i));
			entity.setSpendingMilitary(scenario.getEntitySpendingMilitaries().get(i));
			entity.setDiplomacy(new Diplomacy());
			entity.setNoticeList(new NoticeList());
			world.entityList.add(entity);
		}
		// Owners are set only after all entities exist, because an owner is an index into
		// entityList. A negative owner leaves the province with a null owner, which is neutral.
		for (int i = 0; i < lands.size(); i++) {
			int owner = scenario.getProvinceOwners().get(i);
			world.provinceList.get(i).setOwner(owner >= 0 ? world.entityList.get(owner) : null);
		}
		// Row i of the diplomacy lists pairs source, target, relation and duration. Only the
		// source entity's diplomacy receives the row, so nothing here also writes the reverse
		// direction.
		for (int i = 0; i < scenario.getDiplomacySourceEntities().size(); i++) {
			Diplomacy diplomacy = world.entityList.get(scenario.getDiplomacySourceEntities().get(i)).getDiplomacy();
			Entity target = world.entityList.get(scenario.getDiplomacyTargetEntities().get(i));
			diplomacy.putRelation(target, scenario.getDiplomacyRelations().get(i));
			diplomacy.putDuration(target, scenario.getDiplomacyDurations().get(i));
		}
		world.triggerList = new TriggerList();
		// The list is new, but it holds the scenario's own trigger objects.
		world.triggerList.addAll(scenario.getTriggers());
		world.songList = scenario.getSongs();
		world.stats = new Stats();
		// Statistics receive the finished world, so they are set up after provinces, entities and
		// owners.
		world.stats.setup(world);
		// The goal is set through setGoal rather than the field, so that it is bound to the
		// completed world.
		world.setGoal(new DominationGoal());
		return world;
	}

	/**
	 * Sets the goal and binds it to this world.
	 */
	public void setGoal(Goal goal) {
		// The field is assigned before goal.setup runs, so during setup this world already returns
		// the new goal.
		this.goal = goal;
		goal.setup(this);
	}

	/**
	 * A new list of the provinces the entity owns.
	 */
	public ProvinceList getProvinces(Entity entity) {
		// Owners are compared with ==, so the entity must be the instance held by this world. An
		// equal entity from a decoded copy matches nothing, and null selects the neutral
		// provinces.
		ProvinceList provinces = new ProvinceList();
		for (int i = 0; i < provinceList.size(); i++) {
			if (provinceList.get(i).getOwner() == entity) {
				provinces.add(provinceList.get(i));
			}
		}
		return provinces;
	}

	public ProvinceList getTownProvinces() {
		ProvinceList provinces = new ProvinceList();
		for (int i = 0; i < provinceList.size(); i++) {
			if (provinceList.get(i).isTown()) {
				provinces.add(provinceList.get(i));
			}
		}
		return provinces;
	}

	public ProvinceList getTownProvinces(Entity entity) {
		// retainAll keeps only the towns that the entity also owns, in the order of the province
		// list.
		ProvinceList provinces = getTownProvinces();
		provinces.retainAll(getProvinces(entity));
		return provinces;
	}

	public EntityList getEntities(Team team) {
		EntityList entities = new EntityList();
		for (int i = 0; i < entityList.size(); i++) {
			// Teams are compared by identity, so a null team returns every entity without a team.
			if (entityList.get(i).getTeam() == team) {
				entities.add(entityList.get(i));
			}
		}
		return entities;
	}

}
