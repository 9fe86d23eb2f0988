/*
 * Binds a HostEngine to the GameLogic base. The lifecycle hooks create, join, disjoin and delete
 * pass each call to the engine, along with a HostStore bound to one game. The world is kept in a
 * WorldDao and the next scheduled update time in a TriggerDao. The public operations getInfo,
 * publish, started, report and update each run one engine call inside an UberTransaction.
 * HostStoreImpl is the engine's view of a game: it reads and writes the world, sets the trigger,
 * changes game fields and reaches the shared adapters, all by calling back into this logic.
 */
package com.elvovex.lib.play.game.control.impl.host;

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
import com.elvovex.lib.play.game.model.host.HostCoder;
import com.elvovex.lib.play.game.model.host.HostEngine;
import com.elvovex.lib.play.game.model.host.HostStore;
import com.elvovex.lib.play.game.store.GameDao;
import com.elvovex.lib.play.game.store.PlayerDao;
import com.elvovex.lib.play.game.store.WorldDao;
import com.elvovex.lib.role.clan.control.ClanAdapter;
import com.elvovex.lib.role.user.control.UserAdapter;
import com.elvovex.lib.role.user.control.UserNotifier;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;
import java.util.Map;

public class HostLogic extends GameLogic {
	
	/**
	 * The engine serves both as game rules and as the world coder returned by getCoder.
	 */
	private HostEngine engine;
	private WorldDao worldDao;
	private TriggerDao triggerDao;
	
	public HostLogic(String name, Version version, UserAdapter userAdapter, UserNotifier userNotifier, ClanAdapter clanAdapter, MailAdapter mailAdapter, ProductAdapter productAdapter, Map<Long,ValueAdapter> valueAdapters, Map<Long,EventAdapter> eventAdapters, Map<Long,ScoreAdapter> scoreAdapters, Map<Long,HonorAdapter> honorAdapters, RecordAdapter recordAdapter, PropertyAdapter localAdapter, PropertyAdapter globalAdapter, GameDao gameDao, PlayerDao playerDao, WallAdapter wallAdapter, NoteAdapter noteAdapter, HostEngine engine, WorldDao worldDao, TriggerDao triggerDao) {
		super(name, version, userAdapter, userNotifier, clanAdapter, mailAdapter, productAdapter, valueAdapters, eventAdapters, scoreAdapters, honorAdapters, recordAdapter, localAdapter, globalAdapter, gameDao, playerDao, wallAdapter, noteAdapter);
		this.engine = engine;
		this.worldDao = worldDao;
		this.triggerDao = triggerDao;
	}
	
	public HostCoder getCoder() {
		return engine;
	}
	
	/**
	 * A new store is made per call; it holds only this logic and the game, so nothing carries over
	 * between calls.
	 */
	private HostStore getStore(final Game game) {
		return new HostStoreImpl(this, game);
	}
	
	@Override
	protected final void create(Game game, Object world) throws GameException, IOException {
		// The world is stored before engine.create so the engine can already read it through the
		// store. The trigger is cleared with null, and the engine may then set a new one.
		worldDao.put(game, world);
		
		triggerDao.set(game.getId(), null);
		engine.create(getStore(game), world);
	}

	@Override
	protected final void join(Game game, Account account, Object option) throws GameException, IOException {
		engine.join(getStore(game), account, option);
	}
	
	@Override
	protected final void disjoin(Game game, Account account) throws GameException, IOException {
		engine.disjoin(getStore(game), account);
	}
	
	@Override
	protected final void delete(Game game, Account account) throws GameException, IOException {
		// The engine runs first, while the world and trigger still exist; only afterwards are they
		// removed.
		engine.delete(getStore(game), account);
		
		triggerDao.remove(game.getId());
		worldDao.remove(game);
	}
	
	private Object getWorld(Game game) throws IOException {
		return worldDao.get(game);
	}
	
	private void putWorld(Game game, Object world) throws IOException {
		worldDao.put(game, world);
	}
	
	private void trigger(Game game, DateTime dateTime) throws IOException {
		// Records when the game next wants an update; getUpdateList reads these entries back.
		triggerDao.set(game.getId(), dateTime);
	}
	
	public Object getInfo(Game game) throws GameException, IOException {
		Object info;
		UberTransaction ut = TransactionManager.getUberTransaction();
		try {
			// Every engine call below follows one pattern. A GameException rolls back and is
			// rethrown to the caller. Any other exception is rolled back with its cause attached
			// and rethrown as an IOException.
			ut.begin();
			info = engine.getInfo(getStore(game));
			// commit is inside the try, so a failing commit also goes through the catches below.
			ut.commit();
			
		} catch (GameException e) {
			ut.rollback();
			throw e;
			
		} catch (Exception e) {
			ut.rollback(e);
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
		// info is only reached after a successful commit; every failure path ends in a throw.
		return info;
	}
	
	/**
	 * Same transaction pattern as getInfo, around engine.publish with the given advert.
	 */
	public void publish(Game game, Object advert) throws GameException, IOException {
		UberTransaction ut = TransactionManager.getUberTransaction();
		try {
			ut.begin();
			engine.publish(getStore(game), advert);
			ut.commit();
			
		} catch (GameException e) {
			ut.rollback();
			throw e;
			
		} catch (Exception e) {
			ut.rollback(e);
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
	}
	
	/**
	 * Same transaction pattern, around engine.started.
	 */
	public void started(Game game) throws GameException, IOException {
		UberTransaction ut = TransactionManager.getUberTransaction();
		try {
			ut.begin();
			engine.started(getStore(game));
			ut.commit();
			
		} catch (GameException e) {
			ut.rollback();
			throw e;
			
		} catch (Exception e) {
			ut.rollback(e);
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
	}
	
	/**
	 * Same transaction pattern, around engine.report with the given report object.
	 */
	public void report(Game game, Object report) throws GameException, IOException {
		UberTransaction ut = TransactionManager.getUberTransaction();
		try {
			ut.begin();
			engine.report(getStore(game), report);
			ut.commit();
			
		} catch (GameException e) {
			ut.rollback();
			throw e;
			
		} catch (Exception e) {
			ut.rollback(e);
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
	}
		
	/**
	 * Same transaction pattern, around engine.update.
	 */
	public void update(Game game) throws GameException, IOException {
		UberTransaction ut = TransactionManager.getUberTransaction();
		try {
			ut.begin();
			engine.update(getStore(game));
			ut.commit();
			
		} catch (GameException e) {
			ut.rollback();
			throw e;
			
		} catch (Exception e) {
			ut.rollback(e);
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
	}
	
	GameList getUpdateList() throws IOException {
		// Queries the trigger store with the current time, start 0 and a limit of
		// Integer.MAX_VALUE, then loads the matching games through getGameList.
		return getGameList(triggerDao.list(new DateTime(), 0, Integer.MAX_VALUE));
	}
	
	/**
	 * Static nested class, so it reaches the private getWorld, putWorld and trigger methods only
	 * through the explicit logic reference.
	 */
	static class HostStoreImpl implements HostStore {

		// members
		private HostLogic logic;
		private Game game;
		
		// constructors
		public HostStoreImpl(HostLogic logic, Game game) {
			this.logic = logic;
			this.game = game;
		}
		
		@Override
		public Game getGame() {
			return game;
		}
		
		@Override
		public Object getWorld() throws IOException {
			return logic.getWorld(game);
		}

		@Override
		public void putWorld(Object world) throws IOException {
			logic.putWorld(game, world);
		}
		
		@Override
		public void trigger(DateTime dateTime) throws IOException {
			logic.trigger(game, dateTime);
		}
		
		@Override
		public void updateGame(String password) throws IOException {
			// A password change goes through changeGame rather than updateGame.
			logic.changeGame(game, password);
		}
		
		@Override
		public void updateGame(String scenario, String objective, String statement, String setting) throws IOException {
			// The fields are set on the very Game object given to the logic, so the engine and the
			// caller see the changes before and after they are saved.
			game.setScenario(scenario);
			game.setObjective(objective);
			game.setStatement(statement);
			game.setSetting(setting);
			logic.updateGame(game);
		}

		@Override
		public void updateGame(String progress, BitGroup condition) throws IOException {
			game.setProgress(progress);
			game.setCondition(condition);
			logic.updateGame(game);
		}
		
		@Override
		public void updateGame(DateTime inactive) throws IOException {
			game.setInactive(inactive);
			logic.updateGame(game);
		}
		
		@Override
		public void reportGame(GameReport report) throws IOException {
			try {
				// A GameException becomes an IOException carrying only its message, because this
				// method declares only IOException.
				logic.reportGame(report);
			} catch (GameException e) {
				throw new IOException(e.getMessage());
			}
		}

		@Override
		public AccountList getPlayers(BitGroup statusSet, BitGroup statusMask) throws IOException {
			// Returns every player whose status matches the set and mask, with start 0 and a limit
			// of Long.MAX_VALUE.
			return logic.getPlayerList(game, statusSet, statusMask, 0, Long.MAX_VALUE);
		}
		
		@Override
		public BitGroup getStatus(Account account) throws IOException {
			return logic.getStatus(game, account);
		}

		@Override
		public void updatePlayer(Account account, BitGroup status) throws IOException {
			logic.updatePlayer(game, account, status);
		}

		@Override
		public void appendMessage(Account account, String message) throws IOException {
			logic.appendMessage(game, account, message);
		}
		
		@Override
		public NoteAdapter getNoteAdapter() throws IOException {
			// This getter and those below hand over the logic's shared adapters unchanged; the
			// store adds no per-game wrapping.
			return logic.getNoteAdapter();
		}
		
		@Override
		public UserAdapter getUserAdapter() throws IOException {
			return logic.getUserAdapter();
		}
		
		@Override
		public UserNotifier getUserNotifier() throws IOException {
			return logic.getUserNotifier();
		}
		
		@Override
		public ClanAdapter getClanAdapter() throws IOException {
			return logic.getClanAdapter();
		}
		
		@Override
		public MailAdapter getMailAdapter() throws IOException {
			return logic.getMailAdapter();
		}
		
		@Override
		public ProductAdapter getProductAdapter() throws IOException {
			return logic.getProductAdapter();
		}
		
		@Override
		public ValueAdapter getValueAdapter(long id) throws IOException {
			// The id is passed straight to the logic, which chooses the matching value adapter.
			return logic.getValueAdapter(id);
		}

		@Override
		public EventAdapter getEventAdapter(long id) throws IOException {
			return logic.getEventAdapter(id);
		}

		@Override
		public ScoreAdapter getScoreAdapter(long id) throws IOException {
			return logic.getScoreAdapter(id);
		}

		@Override
		public HonorAdapter getHonorAdapter(long id) throws IOException {
			return logic.getHonorAdapter(id);
		}
		
		@Override
		public RecordAdapter getRecordAdapter() throws IOException {
			return logic.getRecordAdapter();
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
