/*
 * Stores games as files in one directory, two per game id: "game_<id>.info" holds the Game record
 * written by GameIO, and "game_<id>.data" holds the world encoded by the coder from getCoder().
 * Ids, lists and counts come from listing that directory and parsing the names of the prefixed
 * .info files. createGame picks the next id from that listing. The class also keeps one current
 * game, a user session and wall and note adapters, which setup clears for a new run. Subclasses
 * decide how save persists a game.
 */
package com.elvovex.lib.play.game.control.impl;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.io.impl.StreamInput;
import com.elvovex.lib.base.io.impl.StreamOutput;
import com.elvovex.lib.base.rsc.FileResource;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.play.game.control.GameControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.impl.simple.SimpleNoteAdapter;
import com.elvovex.lib.play.mode.control.impl.simple.SimpleNoteControl;
import com.elvovex.lib.play.mode.control.impl.simple.SimpleUserSession;
import com.elvovex.lib.play.mode.control.impl.simple.SimpleWallAdapter;
import com.elvovex.lib.play.mode.control.impl.simple.SimpleWallControl;
import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Logon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This default implementation stores game files in the file system.
 * Beware: It does not implement multiple threads handling the same game. If this is an issue,
 * it will be necessary to implement synchronization.
 */
public abstract class GameExplorerControl implements GameControl {

	private static final String EXT_DATA = ".data";
	private static final String EXT_INFO = ".info";
	/**
	 * Every file name is PREFIX + id + extension, so id 7 gives "game_7.info" and "game_7.data".
	 */
	private static final String PREFIX = "game_";
	
	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	/**
	 * Cached so the id can be cut out of a file name without recomputing the prefix length.
	 */
	private static final int PREFIX_LENGTH = PREFIX.length();
	/**
	 * deleteGame walks this array in order, so the info file goes first and the game drops out of
	 * listings even if its data file then fails to delete.
	 */
	private static final String[] EXTS = new String[] { EXT_INFO, EXT_DATA };
	
	private Game game;
	private String path;
	private Version version;
	private UserSession userSession;
	private SimpleWallAdapter wallAdapter;
	private SimpleNoteAdapter noteAdapter;
	
	public GameExplorerControl(String path) {
		// Uses Version.getDefault(); the two-argument constructor is private, so every instance
		// gets the default version.
		this(path, Version.getDefault());
	}
	
	private GameExplorerControl(String path, Version version) {
		// A trailing slash is added so that file paths can be built by plain concatenation:
		// "saves" becomes "saves/", while "saves/" is kept as is.
		if (!path.endsWith("/")) {
			this.path = path + "/";
		}
		else {
			this.path = path;
		}
		this.version = version;
		this.userSession = new SimpleUserSession();
		this.wallAdapter = new SimpleWallAdapter();
		this.noteAdapter = new SimpleNoteAdapter();
	}

	@Override
	public long getTime() {
		return System.currentTimeMillis();
	}
	
	@Override
	public Version getVersion() {
		return version;
	}
	
	/**
	 * The game set here is the current game that getGame(Logon, String) checks before scanning the
	 * directory.
	 */
	public void setup(Game game) {
		this.game = game;
		// reset data of the last run
		wallAdapter.reset();
		noteAdapter.reset();
	}
	
	public Game getGame() {
		return game;
	}
	
	/**
	 * Only .info files count. The name is cut from its last "game_" and the text between the
	 * prefix and the last dot is parsed, so "dir/game_42.info" yields 42. A non-numeric id throws
	 * NumberFormatException. Ids come back in the listing order given by FileResource, unsorted.
	 */
	public LongList getIdList() {
		LongList ids = new LongList();
		String[] files = FileResource.getDefault().getFiles(path);
		for (int i=0; i<files.length; i++) {
			if (!files[i].endsWith(EXT_INFO)) continue;
			
			String file = files[i];
			int pos = file.lastIndexOf(PREFIX);
			if (pos >= 0) {
				file = file.substring(pos);
				long id = Long.parseLong(file.substring(PREFIX_LENGTH, file.lastIndexOf('.')));
				ids.add(id);
			}
		}
		return ids;
	}
	
	/**
	 * Reads the data file for the game's id; FileInputStream throws FileNotFoundException if it is
	 * absent. The input is closed in finally only if it was opened.
	 */
	public Object getWorld(Game game) throws IOException {
		long id = game.getId();
		File file = new File(path + PREFIX + id + EXT_DATA);
		Input input = null;
		try {
			input = new StreamInput(new FileInputStream(file));
			return getCoder().decodeWorld(input);
		}
		finally {
			if (input != null) input.close();
		}
	}

	/**
	 * Creates or overwrites the data file for the game's id with the encoded world.
	 */
	public void putWorld(Game game, Object world) throws IOException {
		long id = game.getId();
		File file = new File(path + PREFIX + id + EXT_DATA);
		Output output = null;
		try {
			output = new StreamOutput(new FileOutputStream(file));
			getCoder().encodeWorld(output, world);
		}
		finally {
			if (output != null) output.close();
		}
	}
	
	/**
	 * The new id is one more than the largest listed id, or 1 if there is none: ids {3, 7} give 8.
	 * The new game also becomes the current game. No file is written here; it appears in listings
	 * once updateGame writes its info file.
	 */
	public Game createGame(String name, Object world) throws IOException {
		LongList ids = getIdList();
		long id = 1;
		for (int i=0; i<ids.size(); i++) {
			if (ids.get(i) >= id) {
				id = ids.get(i) + 1;
			}
		}
		game = new Game();
		game.setId(id);
		game.setName(name);
		game.setHost(userSession.getLogon().getAccount());
		return game;
	}
	
	/**
	 * Creates or overwrites the info file, so a game counts as existing once this has run.
	 */
	public void updateGame(Game game) throws IOException {
		long id = game.getId();
		File file = new File(path + PREFIX + id + EXT_INFO);
		Output output = null;
		try {
			output = new StreamOutput(new FileOutputStream(file));
			GameIO.write(output, game);
		}
		finally {
			if (output != null) output.close();
		}
	}
	
	public void deleteGame(Game game) throws IOException {
		long id = game.getId();
		for (int i=0; i<EXTS.length; i++) {
			File file = new File(path + PREFIX + id + EXTS[i]);
			if (file.exists()) {
				// Retries once after 10 ms, running the garbage collector before the second
				// attempt. An interrupt or a second failure ends with an IOException.
				if (!file.delete()) {
					// might not work immediately: sleep and retry
					System.gc();
					try { Thread.sleep(10); }
					catch (InterruptedException e) {
						logger.log(Level.WARNING, "Error during sleep.", e);
						Thread.currentThread().interrupt();
						throw new InterruptedIOException("Interrupted while deleting " + file);
					}
					// Checking exists() after the failed retry treats a file that vanished in the
					// meantime as deleted.
					if (!file.delete() && file.exists()) {
						throw new IOException("Could not delete " + file);
					}
				}
			}
		}
	}

	/**
	 * Each Logon overload ignores the logon and delegates. Here the created game is not returned
	 * and stays reachable through the current game field.
	 */
	public void createGame(Logon logon, String name, Object world) throws ModeException, IOException {
		createGame(name, world);
	}
	
	public void updateGame(Logon logon, Game game) throws ModeException, IOException {
		updateGame(game);
	}
	
	public void deleteGame(Logon logon, Game game) throws ModeException, IOException {
		deleteGame(game);
	}
	
	/**
	 * If the name matches the current game, that game is returned without touching the disk.
	 * Otherwise every listed game's info file is read, and the first match in listing order is
	 * returned, or null if none matches.
	 */
	public Game getGame(Logon logon, String name) throws IOException {
		if (!game.getName().equals(name)) {
			GameList list = getGameList(logon, 0, Long.MAX_VALUE);
			for (int i=0; i<list.size(); i++) {
				Game game = list.get(i);
				if (game.getName().equals(name)) {
					return game;
				}
			}
			return null;
		}
		return game;
	}

	@Override
	public Game getGame(Logon logon, long id) throws IOException {
		// Reads the info file for the given id; a missing file surfaces as FileNotFoundException.
		File file = new File(path + PREFIX + id + EXT_INFO);
		Input input = null;
		try {
			input = new StreamInput(new FileInputStream(file));
			return GameIO.read(input);
		}
		finally {
			if (input != null) input.close();
		}
	}

	public GameList getGameList(Logon logon, long start, long limit) throws IOException {
		GameList list = new GameList();
		String[] files = FileResource.getDefault().getFiles(path);
		int index = 0;
		// start counts prefixed .info files to skip, and limit caps the result size. With six
		// games, start 2 and limit 3 return the third, fourth and fifth in listing order.
		for (int i=0; list.size() < limit && i<files.length; i++) {
			if (!files[i].endsWith(EXT_INFO)) continue;
			
			String file = files[i];
			int pos = file.lastIndexOf(PREFIX);
			if (pos >= 0) {
				if (index >= start) {
					file = file.substring(pos);
					long id = Long.parseLong(file.substring(PREFIX_LENGTH, file.lastIndexOf('.')));
					list.add(getGame(logon, id));
				}
				// Only prefixed .info files advance the index, so other files never shift the
				// start offset.
				index++;
			}
		}
		return list;
	}
	
	/**
	 * Counts the same files that getIdList parses, without reading or parsing them.
	 */
	public long getGameSize(Logon logon) throws IOException {
		long size = 0;
		String[] files = FileResource.getDefault().getFiles(path);
		for (int i=0; i<files.length; i++) {
			if (!files[i].endsWith(EXT_INFO)) continue;
			
			String file = files[i];
			int pos = file.lastIndexOf(PREFIX);
			if (pos >= 0) {
				size++;
			}
		}
		return size;
	}
	
	public UserSession getUserSession() {
		return userSession;
	}
	
	public SimpleWallAdapter getWallAdapter() {
		return wallAdapter;
	}
	
	public SimpleNoteAdapter getNoteAdapter() {
		return noteAdapter;
	}

	public SimpleWallControl getWallControl() {
		// Each call builds a new control around the same adapter, so data persists across controls
		// until setup resets the adapter.
		return new SimpleWallControl(wallAdapter);
	}

	public SimpleNoteControl getNoteControl() {
		return new SimpleNoteControl(noteAdapter);
	}
	
	/**
	 * Save the game.
	 */
	public abstract void save(Game game) throws IOException;
	
}
