/*
 * Checks that HostClientControl and HostHandlerControl agree on what goes over the connection. A
 * dynamic proxy plays the server-side HostControl, NetTestUtil serves the handler around it, and
 * the client control calls it through the test client. Each answer the proxy gives is built from
 * its arguments, so the asserted values show what crossed the connection. Any method other than
 * the three the proxy names throws, and the test expects that throw to come back on the client
 * side.
 */
package com.elvovex.lib.play.game.control.impl.host.impl;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.net.NetTestUtil;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.impl.host.HostControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.host.HostCoder;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

import java.lang.reflect.Proxy;

import org.junit.Assert;
import org.junit.Test;

/**
 * Host calls (codes 9 to 12) and a base game call (codes 0 to 8) of the client control go over
 * HTTP to the first commit's HostHandlerControl and back; a refusal comes back as a GameException.
 */
public class TestHostClientControl {

	@Test
	public void testClientOverHttp() throws Exception {
		// a coder writing every payload as a string
		HostCoder coder = (HostCoder) Proxy.newProxyInstance(HostCoder.class.getClassLoader(), new Class[] { HostCoder.class }, (proxy, method, args) -> {
			if (method.getName().startsWith("encode")) {
				((Output) args[0]).writeString((String) args[1]);
				return null;
			}
			return ((Input) args[0]).readString();
		});
		HostControl server = (HostControl) Proxy.newProxyInstance(HostControl.class.getClassLoader(), new Class[] { HostControl.class }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getCoder":
				return coder;
			case "getInfo":
				return "info " + ((Game) args[1]).getId() + " " + ((Logon) args[0]).getSession();
			case "getStatus":
				// The bits are the game id plus the account id, so game 4 and account 7 give the
				// 11 asserted below.
				return new BitGroup((int) ((Game) args[1]).getId() + (int) ((Account) args[2]).getId());
			default:
				// The message joins the method name and the third argument, the payload, so
				// publish with "advert" gives "publish advert".
				throw new GameException(method.getName() + " " + args[2]);
			}
		});
		NetTestUtil net = new NetTestUtil(new HostHandlerControl(server));
		try {
			HostClientControl control = new HostClientControl(net.client(), coder);
			Logon logon = new Logon();
			logon.setSession("s1");
			Assert.assertEquals("info 4 s1", control.getInfo(logon, new Game(4)));
			Assert.assertEquals(11, control.getStatus(logon, new Game(4), new Account(7, "me")).getBits());
			try {
				control.publish(logon, new Game(4), "advert");
				Assert.fail();
			} catch (GameException e) {
				Assert.assertEquals("publish advert", e.getMessage());
			}
		} finally {
			// Closing in finally stops the test server even when an assertion fails.
			net.close();
		}
	}
}
