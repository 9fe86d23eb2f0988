/*
 * Loads the map asset from the source tree, builds a world from one of its scenarios and drives
 * turns through TurnManager, Director and WorldMachine. tutorial sets up scenario 2 with entity 10
 * as the player on easy, with management, diplomacy and messaging switched off. The tests check
 * that a turn's events replayed on the old world give the new one, that a saved game reloads equal
 * and then ends at its turn limit, and that an ended game is reported once. Other tests cover
 * trigger timing, a declined alliance, debt and a team goal. Whole worlds are compared by the
 * bytes WorldCoder writes for them.
 */
package com.fentador.core.control;

import com.elvovex.lib.base.io.impl.ByteArrayInput;
import com.elvovex.lib.base.io.impl.ByteArrayOutput;
import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.play.game.control.impl.turn.impl.TurnSingleControl;
import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.play.game.model.turn.TurnStore;
import com.elvovex.lib.role.user.model.Account;
import com.fentador.core.model.World;
import com.fentador.core.model.action.ActionList;
import com.fentador.core.model.action.RecruitAction;
import com.fentador.core.model.event.AnnounceEvent;
import com.fentador.core.model.event.EconomyEvent;
import com.fentador.core.model.event.EntityEvent;
import com.fentador.core.model.event.Event;
import com.fentador.core.model.event.EventList;
import com.fentador.core.model.event.PlagueEvent;
import com.fentador.core.model.event.RulerEvent;
import com.fentador.core.model.event.UpdateEvent;
import com.fentador.core.model.goal.EntityStanding;
import com.fentador.core.model.goal.TownMasterGoal;
import com.fentador.core.model.map.Map;
import com.fentador.core.model.player.Difficulty;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.Finances;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.player.Team;
import com.fentador.core.model.talk.DiplomacyRequest;
import com.fentador.core.model.talk.NoticeList;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;
import com.fentador.core.store.MapLoader;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.Assert;
import org.junit.Test;

/**
 * A single player game built as MainActivity builds the tutorial, played through Director and
 * TurnManager on the real engine.
 */
public class TestWorldMachine {

	/**
	 * The path is relative, so tests must run with the project directory as working directory.
	 */
	private static World world(int scenario) throws Exception {
		InputStream input = new FileInputStream("src/main/assets/map.dat");
		Map map = MapLoader.load(input);
		input.close();
		return World.create("Game", map, map.getScenarioList().get(scenario));
	}

	private static World tutorial() throws Exception {
		World world = world(2);
		world.getSetup().setNoManagement(true);
		world.getSetup().setNoDiplomacy(true);
		world.getSetup().setNoMessaging(true);
		WorldMachine.setup(world, world.getEntityList().get(10), Difficulty.EASY);
		return world;
	}

	/**
	 * Two worlds count as equal here when WorldCoder writes the same bytes for both.
	 */
	private static byte[] encode(World world) throws Exception {
		ByteArrayOutput output = new ByteArrayOutput();
		new WorldCoder().encodeWorld(output, world);
		return output.toByteArray();
	}

	@Test
	public void testTurn() throws Exception {
		// Each test calls start on the manager before building a Director on it.
		TurnManager manager = new TurnManager(new TurnSingleControl(tutorial(), new WorldMachine()));
		manager.start();
		Director director = new Director(manager);
		World before = director.getWorld();
		Assert.assertEquals(1, before.getTurn());
		Assert.assertSame(before.getEntityList().get(10), director.getEntity());
		Province province = before.getProvinces(director.getEntity()).get(0);
		int index = before.getProvinceList().indexOf(province);
		Assert.assertTrue(director.getRecorder().enterRecruit(province, 10));
		// the order's preview took effect on the player's copy only
		World start = (World) manager.getWorld();
		// province belongs to the director's copy and already shows the previewed +10, so the
		// manager's world holding ten fewer shows it was left untouched.
		Assert.assertEquals(province.getMilitary() - 10, start.getProvinceList().get(index).getMilitary());

		EventList events = director.endTurn();
		World after = director.getWorld();
		Assert.assertEquals(2, after.getTurn());
		boolean recruited = false, computer = false;
		for (Event event : events) {
			// With |= one matching event anywhere in the list is enough: a recruit from entity 10
			// and at least one entity event from another entity, showing the computers played too.
			recruited |= event instanceof RecruitAction && ((RecruitAction) event).getEntity() == 10;
			computer |= event instanceof EntityEvent && ((EntityEvent) event).getEntity() != 10;
		}
		Assert.assertTrue(recruited && computer);
		// The update must come last, so replaying in order finishes with it.
		Assert.assertTrue(events.get(events.size() - 1) instanceof UpdateEvent);

		// the events again on the start of the turn, with the income they booked before the update,
		// give the new world: money and population as the rules have them
		start.setTurn(2);
		for (Event event : events) {
			if (event instanceof UpdateEvent) {
				// Just before the update runs, each entity's booked total must equal the finances
				// computed on the replayed world; events.getFinances is indexed like the entity
				// list, and only living entities get the income.
				for (int i = 0; i < start.getEntityList().size(); i++) {
					Entity entity = start.getEntityList().get(i);
					Assert.assertEquals(Finances.create(start, entity).getTotal(), events.getFinances().get(i).getTotal());
					entity.setMoney(entity.getMoney() + (entity.isAlive() ? events.getFinances().get(i).getTotal() : 0));
				}
			}
			event.execute(start);
		}
		// Byte equality shows the turn is fully described by its events plus the booked income.
		Assert.assertArrayEquals(encode(start), encode(after));
		// province still holds the previewed military, so this checks the played turn kept at
		// least the recruited troops.
		Assert.assertTrue(after.getProvinceList().get(index).getMilitary() >= province.getMilitary());
		Assert.assertNotEquals(before.getProvinceList().get(index).getPopulation(), after.getProvinceList().get(index).getPopulation());
	}

	@Test
	public void testGoalAndSave() throws Exception {
		World world = tutorial();
		// With a limit of 3 the goal is reached at turn 3, after the second endTurn.
		world.getGoal().setMaxTurn(3);
		TurnSingleControl control = new TurnSingleControl(world, new WorldMachine());
		TurnManager manager = new TurnManager(control);
		manager.start();
		new Director(manager).endTurn();

		ByteArrayOutput output = new ByteArrayOutput();
		// The whole game is saved to bytes and reloaded into a new manager with a new
		// WorldMachine.
		control.save(output);
		TurnManager loaded = new TurnManager(new TurnSingleControl(new ByteArrayInput(output.toByteArray()), new WorldMachine()));
		Assert.assertArrayEquals(encode((World) manager.getWorld()), encode((World) loaded.getWorld()));
		Director director = new Director(loaded);
		Assert.assertEquals(2, director.getWorld().getTurn());
		Assert.assertNotNull(director.getEntity());
		Assert.assertNotNull(loaded.getChange(2));

		Assert.assertFalse(director.getWorld().getGoal().isReached());
		// This second endTurn moves from turn 2 to 3, the limit, so the goal is reached and the
		// game's condition gets the ended bit.
		director.endTurn();
		Assert.assertTrue(director.getWorld().getGoal().isReached());
		Assert.assertTrue(loaded.getControl().getGame(null, 0).getCondition().isOn(GameUtil.CONDITION_BIT_ENDED));
		Assert.assertEquals(3, GameUtil.getTurn(loaded.getControl().getGame(null, 0)));
	}

	@Test
	public void testReport() throws Exception {
		final World world = tutorial();
		world.getGoal().setMaxTurn(2);
		Account player = new Account(7, "player");
		world.getEntityList().get(10).setAccount(player);
		final GameReport[] report = new GameReport[1];
		final HashMap<Account, Object> entries = new HashMap<Account, Object>();
		// The player's entry is an empty ActionList, so the player's orders count as in.
		entries.put(player, new ActionList());
		// The proxy returns the world and entries above for getWorld and getEntries, keeps the
		// report passed to reportGame, and answers null for every other method.
		TurnStore store = (TurnStore) Proxy.newProxyInstance(TurnStore.class.getClassLoader(), new Class[] {TurnStore.class}, (proxy, method, args) -> {
			if (method.getName().equals("getWorld")) return world;
			if (method.getName().equals("getEntries")) return entries;
			if (method.getName().equals("reportGame")) report[0] = (GameReport) args[0];
			return null;
		});
		WorldMachine machine = new WorldMachine();
		// Starting alone reports nothing.
		machine.start(store, null);
		Assert.assertNull(report[0]);
		// with all orders in, a player's request plays no turn before it is due: the game does not update early
		machine.update(store, player);
		Assert.assertEquals(1, world.getTurn());
		// the updater plays the last turn: the ended game reports the player's rank in the standings
		machine.update(store, null);
		Assert.assertTrue(world.getGoal().isReached());
		Assert.assertEquals(1, report[0].getRankings().size());
		// an ended game plays no more turns, so it is not reported twice
		GameReport first = report[0];
		machine.update(store, null);
		Assert.assertSame(first, report[0]);
		// The turn stays 2 after the extra update, as the game has ended.
		Assert.assertEquals(2, world.getTurn());
		Ranking ranking = report[0].getRankings().get(0);
		Assert.assertEquals(player, ranking.getAccount());
		// The report's rank must match the goal's standing for the entity the player's account
		// controls.
		for (EntityStanding standing : world.getGoal().getEntityStandings()) {
			if (standing.getEntity().getAccount() == player) {
				Assert.assertEquals(standing.getRank(), ranking.getRank());
			}
		}
	}

	/**
	 * A ruler whose province another entity holds is taken, with the empire's last province; the
	 * tutorial's triggers fire in their turns (the first turn played is turn 2).
	 */
	@Test
	public void testRulerAndTriggers() throws Exception {
		World world = tutorial();
		// Entity 11's ruler province is handed to entity 10 before the game starts.
		world.getEntityList().get(11).getRulerPosition().setOwner(world.getEntityList().get(10));
		TurnManager manager = new TurnManager(new TurnSingleControl(world, new WorldMachine()));
		manager.start();
		Director director = new Director(manager);
		String fired = "";
		for (int turn = 2; turn <= 8; turn++) {
			for (Event event : director.endTurn()) {
				// Each turn appends letters for its events and then its number, so "R10A234P567E8"
				// reads: in turn 2 a ruler event for entity 11 with actor 10, then an announce;
				// nothing in 3 and 4; plague in 5; nothing in 6 and 7; economy in 8.
				fired += event instanceof AnnounceEvent ? "A" : event instanceof PlagueEvent ? "P" : event instanceof EconomyEvent ? "E" : "";
				if (event instanceof RulerEvent && ((RulerEvent) event).getEntity() == 11) {
					fired += "R" + ((RulerEvent) event).getActor();
				}
			}
			fired += turn;
		}
		Assert.assertEquals("R10A234P567E8", fired);
		Assert.assertFalse(director.getWorld().getEntityList().get(11).isAlive());
	}

	/**
	 * A computer declines the alliance of a far weaker empire; the answer comes back as a notice
	 * and the relation stays.
	 */
	@Test
	public void testInquiryDeclined() throws Exception {
		World world = world(1);
		Entity me = world.getEntityList().get(0), them = world.getEntityList().get(3);
		// Every province of entity 0 drops to military 1 before setup, so it is far weaker than
		// entity 3.
		for (Province province : world.getProvinces(me)) province.setMilitary(1);
		WorldMachine.setup(world, me, Difficulty.HARD);
		TurnManager manager = new TurnManager(new TurnSingleControl(world, new WorldMachine()));
		manager.start();
		Director director = new Director(manager);
		// The relation is read before the request, to show later that it has not changed.
		Relation relation = director.getEntity().getDiplomacy().getRelation(director.getWorld().getEntityList().get(3));
		Assert.assertTrue(director.getRecorder().enterDiplomacy(director.getWorld().getEntityList().get(3), DiplomacyRequest.ALLIANCE));
		director.endTurn();
		director.endTurn();
		World after = director.getWorld();
		Assert.assertEquals(relation, after.getEntityList().get(0).getDiplomacy().getRelation(after.getEntityList().get(3)));
		// After two turns the answer is found among entity 0's notices for turn 2.
		NoticeList notices = after.getEntityList().get(0).getNoticeList().getNoticesForTurn(2);
		Assert.assertEquals(1, notices.size());
		Assert.assertEquals(them.getName(), notices.get(0).getSender().getName());
		Assert.assertTrue(notices.get(0).getText().startsWith("Request Declined"));
	}

	/**
	 * In debt a garrison loses a tenth of its troops, at least one; an empty garrison loses none,
	 * so its population gains no deserters.
	 */
	@Test
	public void testDebt() throws Exception {
		World paid = tutorial(), debt = tutorial();
		// Only the debt world goes into negative money; the paid world is the comparison.
		debt.getEntityList().get(10).setMoney(-1000);
		for (World world : new World[] {paid, debt}) {
			ProvinceList provinces = world.getProvinces(world.getEntityList().get(10));
			provinces.get(0).setMilitary(0);
			provinces.get(1).setMilitary(5);
			// The update is computed directly on each world, with no turn manager.
			UpdateEvent.create(world);
		}
		ProvinceList provinces = debt.getProvinces(debt.getEntityList().get(10));
		Assert.assertEquals(0, provinces.get(0).getMilitary());
		Assert.assertEquals(paid.getProvinces(paid.getEntityList().get(10)).get(0).getPopulation(), provinces.get(0).getPopulation());
		// 5 troops in debt lose a tenth, 0.5, raised to the minimum of one, leaving 4.
		Assert.assertEquals(4, provinces.get(1).getMilitary());
	}

	/**
	 * A team reaches the towns goal only when it holds every town.
	 */
	@Test
	public void testTownsOfTeam() throws Exception {
		World world = world(1);
		Team ours = new Team(), theirs = new Team();
		world.getTeamList().add(ours);
		world.getTeamList().add(theirs);
		for (int i = 0; i < world.getEntityList().size(); i++) {
			// Entities 0 and 1 form one team, every other entity the second.
			world.getEntityList().get(i).setTeam(i < 2 ? ours : theirs);
		}
		world.getSetup().setTeamPlay(true);
		world.setGoal(new TownMasterGoal());
		world.getGoal().start();
		world.setTurn(1);
		ProvinceList towns = world.getTownProvinces();
		Assert.assertTrue(towns.size() > 2);
		for (int i = 0; i < towns.size(); i++) {
			// Town 0 goes to entity 2 of the other team; the rest alternate between entities 0 and
			// 1, so all but one town belong to the first team.
			towns.get(i).setOwner(world.getEntityList().get(i == 0 ? 2 : i % 2));
		}
		Assert.assertFalse(world.getGoal().isReached());
		// Handing town 0 to entity 0 gives the first team every town.
		towns.get(0).setOwner(world.getEntityList().get(0));
		Assert.assertTrue(world.getGoal().isReached());
	}
}
