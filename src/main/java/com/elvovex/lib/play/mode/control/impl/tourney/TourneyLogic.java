/*
 * Runs tourneys on top of the inherited game logic. Create, delete, join and disjoin write
 * tourney, player, world and trigger records through the daos and call the engine with a fresh
 * TourneyStoreImpl, through which the engine reaches these daos and the inherited game methods.
 * Each Tourney or TourneyList returned here passes through complete, which swaps the stored host
 * for the account the user adapter returns and fills in the player count. Records are written
 * before the engine hears of a new tourney or player, and the engine acts before records are
 * removed on delete or disjoin.
 */
package com.elvovex.lib.play.mode.control.impl.tourney;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.BitGroupList;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.cash.product.control.ProductAdapter;
import com.elvovex.lib.comm.mail.control.MailAdapter;
import com.elvovex.lib.comm.wall.control.WallAdapter;
import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.data.event.control.EventAdapter;
import com.elvovex.lib.data.honor.control.HonorAdapter;
import com.elvovex.lib.data.property.control.PropertyAdapter;
import com.elvovex.lib.data.score.control.ScoreAdapter;
import com.elvovex.lib.data.value.control.ValueAdapter;
import com.elvovex.lib.disp.picture.model.Picture;
import com.elvovex.lib.disp.record.control.RecordAdapter;
import com.elvovex.lib.exec.trigger.store.TriggerDao;
import com.elvovex.lib.play.game.control.GameHandler;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.play.game.store.GameDao;
import com.elvovex.lib.play.game.store.PlayerDao;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.ModeLogic;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.model.tourney.TourneyCoder;
import com.elvovex.lib.play.mode.model.tourney.TourneyEngine;
import com.elvovex.lib.play.mode.model.tourney.TourneyFilter;
import com.elvovex.lib.play.mode.model.tourney.TourneyGame;
import com.elvovex.lib.play.mode.model.tourney.TourneyGameList;
import com.elvovex.lib.play.mode.model.tourney.TourneyList;
import com.elvovex.lib.play.mode.model.tourney.TourneyPlayer;
import com.elvovex.lib.play.mode.model.tourney.TourneyPlayerList;
import com.elvovex.lib.play.mode.model.tourney.TourneyStore;
import com.elvovex.lib.play.mode.store.TourneyDao;
import com.elvovex.lib.play.mode.store.TourneyGameDao;
import com.elvovex.lib.play.mode.store.TourneyPlayerDao;
import com.elvovex.lib.play.mode.store.TourneyWorldDao;
import com.elvovex.lib.role.clan.control.ClanAdapter;
import com.elvovex.lib.role.user.control.UserAdapter;
import com.elvovex.lib.role.user.control.UserNotifier;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;
import java.util.Map;

/**
 * The server logic of a tourney mode: keeps tourneys, their players, games and worlds in the
 * daos and lets the tourney engine run each tourney through a store bound to it.
 */
public class TourneyLogic extends ModeLogic {

	/**
	 * Returned by getCoder as the TourneyCoder too, so the engine type is also its coder; every
	 * store built here is handed to it.
	 */
	private TourneyEngine engine;
	private TourneyDao tourneyDao;
	private TourneyPlayerDao tourneyPlayerDao;
	private TourneyGameDao tourneyGameDao;
	private TourneyWorldDao tourneyWorldDao;
	/**
	 * Holds the next update time per tourney id: createTourney registers a null time, the store's
	 * trigger sets one, and getTourneyUpdateList reads the due ids back.
	 */
	private TriggerDao triggerDao;
	/**
	 * Used only by the store's appendMessage, which posts to the wall keyed by the tourney id.
	 */
	private WallAdapter wallAdapter;

	/**
	 * The first fifteen arguments go unchanged to ModeLogic; the last seven are the tourney engine
	 * and the tourney-side daos and adapter kept in this class's fields.
	 */
	public TourneyLogic(GameHandler gameHandler, UserAdapter userAdapter, UserNotifier userNotifier, ClanAdapter clanAdapter, MailAdapter mailAdapter, ProductAdapter productAdapter, Map<Long, ValueAdapter> valueAdapters, Map<Long, EventAdapter> eventAdapters, Map<Long, ScoreAdapter> scoreAdapters, Map<Long, HonorAdapter> honorAdapters, RecordAdapter recordAdapter, PropertyAdapter localAdapter, PropertyAdapter globalAdapter, GameDao gameDao, PlayerDao playerDao, TourneyEngine engine, TourneyDao tourneyDao, TourneyPlayerDao tourneyPlayerDao, TourneyGameDao tourneyGameDao, TourneyWorldDao tourneyWorldDao, TriggerDao triggerDao, WallAdapter wallAdapter) {
		super(gameHandler, userAdapter, userNotifier, clanAdapter, mailAdapter, productAdapter, valueAdapters, eventAdapters, scoreAdapters, honorAdapters, recordAdapter, localAdapter, globalAdapter, gameDao, playerDao);
		this.engine = engine;
		this.tourneyDao = tourneyDao;
		this.tourneyPlayerDao = tourneyPlayerDao;
		this.tourneyGameDao = tourneyGameDao;
		this.tourneyWorldDao = tourneyWorldDao;
		this.triggerDao = triggerDao;
		this.wallAdapter = wallAdapter;
	}

	public TourneyCoder getCoder() {
		return engine;
	}

	/**
	 * A new store on each call, holding the caller's Tourney object itself, so name, condition and
	 * inactive changes the engine makes through it show up on that object as well as in the dao.
	 */
	private TourneyStore getStore(Tourney tourney) {
		return new TourneyStoreImpl(this, tourney);
	}

	/**
	 * Builds the tourney record and stores it, then keys the password, world and trigger on the id
	 * it carries after tourneyDao.create, and only then lets the engine set the tourney up with
	 * the plain password and world.
	 */
	public void createTourney(String name, String password, Account host, Object world, Picture icon, Picture image, String description, String website, String parameter, DateTime start) throws ModeException, IOException {
		Tourney tourney = new Tourney();
		tourney.setName(name);
		// Only whether a password was given is kept on the model; a null password gives false, and
		// the text goes to the dao through change below.
		tourney.setPassword(password != null);
		tourney.setHost(host);
		tourney.setIcon(icon);
		tourney.setImage(image);
		tourney.setDescription(description);
		tourney.setWebsite(website);
		tourney.setParameter(parameter);
		tourney.setStart(start);
		// A new tourney starts with condition BitGroup(0), the same start value joinTourney gives
		// players and the store gives games.
		tourney.setCondition(new BitGroup(0));
		tourneyDao.create(tourney);
		tourneyDao.change(tourney.getId(), password);
		tourneyWorldDao.put(tourney, world);
		// Registers the tourney with no update time; the engine sets one later through the store's
		// trigger.
		triggerDao.set(tourney.getId(), null);
		engine.create(getStore(tourney), name, password, host, world);
	}

	/**
	 * Lets the engine delete the tourney for the given account (null for the updater), then
	 * removes everything stored for it.
	 */
	public void deleteTourney(Tourney tourney, Account account) throws ModeException, IOException {
		// The engine runs first, while the games, players and world are still stored and reachable
		// through the store; the link records and the trigger go before the tourney record itself.
		engine.delete(getStore(tourney), account);
		tourneyGameDao.clear(tourney);
		tourneyPlayerDao.clear(tourney);
		tourneyWorldDao.remove(tourney);
		triggerDao.remove(tourney.getId());
		tourneyDao.remove(tourney);
	}

	public void joinTourney(Tourney tourney, String password, Account account, Object option) throws ModeException, IOException {
		// Checks against the password stored by tourneyDao.change at creation or through the
		// store's updateTourney; a mismatch throws before any record is written.
		if (!tourneyDao.valid(tourney.getId(), password)) throw new ModeException("error.PasswordDoesNotMatch[i18n]: The password does not match.");
		TourneyPlayer player = new TourneyPlayer();
		player.setTourney(tourney);
		player.setAccount(account);
		player.setStatus(new BitGroup(0));
		player.setOption(option);
		// The player record, with its option, exists before engine.join, so the engine can read it
		// back through the store's getOption and player list.
		tourneyPlayerDao.create(player);
		engine.join(getStore(tourney), account, option);
	}

	public void disjoinTourney(Tourney tourney, Account account) throws ModeException, IOException {
		// The engine leaves first while the player record still exists; then the record fetched
		// for this tourney and account is removed.
		engine.disjoin(getStore(tourney), account);
		tourneyPlayerDao.remove(tourneyPlayerDao.get(tourney, account));
	}

	public void update(Tourney tourney) throws ModeException, IOException {
		// Hands the engine a fresh store over the given Tourney object; whatever the engine
		// changes goes through that store.
		engine.update(getStore(tourney));
	}

	/**
	 * A game report names no game, so no tourney can be picked for it: the engines follow their
	 * games through the store when they update.
	 */
	@Override
	protected void report(GameReport report) throws ModeException, IOException {
	}

	public Object getWorld(Tourney tourney) throws IOException {
		// Returns the world as stored at creation; nothing is completed.
		return tourneyWorldDao.get(tourney);
	}

	public Tourney getTourney(String name) throws IOException {
		// A null from the dao passes through complete unchanged.
		return complete(tourneyDao.get(name));
	}

	public Tourney getTourney(long id) throws IOException {
		return complete(tourneyDao.get(id));
	}

	/**
	 * The tourney the game belongs to, or null.
	 */
	public Tourney getTourney(Game game) throws IOException {
		TourneyGame tourneyGame = tourneyGameDao.get(game);
		// Reloads by the linked tourney's id, so the caller gets a completed tourney rather than
		// the one held by the link record; a game outside any tourney gives null.
		return tourneyGame != null ? getTourney(tourneyGame.getTourney().getId()) : null;
	}

	public TourneyList getTourneyList(Account account, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		// Paging and the status filter apply to the account's player records; the tourneys are
		// then loaded by those ids in one dao call.
		TourneyPlayerList players = tourneyPlayerDao.list(account, statusSet, statusMask, start, limit);
		LongList ids = new LongList();
		for (int i = 0; i < players.size(); i++) {
			ids.add(players.get(i).getTourney().getId());
		}
		return complete(tourneyDao.list(ids));
	}

	public long getTourneySize(Account account, BitGroup statusSet, BitGroup statusMask) throws IOException {
		// Counts the same player records getTourneyList pages over, so size and list agree for
		// equal filters.
		return tourneyPlayerDao.size(account, statusSet, statusMask);
	}

	public TourneyList getTourneyList(TourneyFilter filter, long start, long limit) throws IOException {
		return complete(tourneyDao.list(filter, start, limit));
	}

	public long getTourneySize(TourneyFilter filter) throws IOException {
		return tourneyDao.size(filter);
	}

	public AccountList getPlayerList(Tourney tourney, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		// Same shape as getTourneyList(Account, ...): pages the tourney's player records, then
		// loads the accounts by id from the user adapter.
		TourneyPlayerList players = tourneyPlayerDao.list(tourney, statusSet, statusMask, start, limit);
		LongList ids = new LongList();
		for (int i = 0; i < players.size(); i++) {
			ids.add(players.get(i).getAccount().getId());
		}
		return getUserAdapter().getAccountList(ids);
	}

	public long getPlayerSize(Tourney tourney, BitGroup statusSet, BitGroup statusMask) throws IOException {
		return tourneyPlayerDao.size(tourney, statusSet, statusMask);
	}

	/**
	 * The status of the account in the tourney, null if it is no player of it.
	 */
	public BitGroup getStatus(Tourney tourney, Account account) throws IOException {
		TourneyPlayer player = tourneyPlayerDao.get(tourney, account);
		return player != null ? player.getStatus() : null;
	}

	/**
	 * The games of the tourney the account plays in.
	 */
	public GameList getGameList(Tourney tourney, Account account) throws IOException {
		// Loads every game of the tourney, offset 0 and limit Integer.MAX_VALUE, then filters in
		// memory.
		GameList games = getGameList(tourney, 0, Integer.MAX_VALUE);
		// Walks backwards so removing index i leaves the unvisited lower indexes in place; with
		// games a, b, c and the account only in a and c, i runs 2 (keep c), 1 (remove b), 0 (keep
		// a).
		for (int i = games.size() - 1; i >= 0; i--) {
			// Uses the inherited getStatus(Game, Account); a null status drops the game.
			if (getStatus(games.get(i), account) == null) games.remove(i);
		}
		return games;
	}

	public GameList getGameList(Tourney tourney, long start, long limit) throws IOException {
		// Pages the link records of the tourney, then loads the games by their ids through the
		// inherited getGameList.
		return getGameList(ids(tourneyGameDao.list(tourney, start, limit)));
	}

	public long getGameSize(Tourney tourney) throws IOException {
		return tourneyGameDao.size(tourney);
	}

	/**
	 * The tourneys whose update time has come.
	 */
	public TourneyList getTourneyUpdateList() throws IOException {
		// Takes every due id at the current time, unpaged, then loads and completes those
		// tourneys.
		return complete(tourneyDao.list(triggerDao.list(new DateTime(), 0, Integer.MAX_VALUE)));
	}

	/**
	 * The tourneys that have not been acted upon for too long.
	 */
	public TourneyList getTourneyInactiveList() throws IOException {
		// Asks the tourney dao with the current time and no paging; the list is completed like the
		// other reads.
		return complete(tourneyDao.list(new DateTime(), 0, Integer.MAX_VALUE));
	}

	/**
	 * Game ids in the order of the link records, for the inherited getGameList(LongList).
	 */
	private LongList ids(TourneyGameList tourneyGames) {
		LongList ids = new LongList();
		for (int i = 0; i < tourneyGames.size(); i++) {
			ids.add(tourneyGames.get(i).getGame().getId());
		}
		return ids;
	}

	/**
	 * Completes the tourney with its host account and player count.
	 */
	private Tourney complete(Tourney tourney) throws IOException {
		// A null tourney is returned as is, so callers see null for a missing id or name.
		if (tourney != null) {
			// Replaces the host with the account the user adapter returns for the host's id.
			tourney.setHost(getUserAdapter().getAccount(tourney.getHost().getId()));
			// The player count is recounted from the player records on every load.
			tourney.setPlayers(tourneyPlayerDao.count(tourney));
		}
		return tourney;
	}

	private TourneyList complete(TourneyList tourneys) throws IOException {
		// Completes each element in place and returns the same list.
		for (int i = 0; i < tourneys.size(); i++) {
			complete(tourneys.get(i));
		}
		return tourneys;
	}

	/**
	 * Binds one tourney to this logic, so the engine can only reach that tourney's world,
	 * players and games.
	 */
	static class TourneyStoreImpl implements TourneyStore {

		/**
		 * Both fields are fixed for the store's life; most dao calls below pass this tourney
		 * along.
		 */
		private TourneyLogic logic;
		/**
		 * The caller's own Tourney object; the updateTourney methods change it before writing it
		 * back.
		 */
		private Tourney tourney;

		TourneyStoreImpl(TourneyLogic logic, Tourney tourney) {
			this.logic = logic;
			this.tourney = tourney;
		}

		@Override
		public Tourney getTourney() {
			return tourney;
		}

		@Override
		public void updateTourney(String alias, String scenario, String objective, String password) throws IOException {
			// Renames and rewrites scenario and objective in the record, then stores the password
			// through the single-argument overload.
			tourney.setName(alias);
			tourney.setScenario(scenario);
			tourney.setObjective(objective);
			logic.tourneyDao.update(tourney);
			updateTourney(password);
		}

		@Override
		public void updateTourney(String password) throws IOException {
			// Stores the password text under the tourney id; joinTourney checks against it.
			logic.tourneyDao.change(tourney.getId(), password);
		}

		@Override
		public void updateTourney(String alias, BitGroup condition) throws IOException {
			tourney.setName(alias);
			tourney.setCondition(condition);
			logic.tourneyDao.update(tourney);
		}

		@Override
		public void updateTourney(DateTime termination) throws IOException {
			// The termination time is kept as the tourney's inactive time.
			tourney.setInactive(termination);
			logic.tourneyDao.update(tourney);
		}

		@Override
		public Object getWorld() throws IOException {
			return logic.getWorld(tourney);
		}

		@Override
		public Object getOption(Account player) throws IOException {
			// Reads the option stored in the player's record at join or by updatePlayer.
			return logic.tourneyPlayerDao.get(tourney, player).getOption();
		}

		@Override
		public void updatePlayer(Account player, Object option) throws IOException {
			logic.tourneyPlayerDao.update(tourney, player, option);
		}

		@Override
		public void updatePlayer(Account player, BitGroup condition) throws IOException {
			logic.tourneyPlayerDao.update(tourney, player, condition);
		}

		@Override
		public AccountList getPlayerList(BitGroup conditionSet, BitGroup conditionMask, long offset, long count) throws IOException {
			return logic.getPlayerList(tourney, conditionSet, conditionMask, offset, count);
		}

		@Override
		public long getPlayerSize(BitGroup conditionSet, BitGroup conditionMask) throws IOException {
			return logic.getPlayerSize(tourney, conditionSet, conditionMask);
		}

		@Override
		public BitGroup getStatus(Account account) throws IOException {
			return logic.getStatus(tourney, account);
		}

		@Override
		public BitGroup getStatus(Game game) throws IOException {
			// Status from the game's link record; add starts it at BitGroup(0).
			return logic.tourneyGameDao.get(game).getStatus();
		}

		@Override
		public Game createGame(String alias, Object description) throws ModeException, IOException {
			// Creates the game through the inherited create with the tourney's host and a null
			// second argument, then links it to this tourney.
			return add(logic.create(alias, null, tourney.getHost(), description));
		}

		@Override
		public Game createGame(String alias, Object description, AccountList playerList, BitGroupList statusList) throws ModeException, IOException {
			// Same as above, with the given players and their statuses handed to create.
			return add(logic.create(alias, null, tourney.getHost(), description, playerList, statusList));
		}

		/**
		 * Writes the link record that getTourney(Game), the game lists and getStatus(Game) read;
		 * its status starts at BitGroup(0).
		 */
		private Game add(Game game) throws IOException {
			TourneyGame tourneyGame = new TourneyGame();
			tourneyGame.setTourney(tourney);
			tourneyGame.setGame(game);
			tourneyGame.setStatus(new BitGroup(0));
			logic.tourneyGameDao.create(tourneyGame);
			return game;
		}

		@Override
		public void deleteGame(Game game) throws ModeException, IOException {
			// Deletes the game through the inherited delete with a null account, then removes its
			// link record looked up by the game.
			logic.delete(game, null);
			logic.tourneyGameDao.remove(logic.tourneyGameDao.get(game));
		}

		@Override
		public void joinGame(Game game, Account player, Object seat) throws ModeException, IOException {
			// Joins through the inherited join with a null second argument.
			logic.join(game, null, player, seat);
		}

		@Override
		public void disjoinGame(Game game, Account player) throws ModeException, IOException {
			logic.disjoin(game, player);
		}

		@Override
		public void updateGame(Game game, BitGroup condition) throws IOException {
			logic.tourneyGameDao.update(game, condition);
		}

		@Override
		public GameList getGameList(Account player) throws IOException {
			return logic.getGameList(tourney, player);
		}

		@Override
		public GameList getGameList(long offset, long count) throws IOException {
			return logic.getGameList(tourney, offset, count);
		}

		@Override
		public GameList getGameList(BitGroup conditionSet, BitGroup conditionMask, long offset, long count) throws IOException {
			// Pages and filters the link records by condition, then loads the games by id.
			return logic.getGameList(logic.ids(logic.tourneyGameDao.list(tourney, conditionSet, conditionMask, offset, count)));
		}

		@Override
		public long getGameSize() throws IOException {
			return logic.getGameSize(tourney);
		}

		@Override
		public long getGameSize(BitGroup conditionSet, BitGroup conditionMask) throws IOException {
			// Counts the link records under the same filter as the list above.
			return logic.tourneyGameDao.size(tourney, conditionSet, conditionMask);
		}

		/**
		 * Puts the message on the tourney's wall.
		 */
		@Override
		public void appendMessage(Account sender, String message) throws IOException {
			WallMessage wallMessage = new WallMessage();
			wallMessage.setAccount(sender);
			wallMessage.setDateTime(new DateTime());
			wallMessage.setText(message);
			// Stamped with the current time and posted to the wall keyed by the tourney id.
			logic.wallAdapter.appendMessage(tourney.getId(), wallMessage);
		}

		@Override
		public void trigger(DateTime time) throws IOException {
			// Sets the next update time; getTourneyUpdateList picks the tourney up once that time
			// comes.
			logic.triggerDao.set(tourney.getId(), time);
		}

		@Override
		public UserAdapter getUserAdapter() throws IOException {
			// These getters hand the engine the adapters the logic holds, unchanged.
			return logic.getUserAdapter();
		}

		@Override
		public UserNotifier getUserNotifier() throws IOException {
			return logic.getUserNotifier();
		}

		@Override
		public MailAdapter getMailAdapter() throws IOException {
			return logic.getMailAdapter();
		}

		@Override
		public ClanAdapter getClanAdapter() throws IOException {
			return logic.getClanAdapter();
		}

		@Override
		public ProductAdapter getProductAdapter() throws IOException {
			return logic.getProductAdapter();
		}

		@Override
		public RecordAdapter getRecordAdapter() throws IOException {
			return logic.getRecordAdapter();
		}

		@Override
		public ScoreAdapter getScoreAdapter(long scoreTypeId) throws IOException {
			return logic.getScoreAdapter(scoreTypeId);
		}

		@Override
		public ValueAdapter getValueAdapter(long scoreTypeId) throws IOException {
			return logic.getValueAdapter(scoreTypeId);
		}

		@Override
		public HonorAdapter getHonorAdapter(long honorTypeId) throws IOException {
			return logic.getHonorAdapter(honorTypeId);
		}

		@Override
		public EventAdapter getEventAdapter(long eventTypeId) throws IOException {
			return logic.getEventAdapter(eventTypeId);
		}

		@Override
		public PropertyAdapter getLocalAdapter() throws IOException {
			return logic.getLocalAdapter();
		}

		@Override
		public PropertyAdapter getGlobalAdapter() throws IOException {
			return logic.getGlobalAdapter();
		}

	}

}
