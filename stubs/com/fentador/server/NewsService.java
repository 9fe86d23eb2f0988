// Stand-in for the game's server, which is not part of the project: its news.
package com.fentador.server;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.comm.news.control.NewsControl;
import com.elvovex.lib.comm.news.control.NewsException;
import com.elvovex.lib.comm.news.model.NewsChannel;
import com.elvovex.lib.comm.news.model.NewsChannelList;
import com.elvovex.lib.comm.news.model.NewsMessage;
import com.elvovex.lib.comm.news.model.NewsMessageList;
import com.elvovex.lib.role.user.model.Logon;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's server: the news in memory, the NewsControl that the project's
 * NewsHandlerControl serves at con/metai. Only root writes news; lists are newest first.
 */
public class NewsService implements NewsControl {

	private UserService users;
	private List<NewsMessage> messages = new ArrayList<NewsMessage>();
	private long ids;

	public NewsService(UserService users) {
		this.users = users;
	}

	private void check(Logon logon) throws NewsException {
		if (!users.valid(logon) || !users.isRoot(logon.getAccount())) {
			throw new NewsException("error.AccessDenied[i18n]: Access denied.");
		}
	}

	private int indexOf(long id) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).getId() == id) return i;
		}
		return -1;
	}

	@Override
	public synchronized void createMessage(Logon logon, NewsMessage message) throws NewsException {
		check(logon);
		message.setId(++ids);
		message.setAuthor(logon.getAccount());
		message.setDateTime(new DateTime());
		messages.add(message);
	}

	@Override
	public synchronized void updateMessage(Logon logon, NewsMessage message) throws NewsException {
		check(logon);
		int index = indexOf(message.getId());
		if (index < 0) throw new NewsException("error.UnknownMessage[i18n]: The message does not exist.");
		messages.set(index, message);
	}

	@Override
	public synchronized void removeMessage(Logon logon, NewsMessage message) throws NewsException {
		check(logon);
		int index = indexOf(message.getId());
		if (index >= 0) messages.remove(index);
	}

	@Override
	public synchronized NewsMessageList getMessageList(Logon logon, NewsChannel channel, long start, long limit) {
		NewsMessageList list = new NewsMessageList();
		long index = 0;
		for (int i = messages.size() - 1; i >= 0; i--) {
			NewsChannel other = messages.get(i).getChannel();
			if (channel == null || (other != null && channel.getName().equals(other.getName()))) {
				if (index >= start && index < start + limit) list.add(messages.get(i));
				index++;
			}
		}
		return list;
	}

	@Override
	public synchronized long getMessageSize(Logon logon, NewsChannel channel) {
		return getMessageList(logon, channel, 0, Long.MAX_VALUE).size();
	}

	@Override
	public NewsMessageList getMessageList(Logon logon, long start, long limit) {
		return getMessageList(logon, null, start, limit);
	}

	@Override
	public long getMessageSize(Logon logon) {
		return getMessageSize(logon, null);
	}

	@Override
	public synchronized NewsChannelList getChannelList(Logon logon, long start, long limit) {
		List<String> names = new ArrayList<String>();
		for (NewsMessage message : messages) {
			if (message.getChannel() != null && !names.contains(message.getChannel().getName())) names.add(message.getChannel().getName());
		}
		NewsChannelList list = new NewsChannelList();
		for (long i = start; i < names.size() && i < start + limit; i++) {
			list.add(new NewsChannel(names.get((int) i)));
		}
		return list;
	}

	@Override
	public long getChannelSize(Logon logon) {
		return getChannelList(logon, 0, Long.MAX_VALUE).size();
	}

}
