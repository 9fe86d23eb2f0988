/*
 * Runs a turn-based game by delegating the rules to a TurnEngine and giving it storage through
 * TurnStore objects built per call. Each public player operation opens an UberTransaction, calls
 * the engine with a fresh TurnStoreImpl, then commits, or rolls back and rethrows. The store sends
 * world, change and entry requests back to this class's private helpers over their DAOs, and it
 * sends game, player and adapter requests to the inherited GameLogic methods. A trigger DAO keyed
 * by game id records when games are due; getUpdateList reads it, and update(Game) runs the engine
 * with no account.
 */
package com.elvovex.lib.play.game.control.impl.turn;

import com.elvovex.lib.base.db.TransactionManager;
import com.elvovex.lib.base.db.UberTransaction;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.cash.product.control.ProductAdapter;
import com.elvovex.lib.comm.mail.control.MailAdapter;
import com.elvovex.lib.comm.wall.control.WallAdapter;
import com.elvovex.lib.data.event.control.EventAdapter;
import com.elvovex.lib.data.honor.control.HonorAdapter;
import com.elvovex.lib.data.note.control.NoteAdapter;
import com.elvovex.lib.data.property.control.PropertyAdapter;
import com.elvovex.lib.data.score.control.ScoreAdapter;
import com.elvovex.lib.data.value.control.ValueAdapter;
import com.elvovex.lib.disp.record.control.RecordAdapter;
import com.elvovex.lib.exec.trigger.store.TriggerDao;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.GameLogic;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.play.game.model.turn.TurnCoder;
import com.elvovex.lib.play.game.model.turn.TurnEngine;
import com.elvovex.lib.play.game.model.turn.TurnStore;
import com.elvovex.lib.play.game.store.ChangeDao;
import com.elvovex.lib.play.game.store.EntryDao;
import com.elvovex.lib.play.game.store.GameDao;
import com.elvovex.lib.play.game.store.PlayerDao;
import com.elvovex.lib.play.game.store.WorldDao;
import com.elvovex.lib.role.clan.control.ClanAdapter;
import com.elvovex.lib.role.user.control.UserAdapter;
import com.elvovex.lib.role.user.control.UserNotifier;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is a logic implementation of a turn-based strategy (TBS) game.
 */
public class TurnLogic extends GameLogic {

	/**
	 * Also serves as the coder: getCoder returns this same object as a TurnCoder, so the rules and
	 * the coder that callers get are one instance.
	 */
	private TurnEngine engine;

	private WorldDao worldDao;
	private ChangeDao changeDao;
	private EntryDao entryDao;
	/**
	 * Keyed by game id; the DateTime stored for a game is what getUpdateList compares against the
	 * current time to pick games for updating.
	 */
	private TriggerDao triggerDao;


	public TurnLogic(String name, Version version, UserAdapter userAdapter, UserNotifier userNotifier, ClanAdapter clanAdapter, MailAdapter mailAdapter, ProductAdapter productAdapter, Map<Long, ValueAdapter> valueAdapters, Map<Long, EventAdapter> eventAdapters, Map<Long, ScoreAdapter> scoreAdapters, Map<Long, HonorAdapter> honorAdapters, RecordAdapter recordAdapter, PropertyAdapter localAdapter, PropertyAdapter globalAdapter, GameDao gameDao, PlayerDao playerDao, WallAdapter wallAdapter, NoteAdapter noteAdapter, TurnEngine engine, WorldDao worldDao, ChangeDao changeDao, EntryDao entryDao, TriggerDao triggerDao) {
		super(name, version, userAdapter, userNotifier, clanAdapter, mailAdapter,
			  productAdapter, valueAdapters, eventAdapters, scoreAdapters,
			  honorAdapters, recordAdapter, localAdapter, globalAdapter, gameDao, playerDao,
			  wallAdapter, noteAdapter);
		this.engine = engine;

		this.worldDao = worldDao;
		this.changeDao = changeDao;
		this.entryDao = entryDao;
		this.triggerDao = triggerDao;
	}

	/** Returns the engine as {@link TurnCoder}. */
	public TurnCoder getCoder() {
		return engine;
	}

    // TurnStore implementation =====================================

	/** Low level communication interface to store a turn-based game world and state. */
	private TurnStore getStore(Game game) {
		// A new store per call means its world and change caches last only for one engine
		// operation, so nothing cached carries over into another transaction or another game.
		return new TurnStoreImpl(this, game);
	}

	/**
	 * The world is written before the engine runs so the engine can read it back through the
	 * store's getWorld. The game is then registered in the trigger table with a null time.
	 */
	@Override
	protected final void create(Game game, Object world) throws GameException, IOException {
		// store the initial world...
		worldDao.put(game, world);

		// enable trigger for new game...
		triggerDao.set(game.getId(), null);

		// delegate to the engine...
		engine.create(getStore(game), world);
	}

	@Override
	protected final void join(Game game, Account account, Object option)
    	  throws GameException, IOException {
    	// delegate to the engine...
		engine.join(getStore(game), account, option);
   	}

	@Override
	protected final void disjoin(Game game, Account account) throws GameException, IOException {
    	// delegate to the engine...
		engine.disjoin(getStore(game), account);
    }

	/**
	 * The engine runs first, while the world, changes and entries still exist. Only then is the
	 * trigger removed, so getUpdateList stops listing the game, and the stored changes, entries
	 * and world are deleted.
	 */
	@Override
	protected final void delete(Game game, Account account) throws GameException, IOException {
		// delegate to the engine...
		engine.delete(getStore(game), account);

        // disable trigger for canceled games...
        triggerDao.remove(game.getId());

        // cleanup...
        changeDao.remove(game);
        entryDao.remove(game);
      	worldDao.remove(game);
	}

    // world...

    private Object getWorld(Game game) throws IOException {
    	return worldDao.get(game);
	}

	private void putWorld(Game game, Object world) throws IOException {
		worldDao.put(game, world);
	}

    // changes...

    private Object getChange(Game game, long index) throws IOException {
    	return changeDao.get(game, index);
	}

	private void putChange(Game game, long index, Object change) throws IOException {
    	changeDao.put(game, index, change);
	}

	private List<Object> getChanges(Game game, long index, long endIndex) throws IOException {
    	return changeDao.list(game, index, endIndex);
	}

	private void clearChange(Game game, long index) throws IOException {
    	changeDao.remove(game, index);
	}

	private void clearChanges(Game game, long index, long endIndex) throws IOException {
    	changeDao.remove(game, index, endIndex);
	}

    // player entries...

    private Object getEntry(Game game, Account account) throws IOException {
    	return entryDao.get(game, account);
	}

	private void putEntry(Game game, Account account, Object entry) throws IOException {
    	entryDao.put(game, account, entry);
	}

	private Map<Account, Object> getEntries(Game game) throws IOException {
    	// Player accounts are fetched with bounds 0 and Integer.MAX_VALUE, and the entry DAO
    	// returns one map keyed by those accounts in a single call.
    	AccountList accounts = getPlayerList(game, 0, Integer.MAX_VALUE);
    	return entryDao.list(game, accounts);
	}

	private void clearEntry(Game game, Account account) throws IOException {
    	entryDao.remove(game, account);
	}

	private void clearEntries(Game game) throws IOException {
    	entryDao.remove(game);
	}

    // trigger...

	private void trigger(Game game, DateTime dateTime) throws IOException {
		// A null game is ignored; otherwise the time is stored against the game id, which is what
		// getUpdateList later reads.
		if (game != null) {
			triggerDao.set(game.getId(), dateTime);
		}
	}

    // TurnControl implementation ==================================

	/** Retrieves the current game world of the specified game. */
	public Object getWorld(Game game, Account account)
		throws GameException, IOException {
		// Every public engine call below follows this pattern: begin, run the engine on a fresh
		// store, commit. A GameException rolls back without a cause and is rethrown unchanged,
		// while any other exception rolls back with its cause and leaves as an IOException.
		UberTransaction ut = TransactionManager.getUberTransaction();

		Object world = null;
		try {
			// start transaction...
			ut.begin();

			world = engine.getWorld(getStore(game), account);
			ut.commit();

		} catch (GameException e) {
			// keep GameExceptions...
			ut.rollback();
			throw e;
		} catch (Exception e) {
			// Any other failure rolls back with the cause and is thrown as an IOException.
			ut.rollback(e);
			// Example: an IOException from a DAO is rethrown as the same object, while a
			// NullPointerException from the engine is wrapped as new IOException(npe).
			throw (e instanceof IOException) ? (IOException) e : new IOException(e);
		}

		return world;
	}

	/** Retrieves a certain change of the specified game. */
	public Object getChange(Game game, Account account, long index)
		throws GameException, IOException {
		UberTransaction ut = TransactionManager.getUberTransaction();

		Object object = null;
		try {
			// start transaction...
			ut.begin();

			// The store is built inside the transaction, so every cached read it makes for this
			// call happens under that transaction.
			object = engine.getChange(getStore(game), account, index);
			ut.commit();

		} catch (GameException e) {
			// keep GameExceptions...
			ut.rollback();
			throw e;
		} catch (Exception e) {
			ut.rollback(e);
			throw (e instanceof IOException) ? (IOException) e : new IOException(e);
		}

		return object;
	}

	/** Retrieves a list of changes of the specified game. */
	public List<Object> getChanges(Game game, Account account, long index, long endIndex)
			throws GameException, IOException {
		UberTransaction ut = TransactionManager.getUberTransaction();

		List<Object> object = null;
		try {
			// start transaction...
			ut.begin();

			// A fresh store starts with an empty change cache, which its getChanges requires.
			object = engine.getChanges(getStore(game), account, index, endIndex);
			ut.commit();

		} catch (GameException e) {
			// keep GameExceptions...
			ut.rollback();
			throw e;
		} catch (Exception e) {
			ut.rollback(e);
			throw (e instanceof IOException) ? (IOException) e : new IOException(e);
		}

		return object;
	}

	/** Submits a player order to the specified game. */
	public void submit(Game game, Account account, Object order)
		throws GameException, IOException {
		// Other failures are rolled back and thrown as an IOException.
		UberTransaction ut = TransactionManager.getUberTransaction();

		try {
			// start transaction...
			ut.begin();

			// Everything the engine writes through the store for this order, whether world,
			// changes, entries or trigger, is written inside this one transaction and rolled back
			// with it on failure.
			engine.submit(getStore(game), account, order);
			ut.commit();

		} catch (GameException e) {
			// keep GameExceptions...
			ut.rollback();
			throw e;
		} catch (Exception e) {
			ut.rollback(e);
			throw (e instanceof IOException) ? (IOException) e : new IOException(e);
		}
	}

	/** Resets a prior order submission. */
	public void reset(Game game, Account account)
		throws GameException, IOException {
		UberTransaction ut = TransactionManager.getUberTransaction();

		try {
			// start transaction...
			ut.begin();

			engine.reset(getStore(game), account);
			ut.commit();

		} catch (GameException e) {
			// keep GameExceptions...
			ut.rollback();
			throw e;
		} catch (Exception e) {
			ut.rollback(e);
			throw (e instanceof IOException) ? (IOException) e : new IOException(e);
		}
	}

	/** Sends a specific command to the game engine... */
	public void command(Game game, Account account, Object command)
			throws GameException, IOException {
		UberTransaction ut = TransactionManager.getUberTransaction();

		try {
			// start transaction...
			ut.begin();

			engine.command(getStore(game), account, command);
			ut.commit();

		} catch (GameException e) {
			// keep GameExceptions...
			ut.rollback();
			throw e;
		} catch (Exception e) {
			ut.rollback(e);
			throw (e instanceof IOException) ? (IOException) e : new IOException(e);
		}
	}

	/** Start the specified game. */
	public void start(Game game, Account account)
		throws GameException, IOException {
		UberTransaction ut = TransactionManager.getUberTransaction();

		try {
			// start transaction...
			ut.begin();

			engine.start(getStore(game), account);
			ut.commit();

		} catch (GameException e) {
			// keep GameExceptions...
			ut.rollback();
			throw e;
		} catch (Exception e) {
			ut.rollback(e);
			throw (e instanceof IOException) ? (IOException) e : new IOException(e);
		}
	}

	/** Updates the specified game. */
	public void update(Game game, Account account)
		throws GameException, IOException {
		UberTransaction ut = TransactionManager.getUberTransaction();

		try {
			// start transaction...
			ut.begin();

			// update(Game) calls this with a null account, and the TurnUpdater thread uses that
			// form for due games, so the engine receives a null account in that case.
			engine.update(getStore(game), account);

			ut.commit();

		} catch (GameException e) {
			// keep GameExceptions...
			ut.rollback();
			throw e;
		} catch (Exception e) {
			ut.rollback(e);
			throw (e instanceof IOException) ? (IOException) e : new IOException(e);
		}
	}

	/** Updates the specified game. */
	final void update(Game game) throws GameException, IOException {
		// The cast selects the two-argument overload; the null account marks a scheduled update
		// rather than a player's request.
		update(game, (Account) null);
	}

	GameList getUpdateList() throws IOException {
		// Asks the trigger DAO for game ids against the current time over the range 0 to
		// Integer.MAX_VALUE and turns them into games through the inherited getGameList.
		return getGameList(triggerDao.list(new DateTime(), 0, Integer.MAX_VALUE));
	}

    // inner classes ================================================

    /** Simple local storage for game-specific state. */
    static class TurnStoreImpl implements TurnStore {

    	/**
    	 * This is the lazily loaded world. worldCacheValid, not null-ness, records whether it has
    	 * been loaded, so a stored null world is still read only once.
    	 */
    	private Object worldCache;
    	private boolean worldCacheValid = false;

    	/**
    	 * A raw HashMap with the unchecked warning suppressed; it holds changes by index once they
    	 * have been loaded or written.
    	 */
    	@SuppressWarnings("unchecked")
		private Map<Long, Object> changesCache = new HashMap();
    	/**
    	 * Holds the indexes already loaded or written. It is kept apart from the map because a
    	 * change may be null, and a null map value cannot tell "loaded as null" from "not loaded".
    	 */
    	private Set<Long> changesCacheValid = new HashSet<Long>();

		private TurnLogic logic;
    	private Game game;

        public TurnStoreImpl(TurnLogic logic, Game game) {
        	this.logic = logic;
			this.game = game;
		}

        /** Returns the current game. */
        public Game getGame() {
        	return game;
        }

        // world...

        public Object getWorld() throws IOException {
        	// cached?
        	if (!worldCacheValid) {
        		// The first call reads from the DAO; later calls on this store return the cached
        		// value and do not read the DAO again.
        		worldCache = logic.getWorld(game);
        		worldCacheValid = true;
        	}

			return worldCache;
        }

        /**
         * Write-through: the cache is updated and marked valid before the object is persisted, so
         * a following getWorld returns this object without a DAO read.
         */
        public void putWorld(Object world) throws IOException {
        	worldCache = world;
        	worldCacheValid = true;
			logic.putWorld(game, world);
		}

        // changes...

        public Object getChange(long index) throws IOException {
        	// cached?
        	if (!changesCacheValid.contains(index)) {
        		// Example: calling getChange(4) twice reads the DAO once, and the second call is
        		// served from the map even if the stored value was null.
        		changesCache.put(index, logic.getChange(game, index));
        		changesCacheValid.add(index);
        	}

			return changesCache.get(index);
		}

		public void putChange(long index, Object change) throws IOException {
			changesCache.put(index, change);
        	changesCacheValid.add(index);
			logic.putChange(game, index, change);
		}

		/**
		 * Allowed only while no change index has been loaded or written on this store. A call that
		 * passes the check sets the valid set to null, after which getChange and putChange on this
		 * store will fail.
		 */
		public List<Object> getChanges(long index, long endIndex) throws IOException {
			if (changesCacheValid.size() > 0) {
				throw new IOException("Cannot use this function in combination with caches.");
			} else {
				changesCacheValid = null; // illegal call now
			}

			return logic.getChanges(game, index, endIndex);
        }
		/**
		 * Only the map entry is dropped and the index stays in the valid set, so a later getChange
		 * on this store returns null from the map without reading the DAO.
		 */
		public void clearChange(long index) throws IOException {
			changesCache.remove(index);
        	logic.clearChange(game, index);
        }
		/**
		 * The range is half-open: with index 3 and endIndex 6, cached changes 3, 4 and 5 are
		 * removed and 6 stays. Removal goes through the iterator so the map can be changed while
		 * it is being walked.
		 */
		public void clearChanges(long index, long endIndex) throws IOException {
			// remove those in the cache first...
			Set<Map.Entry<Long, Object>> entries = changesCache.entrySet();
			for (Iterator<Map.Entry<Long, Object>> iterator = entries.iterator(); iterator.hasNext(); ) {
				long key = iterator.next().getKey();
				if ((key >= index) && (key < endIndex)) {
					iterator.remove();
				}
			}
        	// The valid set keeps those indexes, so getChange on them afterwards returns null from
        	// the map.
        	logic.clearChanges(game, index, endIndex);
        }

        // player entries...

        public Object getEntry(Account account) throws IOException {
			// Entries are not cached; each entry call goes straight through the logic to the entry
			// DAO.
			return logic.getEntry(game, account);
        }
		public void putEntry(Account account, Object entry) throws IOException {
			logic.putEntry(game, account, entry);
        }
		public Map<Account, Object> getEntries() throws IOException {
			return logic.getEntries(game);
        }
		public void clearEntry(Account account) throws IOException {
        	logic.clearEntry(game, account);
        }
		public void clearEntries() throws IOException {
        	logic.clearEntries(game);
        }

        // trigger...

        public void trigger(DateTime dateTime) throws IOException {
        	logic.trigger(game, dateTime);
        }

        // game...

        public void updateGame(String password) throws IOException {
        	// The password change goes to the inherited changeGame. The other updateGame forms
        	// instead set fields on the Game and save it with updateGame.
        	logic.changeGame(game, password);
        }

        public void updateGame(String scenario, String objective, String statement, String setting) throws IOException {
        	// These setters change the same Game object that was passed into the logic call, so
        	// its caller sees the new values too.
        	game.setScenario(scenario);
        	game.setObjective(objective);
        	game.setStatement(statement);
        	game.setSetting(setting);
        	logic.updateGame(game);
        }

		public void updateGame(String progress, BitGroup condition) throws IOException {
			game.setProgress(progress);
        	game.setCondition(condition);
        	logic.updateGame(game);
		}

		public void updateGame(DateTime inactive) throws IOException {
        	game.setInactive(inactive);
        	logic.updateGame(game);
		}

		/**
		 * The GameException is turned into an IOException that carries only its message; the
		 * original exception is not attached as a cause.
		 */
		public void reportGame(GameReport report) throws IOException {
			try {
				logic.reportGame(report);
			} catch (GameException e) {
				throw new IOException(e.getMessage());
			}
		}

        public AccountList getPlayers(BitGroup statusSet, BitGroup statusMask) throws IOException {
		     // Uses the range 0 to Long.MAX_VALUE, while getEntries asks for its players with
		     // Integer.MAX_VALUE as the bound.
		     return logic.getPlayerList(game, statusSet, statusMask, 0, Long.MAX_VALUE);
		}

		public BitGroup getStatus(Account account) throws IOException {
			return logic.getStatus(game, account);
		}

		public void updatePlayer(Account account, BitGroup status) throws IOException {
			logic.updatePlayer(game, account, status);
		}

		public void appendMessage(Account account, String message) throws IOException {
			logic.appendMessage(game, account, message);
		}

		/**
		 * This getter and the ones below hand the engine the adapters held by the logic, so engine
		 * code can reach notes, users, mail, scores and the other services through its store.
		 */
		public NoteAdapter getNoteAdapter() throws IOException {
			return logic.getNoteAdapter();
		}

		public UserAdapter getUserAdapter() throws IOException {
			return logic.getUserAdapter();
		}

		public UserNotifier getUserNotifier() throws IOException {
			return logic.getUserNotifier();
		}

		public ClanAdapter getClanAdapter() throws IOException {
			return logic.getClanAdapter();
		}

		public MailAdapter getMailAdapter() throws IOException {
			return logic.getMailAdapter();
		}

		public ProductAdapter getProductAdapter() throws IOException {
			return logic.getProductAdapter();
		}

		public ValueAdapter getValueAdapter(long valueID) throws IOException {
			return logic.getValueAdapter(valueID);
		}

		public EventAdapter getEventAdapter(long eventID) throws IOException {
			return logic.getEventAdapter(eventID);
		}

		public ScoreAdapter getScoreAdapter(long scoreID) throws IOException {
			return logic.getScoreAdapter(scoreID);
		}

		public HonorAdapter getHonorAdapter(long honorID) throws IOException {
			return logic.getHonorAdapter(honorID);
		}

		public RecordAdapter getRecordAdapter() throws IOException {
			return logic.getRecordAdapter();
		}

		public PropertyAdapter getLocalAdapter() throws IOException {
			return logic.getLocalAdapter();
		}

		public PropertyAdapter getGlobalAdapter() throws IOException {
			return logic.getGlobalAdapter();
		}

	}

}
