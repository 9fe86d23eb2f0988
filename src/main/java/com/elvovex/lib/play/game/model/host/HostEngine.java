package com.elvovex.lib.play.game.model.host;

import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * The rules of a game that one of its players hosts; the server only lists it and takes its
 * reports. The engine is also the game's coder.
 */
public interface HostEngine extends HostCoder {

	/**
	 * Unlike a turn game, the host's game is stored through HostStore.
	 */
	void create(HostStore store, Object world) throws GameException, IOException;

	void join(HostStore store, Account account, Object option) throws GameException, IOException;

	void disjoin(HostStore store, Account account) throws GameException, IOException;

	/**
	 * Takes the account asking for the deletion.
	 */
	void delete(HostStore store, Account account) throws GameException, IOException;

	Object getInfo(HostStore store) throws GameException, IOException;

	void publish(HostStore store, Object advert) throws GameException, IOException;

	void started(HostStore store) throws GameException, IOException;

	/**
	 * The report comes from the host, decoded with decodeReport.
	 */
	void report(HostStore store, Object report) throws GameException, IOException;

	/**
	 * Takes no account, unlike TurnEngine.update.
	 */
	void update(HostStore store) throws GameException, IOException;

}
