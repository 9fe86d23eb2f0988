/*
 * Runs a background loop that keeps the tourneys of a TourneyLogic up to date. Each pass fetches
 * the logic's update list and updates every tourney in it, then fetches the inactive list and
 * deletes every tourney in that, and then sleeps two minutes. Failures are caught per tourney, so
 * one bad tourney does not stop the rest of the pass. The thread starts in the constructor, and
 * close stops the loop by clearing the field it checks.
 */
package com.elvovex.lib.play.mode.control.impl.tourney;

import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.ModeUpdater;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.model.tourney.TourneyList;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The tourney updating thread.
 *
 */
public class TourneyUpdater implements ModeUpdater, Runnable {
	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	private TourneyLogic logic;
	/**
	 * Serves as the run flag: the loop continues only while this still refers to the running
	 * thread.
	 */
	private Thread thread;
	
	public TourneyUpdater(TourneyLogic logic) {
		this.logic = logic;
		
		// start thread
		thread = new Thread(this);
		// The thread starts as soon as the constructor runs, so the logic must be ready to use
		// before the updater is created.
		thread.start();
	}
	
	/**
	 * Returns without waiting; the loop sees the cleared field only at its next check, which can
	 * come after the rest of the current pass and the two-minute sleep.
	 */
	@Override
	public void close() {
		// tell thread to shutdown
		thread = null;
	}
	
	@Override
	public void run() {
		// Comparing with the stored thread means a direct call of run on any other thread exits at
		// once, and so does the loop after close.
		Thread currentThread = Thread.currentThread();

		// keep updating
		while (thread == currentThread) {
			// update all...
			TourneyList tourneys = null;
			try {
				// If fetching the list fails, tourneys stays null and the update loop below is
				// skipped for this pass.
				tourneys = logic.getTourneyUpdateList();
			} catch (Exception e) {
				logger.log(Level.SEVERE, "Error obtaining update list.", e);
			}
			for (int i=0; tourneys != null && i<tourneys.size(); i++) {
				Tourney tourney = tourneys.get(i);
				try {
					// Reloads each tourney by id before updating it, so the update works on
					// freshly fetched state rather than on the list entry.
					logic.update(logic.getTourney(tourney.getId()));
				} catch (ModeException e) {
					// A ModeException is logged at INFO and its message is recorded through the
					// record adapter; any other exception is only logged at SEVERE.
					try {
						logger.log(Level.INFO, "Exception updating tourney (" + logic.getName() + ", " + tourney.getId() + ", " + tourney.getName() + ").", e);
						logic.getRecordAdapter().recordError(logic.getName(), e.getMessage());
					} catch (IOException e1) {
						logger.log(Level.SEVERE, "Error logging error (" + logic.getName() + ", " + tourney.getId() + ", " + tourney.getName() + ").", e);
					}
				} catch (Exception e) {
					logger.log(Level.SEVERE, "General update tourney error (" + logic.getName() + ", " + tourney.getId() + ", " + tourney.getName() + ").", e);
				}
			}

			// delete unused...
			TourneyList inactives = null;
			try {
				// A failure here likewise leaves inactives null, and no deletions happen in this
				// pass.
				inactives = logic.getTourneyInactiveList();
			} catch (Exception e) {
				logger.log(Level.SEVERE, "Error obtaining inactive list.", e);
			}
			for (int i=0; inactives != null && i<inactives.size(); i++) {
				Tourney inactive = inactives.get(i);
				try {
					// Deletes with null as the second argument.
					logic.deleteTourney(inactive, null);
				} catch (ModeException e) {
					try {
						logger.log(Level.INFO, "Exception deleting tourney.", e);
						logic.getRecordAdapter().recordError(logic.getName(), e.getMessage());
					} catch (IOException e1) {
						logger.log(Level.SEVERE, "Error logging error.", e);
					}
				} catch (IOException e) {
					try {
						logger.log(Level.SEVERE, "I/O error for deleting tourney.", e);
						logic.getRecordAdapter().recordError(logic.getName(), e.getMessage());
					} catch (IOException e1) {
						logger.log(Level.SEVERE, "Error logging error.", e);
					}
				} catch (Exception e) {
					logger.log(Level.SEVERE, "General delete tourney error.", e);
				}
			}

			// sleep 2min
			try {
				// 2 × 60000 ms = 120000 ms, two minutes; an interrupt is logged and the loop goes
				// straight on to check its flag.
				Thread.sleep(2 * 60000);
			} catch (InterruptedException e) {
				logger.log(Level.SEVERE, "Sleep error.", e);
			}
		}
	}
	
}
