package com.elvovex.lib.play.game.control.impl.host;

import com.elvovex.lib.play.game.control.GameControl;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.host.HostCoder;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The host game control: the game itself runs on a player's machine, the service only keeps its
 * info, adverts and reports. Its remote calls are numbered from 9 in this order.
 */
public interface HostControl extends GameControl {

	/**
	 * Narrows the coder to the host coder, so callers need no cast.
	 */
	@Override
	HostCoder getCoder();

	/**
	 * Remote code 9. The next three follow as 10, 11 and 12 in this order.
	 */
	Object getInfo(Logon logon, Game game) throws GameException, IOException;

	void publish(Logon logon, Game game, Object advert) throws GameException, IOException;

	void started(Logon logon, Game game) throws GameException, IOException;

	void report(Logon logon, Game game, Object report) throws GameException, IOException;

}
