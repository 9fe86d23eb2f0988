package com.elvovex.lib.play.game.control.impl.turn.impl;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.io.impl.ByteArrayInput;
import com.elvovex.lib.base.io.impl.ByteArrayOutput;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.impl.turn.TurnControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.play.game.model.turn.TurnCoder;
import com.elvovex.lib.play.game.model.turn.TurnEngine;
import com.elvovex.lib.play.game.model.turn.TurnStore;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A turn control that runs one game on the device: the engine plays it on a store held in memory,
 * for one local player. The logon and game passed to its calls are ignored. The store keeps the
 * world, changes and entries encoded, as a server's database would, so every world handed out is
 * a copy of its own.
 */
public class TurnSingleControl implements TurnControl {

	private TurnEngine engine;
	/**
	 * The one game and the one local player, both with id 1; the new-game constructor gives the
	 * account an empty name.
	 */
	private Game game;
	private Account account;

	/**
	 * The world as encoded bytes; the new-game constructor sets it before the engine sees the
	 * store.
	 */
	private byte[] world;
	/**
	 * A TreeMap, so save writes the changes in index order.
	 */
	private Map<Long, byte[]> changes = new TreeMap<Long, byte[]>();
	/**
	 * Looked up by Account, so its equals and hashCode decide which entry belongs to whom.
	 */
	private Map<Account, byte[]> entries = new HashMap<Account, byte[]>();

	/**
	 * An inner class, so the engine's writes land in this control's fields and save sees them.
	 */
	private TurnStore store = new Store();

	/**
	 * A new game on the given world; the local player joins it as a server's player would.
	 */
	public TurnSingleControl(Object world, TurnEngine engine) throws GameException, IOException {
		this.engine = engine;
		this.game = new Game(1);
		this.account = new Account(1, "");
		// The world goes in before create, as TurnEngine expects it already in the store.
		store.putWorld(world);
		engine.create(store, world);
		// Joins with no option, which the engine must accept.
		engine.join(store, account, null);
	}

	/**
	 * A game as {@link #save(Output)} wrote it. Everything is read here, so the caller may close
	 * the input right after.
	 */
	public TurnSingleControl(Input input, TurnEngine engine) throws IOException {
		// Reads in exactly the order save writes: game, account, world, then counted changes, then
		// counted entries.
		this.engine = engine;
		game = GameIO.read(input);
		account = AccountIO.read(input);
		world = input.readBytes();
		// A count of zero or less reads no pairs; a repeated index keeps the last change read.
		for (int i = input.readInt(); i > 0; i--) {
			changes.put(input.readLong(), input.readBytes());
		}
		for (int i = input.readInt(); i > 0; i--) {
			entries.put(AccountIO.read(input), input.readBytes());
		}
	}

	/**
	 * Writes the whole game, for the constructor that reads an input.
	 */
	public void save(Output output) throws IOException {
		GameIO.write(output, game);
		AccountIO.write(output, account);
		output.writeBytes(world);
		// The count goes before the pairs, as the input constructor reads it first.
		output.writeInt(changes.size());
		for (Map.Entry<Long, byte[]> change : changes.entrySet()) {
			output.writeLong(change.getKey());
			output.writeBytes(change.getValue());
		}
		output.writeInt(entries.size());
		// Entries come out in hash order, so two saves of the same game need not match byte for
		// byte.
		for (Map.Entry<Account, byte[]> entry : entries.entrySet()) {
			AccountIO.write(output, entry.getKey());
			output.writeBytes(entry.getValue());
		}
	}

	public TurnCoder getCoder() {
		return engine;
	}

	public long getTime() {
		// The device clock, not a server's.
		return System.currentTimeMillis();
	}

	public Version getVersion() {
		return Version.getDefault();
	}

	/**
	 * The name and id are ignored; the one game is always returned, and it is the same object the
	 * store updates.
	 */
	public Game getGame(Logon logon, String name) {
		return game;
	}

	public Game getGame(Logon logon, long id) {
		return game;
	}

	/**
	 * Start and limit are ignored: the one player comes back even for a limit of 0.
	 */
	public AccountList getPlayerList(Logon logon, Game game, long start, long limit) {
		AccountList players = new AccountList();
		players.add(account);
		return players;
	}

	public long getPlayerSize(Logon logon, Game game) {
		return 1;
	}

	/**
	 * The status filter is ignored, like the paging.
	 */
	public AccountList getPlayerList(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) {
		return getPlayerList(logon, game, start, limit);
	}

	public long getPlayerSize(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask) {
		return 1;
	}

	public BitGroup getStatus(Logon logon, Game game, Account account) {
		// Always empty, as updatePlayer keeps no status.
		return new BitGroup();
	}

	// the turn calls go to the engine for the local player...

	public Object getWorld(Logon logon, Game game) throws GameException, IOException {
		return engine.getWorld(store, account);
	}

	public Object getChange(Logon logon, Game game, long index) throws GameException, IOException {
		return engine.getChange(store, account, index);
	}

	public List<Object> getChanges(Logon logon, Game game, long index, long endIndex) throws GameException, IOException {
		return engine.getChanges(store, account, index, endIndex);
	}

	public void submit(Logon logon, Game game, Object order) throws GameException, IOException {
		engine.submit(store, account, order);
	}

	public void reset(Logon logon, Game game) throws GameException, IOException {
		engine.reset(store, account);
	}

	public void command(Logon logon, Game game, Object command) throws GameException, IOException {
		engine.command(store, account, command);
	}

	public void start(Logon logon, Game game) throws GameException, IOException {
		engine.start(store, account);
	}

	/** No updater runs here: the player's end of the turn plays it, as the updater plays a due one. */
	public void update(Logon logon, Game game) throws GameException, IOException {
		engine.update(store, null);
	}

	/** The store of the one game, in this control's fields. */
	private class Store implements TurnStore {

		public Object getWorld() throws IOException {
			// Decoded anew on each call, so a caller's changes to the world never reach the store
			// until putWorld.
			return engine.decodeWorld(new ByteArrayInput(world));
		}

		public void putWorld(Object object) throws IOException {
			ByteArrayOutput output = new ByteArrayOutput();
			engine.encodeWorld(output, object);
			world = output.toByteArray();
		}

		public Object getChange(long index) throws IOException {
			byte[] change = changes.get(index);
			// An index with no change gives null, not an error.
			return change != null ? engine.decodeChange(new ByteArrayInput(change)) : null;
		}

		public void putChange(long index, Object change) throws IOException {
			ByteArrayOutput output = new ByteArrayOutput();
			engine.encodeChange(output, change);
			changes.put(index, output.toByteArray());
		}

		public List<Object> getChanges(long index, long endIndex) throws IOException {
			List<Object> list = new ArrayList<Object>();
			// endIndex is exclusive: 2 to 5 reads 2, 3 and 4, and an index with no change adds
			// null; index not below endIndex gives an empty list.
			for (long i = index; i < endIndex; i++) {
				list.add(getChange(i));
			}
			return list;
		}

		public void putEntry(Account account, Object entry) throws IOException {
			ByteArrayOutput output = new ByteArrayOutput();
			engine.encodeEntry(output, entry);
			// Replaces any entry the account had before.
			entries.put(account, output.toByteArray());
		}

		public Map<Account, Object> getEntries() throws IOException {
			Map<Account, Object> map = new HashMap<Account, Object>();
			for (Map.Entry<Account, byte[]> entry : entries.entrySet()) {
				map.put(entry.getKey(), engine.decodeEntry(new ByteArrayInput(entry.getValue())));
			}
			return map;
		}

		public void clearEntry(Account account) {
			entries.remove(account);
		}

		public void clearEntries() {
			entries.clear();
		}

		/** No timer runs here: the turn is played when the player ends it. */
		public void trigger(DateTime dateTime) {
		}

		/**
		 * Sets the fields of the object getGame hands out, so callers holding it see the new
		 * strings at once.
		 */
		public void updateGame(String scenario, String objective, String statement, String setting) {
			game.setScenario(scenario);
			game.setObjective(objective);
			game.setStatement(statement);
			game.setSetting(setting);
		}

		public void updateGame(String progress, BitGroup condition) {
			game.setProgress(progress);
			game.setCondition(condition);
		}

		/** No mode logic rates a single-player game. */
		public void reportGame(GameReport report) {
		}

		/** No game lists show the player's status here. */
		public void updatePlayer(Account account, BitGroup status) {
		}

	}

}
