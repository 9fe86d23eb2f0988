package com.elvovex.lib.play.mode.control;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.BitGroupList;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.cash.product.control.ProductAdapter;
import com.elvovex.lib.comm.mail.control.MailAdapter;
import com.elvovex.lib.data.event.control.EventAdapter;
import com.elvovex.lib.data.honor.control.HonorAdapter;
import com.elvovex.lib.data.property.control.PropertyAdapter;
import com.elvovex.lib.data.score.control.ScoreAdapter;
import com.elvovex.lib.data.value.control.ValueAdapter;
import com.elvovex.lib.disp.record.control.RecordAdapter;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.GameHandler;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameFilter;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.model.GamePlayer;
import com.elvovex.lib.play.game.model.GamePlayerList;
import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.play.game.store.GameDao;
import com.elvovex.lib.play.game.store.PlayerDao;
import com.elvovex.lib.role.clan.control.ClanAdapter;
import com.elvovex.lib.role.user.control.UserAdapter;
import com.elvovex.lib.role.user.control.UserNotifier;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;
import java.util.Map;

/**
 * Any logic that is hosted as a mode needs to extend this logic and implement the necessary interfaces.
 */
public abstract class ModeLogic implements ModeHandler {

  // *** class ***

  // **** fields ****

  private GameHandler gameHandler;

  private UserAdapter userAdapter;
  private ClanAdapter clanAdapter;
  private MailAdapter mailAdapter;
  private ProductAdapter productAdapter;

  private Map<Long, ValueAdapter> valueAdapters;
  private Map<Long, EventAdapter> eventAdapters;
  private Map<Long, ScoreAdapter> scoreAdapters;
  private Map<Long, HonorAdapter> honorAdapters;
  private RecordAdapter recordAdapter;

  private PropertyAdapter localAdapter;
  private PropertyAdapter globalAdapter;

  private UserNotifier userNotifier;

  private GameDao gameDao;
  private PlayerDao playerDao;

  // *** methods ***

  /**
   * Protected constructor to initialize the mode logic. Expects the application logic that were forwarded
   * to the mode logic and the associated dao's for the database where game data is stored.
   */
  protected ModeLogic(GameHandler gameHandler,
                      UserAdapter userAdapter, UserNotifier userNotifier, ClanAdapter clanAdapter, MailAdapter mailAdapter, ProductAdapter productAdapter,
                      Map<Long, ValueAdapter> valueAdapters, Map<Long, EventAdapter> eventAdapters, Map<Long, ScoreAdapter> scoreAdapters, Map<Long, HonorAdapter> honorAdapters, RecordAdapter recordAdapter,
                      PropertyAdapter localAdapter, PropertyAdapter globalAdapter,
                      GameDao gameDao, PlayerDao playerDao) {
    this.gameHandler = gameHandler;
    // The game handler gets this object as its mode handler while the constructor is still
    // running. A game report can therefore reach report() before a subclass constructor has set
    // its own fields.
    this.gameHandler.setModeHandler(this); // mode handler for game report
    this.userAdapter = userAdapter;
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
    this.userNotifier = userNotifier;
    this.gameDao = gameDao;
    this.playerDao = playerDao;
  }

  /**
   * 
   * @return The current time on the server. 
   */
  public long getTime() {
    // Milliseconds since the epoch, taken from the server clock.
    return System.currentTimeMillis();
  }

  /**
   * Returns the game with the given ID.
   * @param id the game ID.
   * @return the game with the given ID or null if not found.
   */
  public Game getGame(long id) throws IOException {
    // get game
    Game game = gameDao.get(id);

    // complete game data
    return complete(game);
  }

  /**
   * Returns the game with the given name.
   * @param name the game name.
   * @return the game with the given name or null if not found.
   */
  public Game getGame(String name) throws IOException {
    // get game
    Game game = gameDao.get(name);

    // complete game data
    return complete(game);
  }

  /**
   * Returns the GameList of the games specified by the given list of game IDs.
   */
  public GameList getGameList(LongList ids) throws IOException {
    // get game information from dao
    GameList games = gameDao.list(ids);

    // complete game data
    return complete(games);
  }

  /**
   * Returns the GameList of the games played by the given account. You may use the status to filter for games
   * with certain status. Specify zero status (0) to filter for only new games without any status assigned yet.
   * @param account the account to get the games for or null for all accounts.
   * @param statusSet the game status the player should posess.
   * @param statusMask the mask for the status bits to which statusSet is compared to.
   * @param start the starting game.
   * @param limit the amount of games to return.
   * @return the list of games including player information for the specified account.
   */
  public GameList getGameList(Account account, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
    // get game ids for players
    GamePlayerList players = playerDao.list(account, statusSet, statusMask, start, limit);

    // create list of game ids
    LongList ids = new LongList(); 
    for (int i = 0; i < players.size(); i++) {
      // Game ids follow the order of the player rows, one per row.
      ids.add(players.get(i).getGame().getId());
    }

    // get game information from dao
    GameList games = gameDao.list(ids);

    // complete game data
    return complete(games);
  }

  /**
   * Returns the size of the filtered GameList of the games played by the given account. You may use the status to filter for games
   * with certain status. Specify zero status (0) to filter for only new games without any status assigned yet.
   * @param account the account to get the games for or null for all accounts.
   * @return the number of games for the specified account.
   */
  public long getGameSize(Account account, BitGroup statusSet, BitGroup statusMask) throws IOException {
    // The status filter works as described for getGameList; a zero status selects players without
    // any status yet.
    return playerDao.size(account, statusSet, statusMask);
  }

  /**
   * Returns the GameList of either all games or all games matching the given filter.
   * @param filter used filter or null.
   * @param start start of the page.
   * @param limit limit of the page (which be should as small as possible).
   * @return the GameList of either all games or all games matching the given filter.
   */
  public GameList getGameList(GameFilter filter, long start, long limit) throws IOException {
    // get game information from dao
    GameList gameList = gameDao.list(filter, start, limit);
    // Exclusion only applies when both the filter and its exclusion account are non-null. The
    // exclusion list covers every game of the exclusion account.
    if (filter != null && filter.getExclusion() != null) {
      // get list of games to exclude
      GamePlayerList playerGames = playerDao.list(filter.getExclusion(), 0, Integer.MAX_VALUE);

      // filter out any games that the player is already in
      for (int i = 0; i < gameList.size(); i++) {
        Game game = gameList.get(i);
        for (int k = 0; k < playerGames.size(); k++) {
          // A match removes the game at i and steps i back, so the game that shifts into slot i is
          // still checked. Setting k to the size ends the inner scan. The matched entry leaves
          // playerGames, so later games compare against fewer entries. For example, games [5,7,9]
          // with exclusions [7] leave [5,9] after one removal.
          if (game.getId() == playerGames.get(k).getGame().getId()) {
            // filter out (and remove from playerGames to reduce iterations)
            gameList.remove(i);
            playerGames.remove(k); i--; k = playerGames.size();
    
          }
        }
      }
    }

    // complete game data
    return complete(gameList);
  }

  /**
   * Returns the size of the filtered GameList of either all games or all games matching the given filter.
   * @param filter used filter or null.
   * @return the number of games matching the given filter.
   */
  public long getGameSize(GameFilter filter) throws IOException {
    long size = gameDao.size(filter);
    if (filter != null && filter.getExclusion() != null) {
      // The count is the filtered game count minus the matching games the excluded account belongs
      // to. For example, 20 matching games of which 3 are joined give 17.
      GameList gameList = gameDao.list(filter, 0, Integer.MAX_VALUE);
      GamePlayerList playerGames = playerDao.list(filter.getExclusion(), 0, Integer.MAX_VALUE);
      for (int i = 0; i < gameList.size(); i++) {
        for (int k = 0; k < playerGames.size(); k++) {
          if (gameList.get(i).getId() == playerGames.get(k).getGame().getId()) {
            size--;
            break;
          }
        }
      }
    }

    return size;
  }

  /**
   * Returns the AccountList of the game players a given game.
   * @param game the game to get the player list for.
   * @param start the starting player.
   * @param limit the amount of players to return.
   * @return the list of players for the given game.
   */
  public AccountList getPlayerList(Game game, long start, long limit) throws IOException {
    // get list of players
    GamePlayerList players = playerDao.list(game, start, limit);

    // create list of account ids
    LongList ids = new LongList(); 
    for (int i = 0; i < players.size(); i++) {
      // Account ids follow the player order, but the accounts come back in whatever order the user
      // adapter returns them.
      ids.add(players.get(i).getAccount().getId());
    }

    // get game information from dao
    AccountList accounts = userAdapter.getAccountList(ids);

    return accounts;
  }

  /**
   * Returns the size of the AccountList of the game players a given game.
   * @param game the game to get the player list for.
   * @return the size of the AccountList of the given game.
   */
  public long getPlayerSize(Game game) throws IOException {
    return playerDao.size(game);
  }

  /**
   * Returns the AccountList of the game players a given game filtered by the given status.
   * @param game the game to get the player list for.
   * @param statusSet the game status the player should possess.
   * @param statusMask the mask for the status bits to which statusSet is compared to.
   * @param start the starting player.
   * @param limit the amount of players to return.
   * @return the list of players for the given game.
   */
  public AccountList getPlayerList(Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
    // get list of players
    GamePlayerList players = playerDao.list(game, statusSet, statusMask, start, limit);

    // create list of account ids
    LongList ids = new LongList(); 
    for (int i = 0; i < players.size(); i++) {
      ids.add(players.get(i).getAccount().getId());
    }

    // get game information from dao
    AccountList accounts = userAdapter.getAccountList(ids);

    return accounts;
  }

  /**
   * @return the size of the filtered AccountList of the game players a given game.
   */
  public long getPlayerSize(Game game, BitGroup status, BitGroup statusMask) throws IOException {
    return playerDao.size(game, status, statusMask);
  }

  /**
   * Returns the current game status for the given account on the given game.
   * @param game the game of the player.
   * @param account the account of the player.
   * @return the status of the player or null if the player is not a member of the specified game.
   */
  public BitGroup getStatus(Game game, Account account) throws IOException {
    GamePlayer player = playerDao.get(game, account);

    // A null status means the account is not a player of the game.
    return player != null ? player.getStatus() : null;
  }

  // **** GAME methods ****

  protected final Game create(String name, String password, Account host, Object option) throws ModeException, IOException {
    // create game on the server
    try {
      return gameHandler.createGame(name, password, host, option);
    } catch (GameException e) {
      // Only the message of the GameException is kept; its cause and stack trace are not passed
      // on.
      throw new ModeException(e.getMessage());
    }
  }

  /**
   * This variant also hands initial players and their status groups to the game handler. The two
   * lists are passed through unchanged.
   */
  protected final Game create(String name, String password, Account host, Object option, AccountList players, BitGroupList playerStati) throws ModeException, IOException {
    // create game on the server
    try {
      return gameHandler.createGame(name, password, host, option, players, playerStati);
    } catch (GameException e) {
      throw new ModeException(e.getMessage());
    }
  }

  protected final void delete(Game game, Account host) throws ModeException, IOException {
    try {
      // make sure the game/account match is ok
      gameHandler.deleteGame(game, host);
    } catch (GameException e) {
      throw new ModeException(e.getMessage());
    }
  }

  protected final void join(Game game, String password, Account player, Object option) throws ModeException, IOException {
    // make sure the password matches
    if (!gameDao.valid(game.getId(), password)) throw new ModeException("error.PasswordDoesNotMatch[i18n]: The password does not match.");

    try {
      // make sure the game/account match is ok and join
      gameHandler.joinGame(game, player, option);
    } catch (GameException e) {
      throw new ModeException(e.getMessage());
    }
  }

  protected final void disjoin(Game game, Account player) throws ModeException, IOException {
    try {
      // make sure the game/account match is ok and disjoin
      gameHandler.disjoinGame(game, player);
    } catch (GameException e) {
      throw new ModeException(e.getMessage());
    }
  }

  /**
   * The main entry to report a game. Forwards the report to the report(...) method.
   * @param report the GameReport from the game server reporting about the current game session.
   */
  @Override
  public final void reportGame(GameReport report) throws ModeException, IOException {
    // forward to game logic
    report(report);
  }

  /**
   * Protected report methods for the mode logic to process a game data sent from the game for forwarding
   * to the other players in the game session (if that's what is desired by the mode).
   * @param report the game report sent from the game server.
   * @throws ModeException in case of a mode exception.
   */
  protected abstract void report(GameReport report) throws ModeException, IOException;

  /**
   * Returns the list of inactive games (games that have not been acted up for a long time).
   */
  public GameList getInactiveList() throws IOException {
    // The current time is passed to the dao as the reference point. Start 0 and limit
    // Integer.MAX_VALUE request every matching game in one list.
    return gameDao.list(new DateTime(), 0, Integer.MAX_VALUE);
  }

  /**
   * Completes the game data with host and player information.
   * @param game the game to complete.
   * @return the completed game.
   * @throws IOException in case of a problem completing the game.
   */
  protected Game complete(Game game) throws IOException {
    // A null game is returned as null. Otherwise the host is replaced by the full account fetched
    // by its id, so the incoming host must at least carry a valid id.
    if (game != null) {
      // get host
      game.setHost(userAdapter.getAccount(game.getHost().getId()));

      // get player size
      game.setPlayers(playerDao.count(game));
    }
    else {
      // This branch leaves game null, which it already is.
      game = null;
    }

    return game;
  }

  /**
   * Completes the GameList with host and player information.
   * @param games the games to complete.
   * @return the completed game list.
   * @throws IOException in case of a problem completing a game.
   */
  protected GameList complete(GameList games) throws IOException {
    // get all accounts
    LongList ids = new LongList(); 
    // An empty list leads to an empty id list and an account lookup with no ids.
    for (int i = 0; i < games.size(); i++) {
      ids.add(games.get(i).getHost().getId());
    }
    AccountList accounts = userAdapter.getAccountList(ids);

    // merge accounts and games for host
    for (int i = 0; i < games.size(); i++) {
      // ids was filled in the same order as games, so ids.get(i) is the host id of games.get(i).
      // Accounts are matched by id, so the order of the returned account list does not matter. A
      // host with no returned account is set to null. If several accounts share the id, the last
      // one wins.
      long id = ids.get(i);
      Account host = null;
      for (int k = 0; k < accounts.size(); k++) {
        if (accounts.get(k).getId() == id) {
          host = accounts.get(k);
        }
      }

      games.get(i).setHost(host);
    }

    // get player sizes
    LongList sizes = playerDao.counts(games);
    for (int i = 0; i < games.size(); i++) {
      // The counts are taken by index, so playerDao.counts must return one entry per game in list
      // order.
      games.get(i).setPlayers(sizes.get(i));
    }

    return games;
  }

  public UserAdapter getUserAdapter() throws IOException {
    return userAdapter;
  }

  public UserNotifier getUserNotifier() throws IOException {
    return userNotifier;
  }

  public ClanAdapter getClanAdapter() throws IOException {
    return clanAdapter;
  }

  public MailAdapter getMailAdapter() throws IOException {
    return mailAdapter;
  }

  public ProductAdapter getProductAdapter() throws IOException {
    return productAdapter;
  }

  public ValueAdapter getValueAdapter(long product) throws IOException {
    // Adapters are looked up by product id. This returns null when no adapter is registered for
    // that product.
    return valueAdapters.get(product);
  }

  public EventAdapter getEventAdapter(long product) throws IOException {
    return eventAdapters.get(product);
  }

  public ScoreAdapter getScoreAdapter(long product) throws IOException {
    return scoreAdapters.get(product);
  }

  public HonorAdapter getHonorAdapter(long product) throws IOException {
    return honorAdapters.get(product);
  }

  public RecordAdapter getRecordAdapter() throws IOException {
    return recordAdapter;
  }

  public PropertyAdapter getLocalAdapter() throws IOException {
    return localAdapter;
  }

  public PropertyAdapter getGlobalAdapter() throws IOException {
    return globalAdapter;
  }

  public String getName() {
    return gameHandler.getName();
  }

  public Version getVersion() {
    return gameHandler.getVersion();
  }

}
