// Stand-in for the game's server, which is not part of the project: the stores of its games.
package com.fentador.server;

import com.elvovex.lib.base.io.impl.ByteArrayInput;
import com.elvovex.lib.base.io.impl.ByteArrayOutput;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.exec.trigger.store.TriggerDao;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameFilter;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.model.GamePlayer;
import com.elvovex.lib.play.game.model.GamePlayerList;
import com.elvovex.lib.play.game.store.ChangeDao;
import com.elvovex.lib.play.game.store.EntryDao;
import com.elvovex.lib.play.game.store.GameDao;
import com.elvovex.lib.play.game.store.PlayerDao;
import com.elvovex.lib.play.game.store.WorldCoder;
import com.elvovex.lib.play.game.store.WorldDao;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the game's server: the stores of one realm's games in memory, for the project's
 * GameLogic, TurnLogic and ModeLogic: games, players, and the worlds (kept coded, as the engine
 * codes them), changes, entries and update triggers of the turns.
 */
public final class GameStore {

	private GameStore() {
	}

	/** Status bits match when the set's bits under the mask are on (null counts as no bits). */
	static boolean matches(BitGroup status, BitGroup set, BitGroup mask) {
		int bits = status != null ? status.getBits() : 0;
		int on = set != null ? set.getBits() : 0;
		int under = mask != null ? mask.getBits() : 0;
		return (bits & under) == (on & under);
	}

	/** The games; get and list hand out copies. */
	public static class Games implements GameDao {

		private Map<Long, Game> games = new TreeMap<Long, Game>();
		private Map<Long, String> passwords = new HashMap<Long, String>();
		private long ids;

		private static Game copy(Game game) throws IOException {
			if (game == null) return null;
			ByteArrayOutput output = new ByteArrayOutput();
			GameIO.write(output, game);
			return GameIO.read(new ByteArrayInput(output.toByteArray()));
		}

		@Override
		public synchronized void create(Game game, String password) throws IOException {
			game.setId(++ids);
			games.put(game.getId(), copy(game));
			passwords.put(game.getId(), password);
		}

		@Override
		public synchronized void update(Game game) throws IOException {
			if (games.containsKey(game.getId())) games.put(game.getId(), copy(game));
		}

		@Override
		public synchronized void change(long id, String password) {
			passwords.put(id, password);
			games.get(id).setPassword(password != null);
		}

		@Override
		public synchronized boolean valid(long id, String password) {
			String stored = passwords.get(id);
			return stored == null || stored.equals(password);
		}

		@Override
		public synchronized void remove(Game game) {
			games.remove(game.getId());
			passwords.remove(game.getId());
		}

		@Override
		public synchronized Game get(long id) throws IOException {
			return copy(games.get(id));
		}

		@Override
		public synchronized Game get(String name) throws IOException {
			for (Game game : games.values()) {
				if (game.getName().equals(name)) return copy(game);
			}
			return null;
		}

		@Override
		public synchronized GameList list(LongList ids) throws IOException {
			GameList list = new GameList();
			for (int i = 0; i < ids.size(); i++) {
				if (games.containsKey(ids.get(i))) list.add(copy(games.get(ids.get(i))));
			}
			return list;
		}

		private static boolean matches(Game game, GameFilter filter) {
			return filter == null || ((filter.getHost() == null || filter.getHost().equals(game.getHost()))
				&& (filter.getScenario() == null || filter.getScenario().equals(game.getScenario()))
				&& (filter.getObjective() == null || filter.getObjective().equals(game.getObjective()))
				&& GameStore.matches(game.getCondition(), filter.getConditionSet(), filter.getConditionMask()));
		}

		@Override
		public synchronized GameList list(GameFilter filter, long start, long limit) throws IOException {
			GameList list = new GameList();
			long index = 0;
			for (Game game : games.values()) {
				if (matches(game, filter)) {
					if (index >= start && index < start + limit) list.add(copy(game));
					index++;
				}
			}
			return list;
		}

		@Override
		public synchronized long size(GameFilter filter) throws IOException {
			return list(filter, 0, Long.MAX_VALUE).size();
		}

		@Override
		public synchronized GameList list(DateTime inactive, long start, long limit) throws IOException {
			GameList list = new GameList();
			long index = 0;
			for (Game game : games.values()) {
				if (game.getInactive() != null && game.getInactive().before(inactive)) {
					if (index >= start && index < start + limit) list.add(copy(game));
					index++;
				}
			}
			return list;
		}

	}

	/** The players of the games. */
	public static class Players implements PlayerDao {

		private List<GamePlayer> players = new ArrayList<GamePlayer>();
		private long ids;

		@Override
		public void setup() {
		}

		@Override
		public synchronized void create(GamePlayer player) {
			player.setId(++ids);
			players.add(player);
		}

		@Override
		public synchronized void update(GamePlayer player) {
			GamePlayer stored = get(player.getId());
			if (stored != null) stored.setStatus(player.getStatus());
		}

		@Override
		public synchronized void remove(GamePlayer player) {
			players.remove(get(player.getId()));
		}

		@Override
		public synchronized GamePlayer get(long id) {
			for (GamePlayer player : players) {
				if (player.getId() == id) return player;
			}
			return null;
		}

		@Override
		public synchronized GamePlayer get(Game game, Account account) {
			for (GamePlayer player : players) {
				if (player.getGame().getId() == game.getId() && player.getAccount().equals(account)) return player;
			}
			return null;
		}

		@Override
		public synchronized void update(Game game, Account account, BitGroup status) {
			GamePlayer player = get(game, account);
			if (player != null) player.setStatus(status);
		}

		@Override
		public synchronized void clear(Game game) {
			players.removeAll(list(game, null, null, 0, Long.MAX_VALUE));
		}

		/** The players of the game (or of the account's games), status matching, paged. */
		private synchronized GamePlayerList list(Game game, Account account, BitGroup set, BitGroup mask, long start, long limit) {
			GamePlayerList list = new GamePlayerList();
			long index = 0;
			for (GamePlayer player : players) {
				if ((game == null || player.getGame().getId() == game.getId()) && (account == null || player.getAccount().equals(account))
						&& matches(player.getStatus(), set, mask)) {
					if (index >= start && index < start + limit) list.add(player);
					index++;
				}
			}
			return list;
		}

		@Override public GamePlayerList list(Game game, long start, long limit) { return list(game, null, null, start, limit); }
		@Override public long size(Game game) { return list(game, 0, Long.MAX_VALUE).size(); }
		@Override public GamePlayerList list(Game game, BitGroup set, BitGroup mask, long start, long limit) { return list(game, null, set, mask, start, limit); }
		@Override public long size(Game game, BitGroup set, BitGroup mask) { return list(game, set, mask, 0, Long.MAX_VALUE).size(); }
		@Override public GamePlayerList list(Account account, long start, long limit) { return list(null, account, null, null, start, limit); }
		@Override public long size(Account account) { return list(account, 0, Long.MAX_VALUE).size(); }
		@Override public GamePlayerList list(Account account, BitGroup set, BitGroup mask, long start, long limit) { return list(null, account, set, mask, start, limit); }
		@Override public long size(Account account, BitGroup set, BitGroup mask) { return list(account, set, mask, 0, Long.MAX_VALUE).size(); }
		@Override public long count(Game game) { return size(game); }
		@Override public synchronized long size() { return players.size(); }

		@Override
		public LongList counts(GameList games) {
			LongList counts = new LongList();
			for (int i = 0; i < games.size(); i++) {
				counts.add(count(games.get(i)));
			}
			return counts;
		}

	}

	/** The worlds of the games, kept coded, and their update triggers. */
	public static class Worlds implements WorldDao, TriggerDao {

		private WorldCoder coder;
		private Map<Long, byte[]> worlds = new HashMap<Long, byte[]>();
		private Map<Long, DateTime> triggers = new HashMap<Long, DateTime>();

		public Worlds(WorldCoder coder) {
			this.coder = coder;
		}

		@Override
		public void setup() {
		}

		@Override
		public synchronized Object get(Game game) throws IOException {
			byte[] world = worlds.get(game.getId());
			return world != null ? coder.decodeWorld(new ByteArrayInput(world)) : null;
		}

		@Override
		public synchronized void put(Game game, Object world) throws IOException {
			ByteArrayOutput output = new ByteArrayOutput();
			coder.encodeWorld(output, world);
			worlds.put(game.getId(), output.toByteArray());
		}

		@Override
		public synchronized void remove(Game game) {
			worlds.remove(game.getId());
		}

		@Override public synchronized DateTime get(long id) { return triggers.get(id); }
		@Override public synchronized void set(long id, DateTime dateTime) { triggers.put(id, dateTime); }
		@Override public synchronized void remove(long id) { triggers.remove(id); }

		@Override
		public synchronized LongList list(DateTime beforeDate, long start, long limit) {
			LongList list = new LongList();
			long index = 0;
			for (Map.Entry<Long, DateTime> trigger : triggers.entrySet()) {
				if (trigger.getValue() != null && !trigger.getValue().after(beforeDate)) {
					if (index >= start && index < start + limit) list.add(trigger.getKey());
					index++;
				}
			}
			return list;
		}

		@Override
		public synchronized long size(DateTime beforeDate) {
			return list(beforeDate, 0, Long.MAX_VALUE).size();
		}

	}

	/** The changes of the games' turns, by turn index. */
	public static class Changes implements ChangeDao {

		private Map<Long, Map<Long, Object>> changes = new HashMap<Long, Map<Long, Object>>();

		private Map<Long, Object> changes(Game game) {
			if (!changes.containsKey(game.getId())) changes.put(game.getId(), new TreeMap<Long, Object>());
			return changes.get(game.getId());
		}

		@Override public synchronized Object get(Game game, long index) { return changes(game).get(index); }
		@Override public synchronized void put(Game game, long index, Object change) { changes(game).put(index, change); }
		@Override public synchronized void remove(Game game, long index) { changes(game).remove(index); }
		@Override public synchronized void remove(Game game) { changes.remove(game.getId()); }

		@Override
		public synchronized List<Object> list(Game game, long index, long endIndex) {
			List<Object> list = new ArrayList<Object>();
			for (long i = index; i < endIndex; i++) {
				list.add(changes(game).get(i));
			}
			return list;
		}

		@Override
		public synchronized void remove(Game game, long index, long endIndex) {
			for (long i = index; i < endIndex; i++) {
				changes(game).remove(i);
			}
		}

	}

	/** The entries (orders) the players submitted for the running turn. */
	public static class Entries implements EntryDao {

		private Map<Long, Map<Account, Object>> entries = new HashMap<Long, Map<Account, Object>>();

		private Map<Account, Object> entries(Game game) {
			if (!entries.containsKey(game.getId())) entries.put(game.getId(), new HashMap<Account, Object>());
			return entries.get(game.getId());
		}

		@Override public synchronized Object get(Game game, Account account) { return entries(game).get(account); }
		@Override public synchronized void put(Game game, Account account, Object entry) { entries(game).put(account, entry); }
		@Override public synchronized void remove(Game game, Account account) { entries(game).remove(account); }
		@Override public synchronized void remove(Game game) { entries.remove(game.getId()); }

		@Override
		public synchronized Map<Account, Object> list(Game game, AccountList accounts) {
			Map<Account, Object> map = new HashMap<Account, Object>();
			for (int i = 0; i < accounts.size(); i++) {
				if (entries(game).containsKey(accounts.get(i))) map.put(accounts.get(i), entries(game).get(accounts.get(i)));
			}
			return map;
		}

	}

}
