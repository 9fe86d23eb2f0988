package com.elvovex.lib.play.game.control.impl.turn;

import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.GameUpdater;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class triggers the game updates. It runs in its own thread,
 * separate from the logic class.
 */
public class TurnUpdater implements GameUpdater, Runnable {
	/**
	 * Shared library logger.
	 */
	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	/** Update check interval in milliseconds. */
	private static long INTERVAL = 5 * 1000;

	/** Reference logic. */
	private TurnLogic logic;

	/** Main updater thread. */
	private Thread thread;


    /**
     * The thread starts as soon as the object is built, so the logic must be ready to serve
     * updates already.
     */
    public TurnUpdater(TurnLogic logic) {
    	this.logic = logic;

    	// prepare and start updater thread...
    	thread = new Thread(this);
    	thread.start();
    }

    /** Tells the updater thread to shutdown. */
    public void close() {
    	// terminate thread... see run() in detail
    	thread = null;
    }

    public void run() {
    	Thread currentThread = Thread.currentThread();
		// Only the thread stored in the field keeps looping, so close() or a new thread makes this
		// one exit.
		while (thread == currentThread) {

			// retrieve list of games that should be updated...
			GameList games = null;
			try {
				// A failed list is logged and that pass is skipped; the loop still sleeps and
				// tries again.
				games = logic.getUpdateList();
			} catch (Exception e) {
    			logger.log(Level.SEVERE, "Error obtaining update list.", e);
			}

			// process each...
			for (int i = 0; games != null && i < games.size(); i++) {
				Game game = games.get(i);
				try {
					// Each game is updated in its own try, so one failing game does not stop the
					// others.
					logic.update(game);
				} catch (GameException e) {
					// log game-specific error...
					try {
		    			logger.log(Level.INFO, "Exception updating game (" + logic.getName() + ", " + game.getId() + ", " + game.getName() + ").", e);
						// Game errors are also recorded through the record adapter, not only
						// logged.
						logic.getRecordAdapter().recordError(logic.getName(), e.getMessage());
					} catch (IOException ee) {
		    			logger.log(Level.SEVERE, "Error logging error (" + logic.getName() + ", " + game.getId() + ", " + game.getName() + ").", e);
					}
				} catch (Exception e) {
					// log any unexpected error...
					logger.log(Level.SEVERE, "General update game error (" + logic.getName() + ", " + game.getId() + ", " + game.getName() + ").", e);
				}
			}

			// sleeping time...
			try {
				// Five seconds between checks; a trigger is served at most this much later than it
				// is due.
				Thread.sleep(INTERVAL);
			} catch (InterruptedException e) {
    			logger.log(Level.SEVERE, "Sleep error.", e);
			}
		}
    }

}
