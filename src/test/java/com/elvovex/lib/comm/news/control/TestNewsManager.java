/*
 * Serves a proxy NewsControl through NewsHandlerControl on NetTestUtil and drives it from a
 * NewsManager built on NewsClientControl. The proxy keeps created messages in a shared list. It
 * answers any other call with that list for the "Admin" channel and with an empty list otherwise,
 * and refuses a message without a title with a NewsException.
 */
package com.elvovex.lib.comm.news.control;

import com.elvovex.lib.base.net.NetTestUtil;
import com.elvovex.lib.comm.news.control.impl.NewsClientControl;
import com.elvovex.lib.comm.news.control.impl.NewsHandlerControl;
import com.elvovex.lib.comm.news.model.NewsChannel;
import com.elvovex.lib.comm.news.model.NewsMessage;
import com.elvovex.lib.comm.news.model.NewsMessageList;
import com.elvovex.lib.role.user.model.Logon;

import java.lang.reflect.Proxy;

import org.junit.Assert;
import org.junit.Test;

/**
 * News calls of the manager go through the client control over HTTP to the first commit's
 * NewsHandlerControl: a created message gets the server's id, a channel's messages come back, and
 * a refusal comes back as a NewsException.
 */
public class TestNewsManager {

	@Test
	public void testManagerOverHttp() throws Exception {
		final NewsMessageList messages = new NewsMessageList();
		// The proxy reads only the second argument: the message for createMessage and, for
		// anything else, a channel.
		NewsControl server = (NewsControl) Proxy.newProxyInstance(NewsControl.class.getClassLoader(), new Class[] { NewsControl.class }, (proxy, method, args) -> {
			if (method.getName().equals("createMessage")) {
				NewsMessage message = (NewsMessage) args[1];
				if (message.getTitle() == null) {
					throw new NewsException("no title");
				}
				// The id is set on the server's copy; the assert below shows it reaches the
				// caller's message.
				message.setId(42);
				messages.add(message);
				return null;
			}
			return ((NewsChannel) args[1]).getName().equals("Admin") ? messages : new NewsMessageList();
		});
		NetTestUtil net = new NetTestUtil(new NewsHandlerControl(server));
		try {
			// The supplier gives a fresh empty Logon on each call, and the proxy never looks at
			// it.
			NewsManager manager = new NewsManager(new NewsClientControl(net.client()), () -> new Logon());
			NewsMessage message = new NewsMessage();
			message.setTitle("Hello");
			message.setChannel(manager.getChannel("Admin"));
			manager.createMessage(message);
			Assert.assertEquals(42, message.getId());

			NewsMessageList list = manager.getMessageList(manager.getChannel("Admin"), 0, 1);
			Assert.assertEquals(1, list.size());
			Assert.assertEquals("Hello", list.get(0).getTitle());
			Assert.assertEquals("Admin", list.get(0).getChannel().getName());
			// Any channel other than Admin gets an empty list, so "Public" shows the channel name
			// reaches the server.
			Assert.assertEquals(0, manager.getMessageList(manager.getChannel("Public"), 0, 1).size());
			try {
				manager.createMessage(new NewsMessage());
				Assert.fail();
			} catch (NewsException e) {
				Assert.assertEquals("no title", e.getMessage());
			}
		} finally {
			net.close();
		}
	}
}
