/*
 * Runs BondManager over a BondDelayControl that wraps a BondClientControl, which talks over
 * NetTestUtil to a BondHandlerControl around a proxy BondControl. The proxy logs each call as
 * method, session, username and third argument. It keeps friends in a shared list, refuses a
 * friend equal to the caller and answers isBlock with true. The test checks the results, the exact
 * call log in order, and that the delay supplier was read once per call.
 */
package com.elvovex.lib.role.bond.control;

import com.elvovex.lib.base.net.NetTestUtil;
import com.elvovex.lib.role.bond.control.impl.BondClientControl;
import com.elvovex.lib.role.bond.control.impl.BondDelayControl;
import com.elvovex.lib.role.bond.control.impl.BondHandlerControl;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * Bond calls of the manager go through the delay control and the client control over HTTP to the
 * first commit's BondHandlerControl and come back; a refusal comes back as a BondException.
 */
public class TestBondManager {

	@Test
	public void testManagerOverHttp() throws Exception {
		final List<String> calls = new ArrayList<String>();
		final AccountList friends = new AccountList();
		BondControl server = (BondControl) Proxy.newProxyInstance(BondControl.class.getClassLoader(), new Class[] { BondControl.class }, (proxy, method, args) -> {
			// Every bond method is handled as taking logon, caller account and a third argument,
			// which is either an account or a plain value such as the list's start.
			Account account = (Account) args[1];
			// Accounts are logged by their id, so putFriend with account 2 logs 2, while
			// getFriendList(5, 10) logs its first number, 5.
			Object other = args[2] instanceof Account ? ((Account) args[2]).getId() : args[2];
			calls.add(method.getName() + " " + ((Logon) args[0]).getSession() + " " + account.getUsername() + " " + other);
			if (method.getName().equals("putFriend")) {
				Account friend = (Account) args[2];
				// The test expects account 1 "me" to equal the logon's account here, so the second
				// putFriend is refused with "self".
				if (friend.equals(account)) {
					throw new BondException("self");
				}
				friends.add(friend);
				return null;
			}
			// Every method other than putFriend and isBlock returns the shared friend list.
			return method.getName().equals("isBlock") ? (Object) true : friends;
		});
		NetTestUtil net = new NetTestUtil(new BondHandlerControl(server));
		try {
			final Logon logon = new Logon();
			logon.setSession("s1");
			logon.setAccount(new Account(1, "me"));
			// A one-element array lets the lambda count its reads; four manager calls give 4.
			final int[] delays = new int[1];
			BondManager manager = new BondManager(new BondDelayControl(new BondClientControl(net.client()), () -> delays[0]++), () -> logon);

			manager.putFriend(new Account(2, "you"));
			AccountList list = manager.getFriendList(5, 10);
			Assert.assertEquals(1, list.size());
			Assert.assertEquals("you", list.get(0).getUsername());
			Assert.assertTrue(manager.isBlock(new Account(3, null)));
			try {
				manager.putFriend(new Account(1, "me"));
				Assert.fail();
			} catch (BondException e) {
				Assert.assertEquals("self", e.getMessage());
			}
			Assert.assertEquals("[putFriend s1 me 2, getFriendList s1 me 5, isBlock s1 me 3, putFriend s1 me 1]", calls.toString());
			// The refused putFriend still counts, so the delay is taken even when the server
			// throws.
			Assert.assertEquals(4, delays[0]);
		} finally {
			net.close();
		}
	}
}
