/*
 * Keeps games and their players in two stores and runs each game handler call as a fixed sequence:
 * the base class checks and stores, and the abstract hooks create, join, disjoin and delete let
 * the engine variant act in between. createGame stores the game first, runs the variant's create,
 * then runs join for each given player and stores that player with its status. joinGame and
 * disjoinGame check the player store before their hook, and deleteGame checks the host before its
 * hook and then clears the players and removes the game. The protected helpers give variants the
 * stores, the game's wall and the mode handler, and the getters hand out the adapters given to the
 * constructor; reportGame needs setModeHandler to have been called first.
 */
package com.elvovex.lib.play.game.control;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.BitGroupList;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.cash.product.control.ProductAdapter;
import com.elvovex.lib.comm.mail.control.MailAdapter;
import com.elvovex.lib.comm.wall.control.WallAdapter;
import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.data.event.control.EventAdapter;
import com.elvovex.lib.data.honor.control.HonorAdapter;
import com.elvovex.lib.data.note.control.NoteAdapter;
import com.elvovex.lib.data.property.control.PropertyAdapter;
import com.elvovex.lib.data.score.control.ScoreAdapter;
import com.elvovex.lib.data.value.control.ValueAdapter;
import com.elvovex.lib.disp.record.control.RecordAdapter;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.model.GamePlayer;
import com.elvovex.lib.play.game.model.GamePlayerList;
import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.play.game.store.GameDao;
import com.elvovex.lib.play.game.store.PlayerDao;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.ModeHandler;
import com.elvovex.lib.role.clan.control.ClanAdapter;
import com.elvovex.lib.role.user.control.UserAdapter;
import com.elvovex.lib.role.user.control.UserNotifier;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;
import java.util.Map;

/**
 * The server logic of a game service: games and their players in the stores, the adapters of the
 * server for the engine. The engine variants add their game play.
 */
public abstract class GameLogic implements GameHandler {

	private String name;
	private Version version;
	private UserAdapter userAdapter;
	private UserNotifier userNotifier;
	private ClanAdapter clanAdapter;
	private MailAdapter mailAdapter;
	private ProductAdapter productAdapter;
	/**
	 * The value, event, score and honor adapters are kept in maps keyed by a long id; the getters
	 * below look them up by that id.
	 */
	private Map<Long, ValueAdapter> valueAdapters;
	private Map<Long, EventAdapter> eventAdapters;
	private Map<Long, ScoreAdapter> scoreAdapters;
	private Map<Long, HonorAdapter> honorAdapters;
	private RecordAdapter recordAdapter;
	private PropertyAdapter localAdapter;
	private PropertyAdapter globalAdapter;
	private GameDao gameDao;
	private PlayerDao playerDao;
	private WallAdapter wallAdapter;
	private NoteAdapter noteAdapter;

	/** Receives the reports of the games. */
	private ModeHandler modeHandler;

	/**
	 * Each reference is stored as given, with no checks; the mode handler is not among them and
	 * comes later through setModeHandler.
	 */
	protected GameLogic(String name, Version version, UserAdapter userAdapter, UserNotifier userNotifier, ClanAdapter clanAdapter, MailAdapter mailAdapter, ProductAdapter productAdapter, Map<Long, ValueAdapter> valueAdapters, Map<Long, EventAdapter> eventAdapters, Map<Long, ScoreAdapter> scoreAdapters, Map<Long, HonorAdapter> honorAdapters, RecordAdapter recordAdapter, PropertyAdapter localAdapter, PropertyAdapter globalAdapter, GameDao gameDao, PlayerDao playerDao, WallAdapter wallAdapter, NoteAdapter noteAdapter) {
		this.name = name;
		this.version = version;
		this.userAdapter = userAdapter;
		this.userNotifier = userNotifier;
		this.clanAdapter = clanAdapter;
		this.mailAdapter = mailAdapter;
		this.productAdapter = productAdapter;
		this.valueAdapters = valueAdapters;
		this.eventAdapters = eventAdapters;
		this.scoreAdapters = scoreAdapters;
		this.honorAdapters = honorAdapters;
		this.recordAdapter = recordAdapter;
		this.localAdapter = localAdapter;
		this.globalAdapter = globalAdapter;
		this.gameDao = gameDao;
		this.playerDao = playerDao;
		this.wallAdapter = wallAdapter;
		this.noteAdapter = noteAdapter;
	}

	/**
	 * Must run before any game reports, since reportGame calls the handler stored here without a
	 * null check.
	 */
	public void setModeHandler(ModeHandler modeHandler) {
		this.modeHandler = modeHandler;
	}

	public String getName() {
		return name;
	}

	public Version getVersion() {
		return version;
	}

	/**
	 * The engine variant's part of each game handler call; it runs after the game is stored and
	 * before a player is stored.
	 */
	protected abstract void create(Game game, Object world) throws GameException, IOException;

	/**
	 * Runs before the player record is stored, so a GameException thrown here leaves no record of
	 * the player.
	 */
	protected abstract void join(Game game, Account account, Object option) throws GameException, IOException;

	/**
	 * Runs before the player record is removed, so a refusal here keeps the player in the game.
	 */
	protected abstract void disjoin(Game game, Account account) throws GameException, IOException;

	/**
	 * Runs after the host check and before the player records and the game are removed from the
	 * stores.
	 */
	protected abstract void delete(Game game, Account account) throws GameException, IOException;

	public Game createGame(String name, String password, Account host, Object world) throws GameException, IOException {
		// Seats no one: with empty lists the player loop of the longer form runs zero times.
		return createGame(name, password, host, world, new AccountList(), new BitGroupList());
	}

	/**
	 * Players and stati are matched by index: status i is stored for player i.
	 */
	public Game createGame(String name, String password, Account host, Object world, AccountList players, BitGroupList playerStati) throws GameException, IOException {
		Game game = new Game();
		game.setName(name);
		// Only whether a password exists is kept on the game; the password itself goes to the
		// store, so null creates an open game.
		game.setPassword(password != null);
		game.setHost(host);
		game.setInactive(new DateTime());
		// The game is stored before the variant's create, so create and each join below work on a
		// game the store already holds.
		gameDao.create(game, password);
		create(game, world);
		// Each listed player goes through the variant's join with a null option and is then
		// stored; if join throws for one player, the game and the players seated before it stay
		// stored.
		for (int i = 0; i < players.size(); i++) {
			join(game, players.get(i), null);
			addPlayer(game, players.get(i), playerStati.get(i));
		}
		return game;
	}

	public void deleteGame(Game game, Account host) throws GameException, IOException {
		// The game is reloaded by id, so the host check uses the stored host rather than the
		// passed object; a game no longer stored gets the same error as a wrong host.
		game = gameDao.get(game.getId());
		if (game == null || !host.equals(game.getHost())) {
			throw new GameException("error.NotHost[i18n]: Only the host may delete the game.");
		}
		// The variant deletes first, then the player records are cleared, and the game record goes
		// last.
		delete(game, host);
		playerDao.clear(game);
		gameDao.remove(game);
	}

	public void joinGame(Game game, Account player, Object option) throws GameException, IOException {
		// A second join of the same account is refused before the variant's join runs; a new
		// player starts with an empty status.
		if (playerDao.get(game, player) != null) {
			throw new GameException("error.AlreadyJoined[i18n]: The game is joined already.");
		}
		join(game, player, option);
		addPlayer(game, player, new BitGroup());
	}

	public void disjoinGame(Game game, Account player) throws GameException, IOException {
		// The stored record is fetched because removal takes the record itself, and a null record
		// means the account never joined.
		GamePlayer gamePlayer = playerDao.get(game, player);
		if (gamePlayer == null) {
			throw new GameException("error.NotJoined[i18n]: The game is not joined.");
		}
		disjoin(game, player);
		playerDao.remove(gamePlayer);
	}

	/**
	 * Builds the record linking game, account and status and stores it; createGame and joinGame
	 * both seat players through it.
	 */
	private void addPlayer(Game game, Account account, BitGroup status) throws IOException {
		GamePlayer player = new GamePlayer();
		player.setGame(game);
		player.setAccount(account);
		player.setStatus(status);
		playerDao.create(player);
	}

	// for the engine variants and their stores...

	protected GameList getGameList(LongList ids) throws IOException {
		return gameDao.list(ids);
	}

	protected AccountList getPlayerList(Game game, long start, long limit) throws IOException {
		// Only the accounts are handed on; the status on each player record is dropped by
		// getAccounts.
		return getAccounts(playerDao.list(game, start, limit));
	}

	/**
	 * The status set and mask go to the store unchanged, and the store decides which players they
	 * select.
	 */
	protected AccountList getPlayerList(Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		return getAccounts(playerDao.list(game, statusSet, statusMask, start, limit));
	}

	/**
	 * Keeps the store's order; an empty player list gives an empty account list.
	 */
	private static AccountList getAccounts(GamePlayerList players) {
		AccountList accounts = new AccountList();
		for (int i = 0; i < players.size(); i++) {
			accounts.add(players.get(i).getAccount());
		}
		return accounts;
	}

	/** The status of the player, null if the account is no player of the game. */
	protected BitGroup getStatus(Game game, Account account) throws IOException {
		GamePlayer player = playerDao.get(game, account);
		return player != null ? player.getStatus() : null;
	}

	protected void updatePlayer(Game game, Account account, BitGroup status) throws IOException {
		playerDao.update(game, account, status);
	}

	/** Puts a message of the account on the game's wall. */
	protected void appendMessage(Game game, Account account, String message) throws IOException {
		// The message is stamped with the current time and appended to the wall keyed by the
		// game's id.
		WallMessage wallMessage = new WallMessage();
		wallMessage.setAccount(account);
		wallMessage.setDateTime(new DateTime());
		wallMessage.setText(message);
		wallAdapter.appendMessage(game.getId(), wallMessage);
	}

	protected void changeGame(Game game, String password) throws IOException {
		// As in createGame, the game only records whether a password is set, so null sets the flag
		// to false; the store gets the password itself.
		game.setPassword(password != null);
		gameDao.change(game.getId(), password);
	}

	protected void updateGame(Game game) throws IOException {
		gameDao.update(game);
	}

	/** Forwards the report of a game to the mode logic. */
	protected void reportGame(GameReport report) throws GameException, IOException {
		// A ModeException becomes a GameException with the same message, so variants only deal
		// with GameException; the original exception is not attached as its cause.
		try {
			modeHandler.reportGame(report);
		} catch (ModeException e) {
			throw new GameException(e.getMessage());
		}
	}

	public UserAdapter getUserAdapter() {
		return userAdapter;
	}

	public UserNotifier getUserNotifier() {
		return userNotifier;
	}

	public ClanAdapter getClanAdapter() {
		return clanAdapter;
	}

	public MailAdapter getMailAdapter() {
		return mailAdapter;
	}

	public ProductAdapter getProductAdapter() {
		return productAdapter;
	}

	/**
	 * Map.get gives null for an id that has no adapter in the map; the same holds for the three
	 * getters below.
	 */
	public ValueAdapter getValueAdapter(long id) {
		return valueAdapters.get(id);
	}

	public EventAdapter getEventAdapter(long id) {
		return eventAdapters.get(id);
	}

	public ScoreAdapter getScoreAdapter(long id) {
		return scoreAdapters.get(id);
	}

	public HonorAdapter getHonorAdapter(long id) {
		return honorAdapters.get(id);
	}

	public RecordAdapter getRecordAdapter() {
		return recordAdapter;
	}

	public PropertyAdapter getLocalAdapter() {
		return localAdapter;
	}

	public PropertyAdapter getGlobalAdapter() {
		return globalAdapter;
	}

	public NoteAdapter getNoteAdapter() {
		return noteAdapter;
	}

}
