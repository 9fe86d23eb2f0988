package com.fentador.core.control;

import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.role.user.model.Account;
import com.fentador.core.model.World;
import com.fentador.core.model.event.EventList;
import com.fentador.core.model.player.Entity;

import java.io.IOException;

/**
 * The player's game screen side of a turn game: the world of the running turn, the player's
 * entity, and the Recorder that takes the player's orders on that world. Ending the turn reads
 * the next world into the same director.
 */
public class Director {

	private TurnManager manager;
	private Recorder recorder;

	public Director(TurnManager manager) throws GameException, IOException {
		this.manager = manager;
		load();
	}

	/**
	 * The player's entity is the one with the manager's account; on the device alone (no account)
	 * it is the one with any account.
	 */
	private void load() throws GameException, IOException {
		World world = (World) manager.getWorld();
		Account account = manager.getAccount();
		Entity entity = null;
		// The loop does not stop at a match, so the last matching entity wins. With no account,
		// that is the last entity that has any account.
		for (int i = 0; i < world.getEntityList().size(); i++) {
			Account other = world.getEntityList().get(i).getAccount();
			if (other != null && (account == null || account.equals(other))) {
				entity = world.getEntityList().get(i);
			}
		}
		// The entity is null when no seat matches, and the recorder is built with null.
		recorder = new Recorder(world, entity);
	}

	public World getWorld() {
		return recorder.getWorld();
	}

	/** The player's entity, null if the player has none. */
	public Entity getEntity() {
		return recorder.getEntity();
	}

	/** Takes the player's orders of the running turn. */
	public Recorder getRecorder() {
		return recorder;
	}

	/**
	 * Submits the recorded orders and ends the turn; the director then holds the new turn's world.
	 * Returns the events of the turn played, null if it was not played yet.
	 */
	public EventList endTurn() throws GameException, IOException {
		// Orders go in before the update, so the update can count this player as having submitted.
		manager.submit(recorder.getActions());
		manager.update();
		return reload();
	}

	/**
	 * Reads the game's world again; returns the events of the turn played since, null if none was.
	 */
	public EventList reload() throws GameException, IOException {
		// Read before load(), which replaces the recorder and its world.
		int turn = getWorld().getTurn();
		load();
		// WorldMachine stores a turn's events under the turn number reached after it, so the new
		// turn is the key. No change in the turn means nothing was played.
		return getWorld().getTurn() > turn ? (EventList) manager.getChange(getWorld().getTurn()) : null;
	}

}
