/*
 * Drives a TourneyManager through TourneyClientControl over NetTestUtil to a TourneyHandlerControl
 * that wraps a proxy TourneyControl. The proxy builds its answers from its arguments: a tourney
 * named "cup" carrying the requested id, and a game list whose single game id is the filter's
 * excluded account id plus the fourth argument. Every other method throws, so the join shows the
 * error text coming back unchanged.
 */
package com.elvovex.lib.play.mode.control.impl.tourney;

import com.elvovex.lib.base.net.NetTestUtil;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameFilter;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.impl.tourney.impl.TourneyClientControl;
import com.elvovex.lib.play.mode.control.impl.tourney.impl.TourneyHandlerControl;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;
import com.fentador.core.control.TourneyCoder;

import java.lang.reflect.Proxy;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tourney calls (codes 16 to 33) and a mode base call (codes 0 to 10) of the manager go through the
 * client control over HTTP to the first commit's TourneyHandlerControl and back; a refusal comes
 * back as a ModeException.
 */
public class TestTourneyManager {

	@Test
	public void testManagerOverHttp() throws Exception {
		TourneyControl server = (TourneyControl) Proxy.newProxyInstance(TourneyControl.class.getClassLoader(), new Class[] { TourneyControl.class }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getCoder":
				return new TourneyCoder();
			case "getTourney":
				Tourney tourney = new Tourney((Long) args[1]);
				tourney.setName("cup");
				return tourney;
			case "getGameList":
				GameList games = new GameList();
				// With excluded account 7 and a fourth argument of 100, the game id is 107, which
				// is what the assertion below expects.
				games.add(new Game(((GameFilter) args[1]).getExclusion().getId() + (Long) args[3]));
				return games;
			default:
				// The message names the method, the tourney id, the password and the account's
				// username, all taken from the call's arguments.
				throw new ModeException(method.getName() + " " + ((Tourney) args[1]).getId() + " " + args[2] + " " + ((Account) args[3]).getUsername());
			}
		});
		NetTestUtil net = new NetTestUtil(new TourneyHandlerControl(server));
		try {
			Logon logon = new Logon();
			logon.setAccount(new Account(7, "me"));
			// The logon supplier always returns one Logon whose account is 7 "me"; the remaining
			// constructor slots are null.
			TourneyManager manager = new TourneyManager(new TourneyClientControl(net.client(), new TourneyCoder(), null), () -> logon, null, null, null);
			// getTourney is called twice, and each assertion makes its own round trip.
			Assert.assertEquals("cup", manager.getTourney(5).getName());
			Assert.assertEquals(5, manager.getTourney(5).getId());
			GameFilter filter = new GameFilter();
			// The exclusion is the manager's account, which comes from the logon, so its id is 7.
			filter.setExclusion(manager.getAccount());
			Assert.assertEquals(7 + 100, manager.getGameList(filter, 0, 100).get(0).getId());
			try {
				manager.joinTourney(new Tourney(5), "pw", null);
				Assert.fail();
			} catch (ModeException e) {
				Assert.assertEquals("joinTourney 5 pw me", e.getMessage());
			}
		} finally {
			net.close();
		}
	}
}
