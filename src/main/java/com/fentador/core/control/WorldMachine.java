package com.fentador.core.control;

import com.elvovex.lib.base.io.impl.ByteArrayInput;
import com.elvovex.lib.base.io.impl.ByteArrayOutput;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.data.score.model.RankingList;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.play.game.model.turn.TurnEngine;
import com.elvovex.lib.play.game.model.turn.TurnStore;
import com.elvovex.lib.role.user.model.Account;
import com.fentador.core.model.World;
import com.fentador.core.model.action.ActionList;
import com.fentador.core.model.action.EntityAction;
import com.fentador.core.model.action.InquiryAction;
import com.fentador.core.model.event.EntityEvent;
import com.fentador.core.model.event.EventList;
import com.fentador.core.model.event.RulerEvent;
import com.fentador.core.model.event.UpdateEvent;
import com.fentador.core.model.goal.EntityStanding;
import com.fentador.core.model.player.Difficulty;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Finances;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.setup.Setup;
import com.fentador.core.model.talk.DiplomacyInquiry;
import com.fentador.core.model.talk.DiplomacyRequest;
import com.fentador.core.model.talk.Inquiry;
import com.fentador.core.model.talk.NoticeList;
import com.fentador.core.model.talk.TradeInquiry;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The game engine: plays the turns of a world for its players and the computer players.
 * <p>
 * A seat is a player's when it has an account, the computer's when it has a difficulty, and free
 * when it has neither.
 */
public class WorldMachine extends WorldCoder implements TurnEngine {

	private Random random = new Random();

	/**
	 * Sets up a single player game: the entity is left to the player, who joins it, and every other
	 * entity is given to the computer with the difficulty; null gives each a random one.
	 */
	public static void setup(World world, Entity entity, Difficulty difficulty) {
		Random random = new Random();
		EntityList entities = world.getEntityList();
		for (int i = 0; i < entities.size(); i++) {
			Entity other = entities.get(i);
			// The player's entity gets no difficulty. Having no account either, it stays free for
			// the player to join.
			other.setDifficulty(other == entity ? null : difficulty != null ? difficulty : randomDifficulty(random));
		}
	}

	private static Difficulty randomDifficulty(Random random) {
		return Difficulty.values()[random.nextInt(Difficulty.values().length)];
	}

	private static boolean isFree(Entity entity) {
		// A dead entity is never free, so it cannot be joined, filled or counted as an open seat.
		return entity.isAlive() && entity.getAccount() == null && entity.getDifficulty() == null;
	}

	public void create(TurnStore store, Object object) throws GameException, IOException {
		World world = (World) object;
		Setup setup = world.getSetup();
		store.updateGame(setup.getScenario(), world.getGoal().getName(), setup.getDescription(),
			GameUtil.buildSetting(world.getEntityList().size(), setup.getTurnConstraint().getDuration()));
		schedule(store, world);
	}

	/**
	 * The option is the Integer index of the entity; without one the first free seat is taken.
	 */
	public void join(TurnStore store, Account account, Object option) throws GameException, IOException {
		World world = (World) store.getWorld();
		EntityList entities = world.getEntityList();
		// A non-null option must be an Integer. Index -1 makes the loop take the first free seat.
		int index = option != null ? (Integer) option : -1;
		for (int i = 0; index < 0 && i < entities.size(); i++) {
			if (isFree(entities.get(i))) {
				index = i;
			}
		}
		// A missing free seat, an index out of range, or a taken seat all give the same error.
		if (index < 0 || index >= entities.size() || !isFree(entities.get(index))) {
			throw new GameException("error.SeatNotFree[i18n]: The seat is not free.");
		}
		entities.get(index).setAccount(account);
		store.putWorld(world);
		schedule(store, world);
	}

	public void disjoin(TurnStore store, Account account) throws GameException, IOException {
		World world = (World) store.getWorld();
		EntityList entities = world.getEntityList();
		for (int i = 0; i < entities.size(); i++) {
			// Every seat held by the account is freed, not only the first.
			if (account.equals(entities.get(i).getAccount())) {
				entities.get(i).setAccount(null);
			}
		}
		store.putWorld(world);
		schedule(store, world);
	}

	public void delete(TurnStore store, Account account) {
	}

	public Object getWorld(TurnStore store, Account account) throws IOException {
		return store.getWorld();
	}

	/** The change of turn index: the events that led to it. */
	public Object getChange(TurnStore store, Account account, long index) throws IOException {
		return store.getChange(index);
	}

	public List<Object> getChanges(TurnStore store, Account account, long index, long endIndex) throws IOException {
		return store.getChanges(index, endIndex);
	}

	/** The order is the player's ActionList of the turn. */
	public void submit(TurnStore store, Account account, Object order) throws IOException {
		store.putEntry(account, order);
	}

	public void reset(TurnStore store, Account account) throws IOException {
		store.clearEntry(account);
		// An empty status clears the ready bit, so the player counts as not having submitted.
		store.updatePlayer(account, new BitGroup());
	}

	public void command(TurnStore store, Account account, Object command) {
	}

	/**
	 * Starts turn 1: random fill gives free seats to the computer, random placement shuffles the
	 * seats, see-all shows every province.
	 */
	public void start(TurnStore store, Account account) throws GameException, IOException {
		World world = (World) store.getWorld();
		Setup setup = world.getSetup();
		EntityList entities = world.getEntityList();
		// With random fill off, the loop never runs.
		for (int i = 0; setup.isRandomFill() && i < entities.size(); i++) {
			if (isFree(entities.get(i))) {
				entities.get(i).setDifficulty(randomDifficulty(random));
			}
		}
		// A Fisher-Yates shuffle of (account, difficulty) pairs. The entities stay in place and
		// only their owners move. Position i may swap with itself, and position 0 needs no pass of
		// its own.
		for (int i = entities.size() - 1; setup.isRandomPlacement() && i > 0; i--) {
			Entity entity = entities.get(i);
			Entity other = entities.get(random.nextInt(i + 1));
			Account swap = entity.getAccount();
			Difficulty difficulty = entity.getDifficulty();
			entity.setAccount(other.getAccount());
			entity.setDifficulty(other.getDifficulty());
			other.setAccount(swap);
			other.setDifficulty(difficulty);
		}
		for (int i = 0; i < world.getProvinceList().size(); i++) {
			// With see-all off, every province is hidden, not left as it was.
			world.getProvinceList().get(i).setVisible(setup.isSeeAll());
		}
		// the turn goes first: goal and statistics start at a running turn
		world.setTurn(1);
		world.getGoal().start();
		world.getStats().start();
		store.putWorld(world);
		schedule(store, world);
	}

	/**
	 * Plays the turn: the computer's orders, the players' orders as events (every entity's first
	 * order, then every second, ...), captured rulers, due triggers, income and the update. A
	 * player's request marks the player's orders in; it plays the turn before it is due only in a
	 * game that updates early, once every living player has submitted. The updater (no account)
	 * plays it when it is due. An ended game plays no more turns.
	 */
	public void update(TurnStore store, Account account) throws GameException, IOException {
		World world = (World) store.getWorld();
		// Once the goal is reached, every later call returns here without playing a turn.
		if (world.getGoal().isReached()) {
			return;
		}
		Map<Account, Object> entries = store.getEntries();
		EntityList entities = world.getEntityList();
		List<ActionList> orders = new ArrayList<ActionList>();
		for (int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			// Only a request with an account can return here, marking that account ready. Its own
			// entry is already stored, because Director submits before it updates. Without early
			// update, every request stops here. With early update, it stops while any living
			// player has no entry. The updater (null account) never stops here.
			if (account != null && (!world.getSetup().isUpdateEarly() || entity.isAlive() && entity.getAccount() != null && !entries.containsKey(entity.getAccount()))) {
				BitGroup status = new BitGroup();
				status.setOn(GameUtil.PLAYER_STATUS_BIT_READY, true);
				store.updatePlayer(account, status);
				return;
			}
			// A dead entity, a player with no entry, and a free seat all give null, which plays no
			// orders.
			orders.add(!entity.isAlive() ? null : entity.getAccount() != null ? (ActionList) entries.get(entity.getAccount())
				: entity.getDifficulty() != null ? think(world, i) : null);
		}

		// notices of this turn's events are stamped with the turn the orders were given in
		world.setTurn(world.getTurn() + 1);
		EventList events = new EventList();
		// Each round plays the k-th order of every entity in seat order. Left counts the lists
		// that still had one, and a round with none ends the loop. Sizes 2, 0 and 3 play A0 C0,
		// then A1 C1, then C2.
		for (int k = 0, left = 1; left > 0; k++) {
			left = 0;
			for (int i = 0; i < orders.size(); i++) {
				ActionList list = orders.get(i);
				if (list != null && k < list.size()) {
					left++;
					EntityAction action = list.get(k);
					// An order carrying another entity's index is dropped. Validity is checked
					// against the world as the earlier orders of this turn left it.
					if (action.getEntity() == i && action.isValid(world)) {
						EntityEvent event = action.createEvent();
						event.execute(world);
						events.add(event);
					}
				}
			}
		}

		// a captured ruler gives half of its provinces to the captor; with one or none left it dies
		for (int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			// The ruler is captured when its province belongs to someone else.
			if (entity.isAlive() && entity.getRulerPosition().getOwner() != entity) {
				int provinces = world.getProvinces(entity).size();
				RulerEvent event = new RulerEvent();
				event.setEntity(i);
				event.setActor(entities.indexOf(entity.getRulerPosition().getOwner()));
				// 7 provinces give 3 to the captor, 1 gives 1, and 0 gives 0.
				event.setReAssigned(provinces > 1 ? provinces / 2 : provinces);
				event.execute(world);
				events.add(event);
			}
		}

		for (int i = 0; i < world.getTriggerList().size(); i++) {
			events.addAll(world.getTriggerList().get(i).trigger(world, random));
		}

		// All incomes are computed before any money changes, so no entity's income sees another's
		// new balance. Dead entities still get an entry, which keeps the list aligned by index.
		List<Finances> finances = new ArrayList<Finances>();
		for (int i = 0; i < entities.size(); i++) {
			finances.add(Finances.create(world, entities.get(i)));
		}
		for (int i = 0; i < entities.size(); i++) {
			if (entities.get(i).isAlive()) {
				entities.get(i).setMoney(entities.get(i).getMoney() + finances.get(i).getTotal());
			}
		}

		// last: growth, new moves, goal and statistics
		events.add(UpdateEvent.create(world));

		events.setFinances(finances);
		// Stored under the new turn, which is the key Director.reload asks for.
		store.putChange(world.getTurn(), events);
		store.putWorld(world);
		// Entries are cleared only after the world is saved, so the next turn starts with no
		// orders in.
		store.clearEntries();
		// no orders are in for the new turn; the player of a dead empire is out
		for (int i = 0; i < entities.size(); i++) {
			if (entities.get(i).getAccount() != null) {
				BitGroup status = new BitGroup();
				// An empty status with only the eliminated bit set also clears ready for every
				// player.
				status.setOn(GameUtil.PLAYER_STATUS_BIT_ELIMINATED, !entities.get(i).isAlive());
				store.updatePlayer(entities.get(i).getAccount(), status);
			}
		}
		schedule(store, world);
		// The report follows schedule(), which has already marked the game ended.
		if (world.getGoal().isReached()) {
			store.reportGame(report(world));
		}
	}

	/**
	 * The outcome of an ended game: the players' ranks in the goal's standings.
	 */
	private static GameReport report(World world) {
		RankingList rankings = new RankingList();
		for (EntityStanding standing : world.getGoal().getEntityStandings()) {
			if (standing.getEntity().getAccount() != null) {
				Ranking ranking = new Ranking();
				ranking.setAccount(standing.getEntity().getAccount());
				ranking.setRank(standing.getRank());
				rankings.add(ranking);
			}
		}
		GameReport report = new GameReport();
		report.setRankings(rankings);
		return report;
	}

	/**
	 * Writes turn, next update and conditions to the game; a reached goal ends it.
	 */
	private void schedule(TurnStore store, World world) throws IOException {
		boolean ended = world.getGoal().isReached();
		boolean free = false;
		for (int i = 0; i < world.getEntityList().size(); i++) {
			free |= isFree(world.getEntityList().get(i));
		}
		// There is no next update during the setup or after the end. Null is then written as "-"
		// and passed to trigger.
		DateTime next = world.getTurn() == 0 || ended ? null
			: new DateTime(System.currentTimeMillis() + 1000L * world.getSetup().getTurnConstraint().getDuration());
		BitGroup condition = new BitGroup();
		// The game is closed once no seat is free.
		condition.setOn(GameUtil.CONDITION_BIT_CLOSED, !free);
		condition.setOn(GameUtil.CONDITION_BIT_ENDED, ended);
		condition.setOn(GameUtil.CONDITION_BIT_RATED, world.getSetup().isRated());
		store.updateGame(GameUtil.buildProgress(world.getTurn(), next), condition);
		store.trigger(next);
	}

	/**
	 * The orders of a computer entity, recorded on a copy of the world as a player's are. It
	 * answers the inquiries it has received, attacks the weakest neighbour it can beat by a
	 * margin, moves troops from the interior to the border and recruits at the border with a share
	 * of its money: the harder, the smaller the margin and the larger the share.
	 */
	private ActionList think(World world, int index) throws IOException {
		ByteArrayOutput output = new ByteArrayOutput();
		encodeWorld(output, world);
		// An encode and decode round trip gives an independent copy, so recording orders leaves
		// the real world as it is. The orders are played on the real world in update().
		World copy = (World) decodeWorld(new ByteArrayInput(output.toByteArray()));
		Entity entity = copy.getEntityList().get(index);
		Recorder recorder = new Recorder(copy, entity);
		// The ordinal is the level: a higher one means a smaller attack margin, a larger
		// recruiting share and a higher bar in accepts().
		int level = entity.getDifficulty().ordinal();
		NoticeList inquiries = InquiryAction.getInquiries(copy, entity);
		for (int i = 0; i < inquiries.size(); i++) {
			Inquiry inquiry = (Inquiry) inquiries.get(i);
			recorder.enterInquiry(inquiry, accepts(copy, entity, inquiry, level));
		}
		ProvinceList provinces = copy.getProvinces(entity);

		for (int i = 0; i < provinces.size(); i++) {
			Province source = provinces.get(i);
			Province target = null;
			for (int k = 0; k < source.getNeighbors().size(); k++) {
				Province province = source.getNeighbors().get(k);
				if (province.getOwner() != entity && entity.getDiplomacy().getRelation(province.getOwner()).isAttackable()
						&& (target == null || province.getStrength() < target.getStrength())) {
					target = province;
				}
			}
			// A province holding the ruler keeps half its troops.
			int military = source.hasRuler() ? source.getMilitary() / 2 : source.getMilitary();
			// The required margin is strictly over 3x strength at level 0, 2.5x at 1 and 2x at 2.
			if (target != null && military > target.getStrength() * (3.0f - 0.5f * level)) {
				recorder.enterMove(source, target, military, false);
			}
		}

		// troops of the interior go towards the border
		ProvinceList border = new ProvinceList();
		provinces = copy.getProvinces(entity);
		for (int i = 0; i < provinces.size(); i++) {
			Province source = provinces.get(i);
			if (isBorder(source, entity)) {
				border.add(source);
			} else if (!source.hasRuler() && source.getMilitary() > 0 && source.getNeighbors().size() > 0) {
				// Defaults to the first neighbour. When several neighbours are border, the last
				// one wins.
				Province target = source.getNeighbors().get(0);
				for (int k = 0; k < source.getNeighbors().size(); k++) {
					if (isBorder(source.getNeighbors().get(k), entity)) {
						target = source.getNeighbors().get(k);
					}
				}
				recorder.enterMove(source, target, source.getMilitary(), false);
			}
		}

		// recruits at the border
		long budget = entity.getMoney() * (level + 1) / 5 / Math.max(1, border.size());
		for (int i = 0; i < border.size(); i++) {
			int military = copy.getMarket().getRecruits(budget, border.get(i).getPopulation());
			if (military > 0) {
				recorder.enterRecruit(border.get(i), military);
			}
		}
		return recorder.getActions();
	}

	/**
	 * A computer's answer to an inquiry, by the military of the sender against its own: a cease
	 * fire or peace it grants to a sender that is not much weaker, an alliance to one it is not at
	 * war with and that is about as strong, its vassalage only to one far stronger; a trade it
	 * takes when it gains population. The harder the computer, the more it asks.
	 */
	private static boolean accepts(World world, Entity entity, Inquiry inquiry, int level) {
		if (inquiry instanceof TradeInquiry) {
			TradeInquiry trade = (TradeInquiry) inquiry;
			// The trade is accepted when the source side's population is at least the target
			// side's.
			return trade.getSource().getPopulation() >= trade.getTarget().getPopulation();
		}
		DiplomacyRequest request = ((DiplomacyInquiry) inquiry).getRequest();
		// At level 1 against its own 100 military, a sender with 50 gives 200 >= 200, so a cease
		// fire or peace is granted. An alliance would need 100, and vassalage 400.
		long sender = world.getProvinces(inquiry.getSender()).getMilitary() * 4L;
		long own = world.getProvinces(entity).getMilitary() * (level + 1L);
		if (request == DiplomacyRequest.ALLIANCE) {
			return entity.getDiplomacy().getRelation(inquiry.getSender()) != Relation.AT_WAR && sender >= own * 2;
		} else if (request == DiplomacyRequest.VASSALIZATION) {
			return sender >= own * 8;
		}
		return sender >= own;
	}

	private static boolean isBorder(Province province, Entity entity) {
		for (int i = 0; i < province.getNeighbors().size(); i++) {
			// A province with no neighbours is never border.
			if (province.getNeighbors().get(i).getOwner() != entity) {
				return true;
			}
		}
		return false;
	}

}
