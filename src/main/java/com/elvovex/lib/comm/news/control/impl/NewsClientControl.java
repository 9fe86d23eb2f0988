/*
 * Carries each NewsControl call as one request over a fresh IOChannel, closed in finally whatever
 * happens. Codes 0 to 8 match the positions of NewsControl's nine methods, including the two
 * getMessageList and two getMessageSize overloads, which differ on the wire only by code and by
 * whether a NewsChannel is written. Create, update and remove replies begin with a success flag
 * read by check, which raises NewsException with the server's text; list and count replies are
 * read directly.
 */
package com.elvovex.lib.comm.news.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.news.control.NewsControl;
import com.elvovex.lib.comm.news.control.NewsException;
import com.elvovex.lib.comm.news.model.NewsChannel;
import com.elvovex.lib.comm.news.model.NewsChannelList;
import com.elvovex.lib.comm.news.model.NewsMessage;
import com.elvovex.lib.comm.news.model.NewsMessageList;
import com.elvovex.lib.comm.news.transfer.NewsChannelIO;
import com.elvovex.lib.comm.news.transfer.NewsChannelListIO;
import com.elvovex.lib.comm.news.transfer.NewsMessageIO;
import com.elvovex.lib.comm.news.transfer.NewsMessageListIO;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of a NewsControl using an IOClient: one channel per call, which sends the
 * method code (its position in NewsControl) and the arguments in order, then reads the reply.
 */
public class NewsClientControl implements NewsControl {

	private IOClient client;

	public NewsClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public void createMessage(Logon logon, NewsMessage message) throws NewsException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 0);
			LogonIO.write(output, logon);
			NewsMessageIO.write(output, message);
			// The new id follows the success flag as a long; on refusal the message keeps its old
			// id.
			message.setId(check(IOUtil.reply(channel, output)).readLong());
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void updateMessage(Logon logon, NewsMessage message) throws NewsException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 1);
			LogonIO.write(output, logon);
			// Update and remove write the whole message, not only its id, and read nothing after
			// the flag.
			NewsMessageIO.write(output, message);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void removeMessage(Logon logon, NewsMessage message) throws NewsException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 2);
			LogonIO.write(output, logon);
			NewsMessageIO.write(output, message);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public NewsMessageList getMessageList(Logon logon, NewsChannel channel, long start, long limit) throws IOException {
		// Named ioChannel because channel is the NewsChannel argument here.
		IOChannel ioChannel = client.open();
		try {
			Output output = IOUtil.request(ioChannel, 3);
			LogonIO.write(output, logon);
			// With code 3 the NewsChannel sits between the logon and the paging values; code 5 has
			// the same layout minus the channel, so the codes alone tell which shape follows.
			NewsChannelIO.write(output, channel);
			output.writeLong(start);
			output.writeLong(limit);
			return NewsMessageListIO.read(IOUtil.reply(ioChannel, output));
		} finally {
			IOUtil.closeResource(ioChannel);
		}
	}

	@Override
	public long getMessageSize(Logon logon, NewsChannel channel) throws IOException {
		IOChannel ioChannel = client.open();
		try {
			Output output = IOUtil.request(ioChannel, 4);
			LogonIO.write(output, logon);
			NewsChannelIO.write(output, channel);
			// The count of messages in one channel comes back as a bare long.
			return IOUtil.reply(ioChannel, output).readLong();
		} finally {
			IOUtil.closeResource(ioChannel);
		}
	}

	@Override
	public NewsMessageList getMessageList(Logon logon, long start, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			// Messages of all channels: no channel is written, only start and limit after the
			// logon.
			Output output = IOUtil.request(channel, 5);
			LogonIO.write(output, logon);
			output.writeLong(start);
			output.writeLong(limit);
			return NewsMessageListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getMessageSize(Logon logon) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 6);
			LogonIO.write(output, logon);
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public NewsChannelList getChannelList(Logon logon, long start, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			// Channels are paged the same way, start then limit as longs.
			Output output = IOUtil.request(channel, 7);
			LogonIO.write(output, logon);
			output.writeLong(start);
			output.writeLong(limit);
			return NewsChannelListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getChannelSize(Logon logon) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 8);
			LogonIO.write(output, logon);
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/** Reads the success flag of a reply; a failure carries the message of the NewsException. */
	private static Input check(Input input) throws NewsException, IOException {
		// True leaves the Input after the flag for reads such as the new id; false is followed by
		// a string that becomes the NewsException message, and the caller's finally block still
		// closes the channel.
		if (!input.readBool()) {
			throw new NewsException(input.readString());
		}
		return input;
	}
}
