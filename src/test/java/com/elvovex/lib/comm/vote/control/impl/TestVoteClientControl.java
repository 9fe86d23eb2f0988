/*
 * Serves a proxy VoteControl through VoteHandlerControl and calls it with VoteClientControl
 * directly. For getChoiceList the proxy multiplies each requested id by ten. For any other call it
 * builds a vote with the requested id, and it refuses setChoice with a message built from its
 * third and fourth arguments.
 */
package com.elvovex.lib.comm.vote.control.impl;

import com.elvovex.lib.base.net.NetTestUtil;
import com.elvovex.lib.base.type.list.IntList;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.comm.vote.control.VoteControl;
import com.elvovex.lib.comm.vote.control.VoteException;
import com.elvovex.lib.comm.vote.model.Vote;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

import java.lang.reflect.Proxy;

import org.junit.Assert;
import org.junit.Test;

/**
 * Vote calls of the client control (the vote control has no manager) go over HTTP to the first
 * commit's VoteHandlerControl: lists of ids and choices and a vote come back, and a refusal comes
 * back as a VoteException.
 */
public class TestVoteClientControl {

	@Test
	public void testClientOverHttp() throws Exception {
		VoteControl server = (VoteControl) Proxy.newProxyInstance(VoteControl.class.getClassLoader(), new Class[] { VoteControl.class }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "setChoice":
				throw new VoteException("closed " + args[2] + " " + args[3]);
			case "getChoiceList":
				LongList ids = (LongList) args[2];
				IntList choices = new IntList();
				for (int i = 0; i < ids.size(); i++) {
					// For ids 1 and 2 this gives choices 10 and 20, which the asserts below check
					// at index 1.
					choices.add((int) ids.get(i) * 10);
				}
				return choices;
			default:
				Vote vote = new Vote();
				// The id arrives boxed as a Long; getVote(logon, 9) yields a vote with id 9, count
				// 3 and total 12.
				vote.setId((Long) args[1]);
				vote.setCount(3);
				vote.setTotal(12);
				return vote;
			}
		});
		NetTestUtil net = new NetTestUtil(new VoteHandlerControl(server));
		try {
			VoteControl control = new VoteClientControl(net.client());
			Logon logon = new Logon();
			LongList ids = new LongList();
			ids.add(1);
			ids.add(2);
			IntList choices = control.getChoiceList(logon, new Account(7, "me"), ids);
			Assert.assertEquals(2, choices.size());
			Assert.assertEquals(20, choices.get(1));
			Vote vote = control.getVote(logon, 9);
			Assert.assertEquals(9, vote.getId());
			Assert.assertEquals(12, vote.getTotal());
			try {
				control.setChoice(logon, new Account(7, "me"), 9, 4);
				Assert.fail();
			} catch (VoteException e) {
				// The text "closed 9 4" shows that the id 9 and the choice 4 crossed the wire in
				// order and the exception text came back intact.
				Assert.assertEquals("closed 9 4", e.getMessage());
			}
		} finally {
			net.close();
		}
	}
}
