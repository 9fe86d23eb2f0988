/*
 * Wraps a NewsControl and adds a delay step to each of its nine methods. Each method calls
 * delayer.delay() first and then forwards its arguments unchanged to the wrapped control. It
 * returns that control's result as is and catches nothing. Both fields are set once in a
 * constructor and shared by every call. If delay() throws, the wrapped call is never made.
 */
package com.elvovex.lib.comm.news.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.comm.news.control.NewsControl;
import com.elvovex.lib.comm.news.control.NewsException;
import com.elvovex.lib.comm.news.model.NewsChannel;
import com.elvovex.lib.comm.news.model.NewsChannelList;
import com.elvovex.lib.comm.news.model.NewsMessage;
import com.elvovex.lib.comm.news.model.NewsMessageList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * A news delaying control: every call waits for the delayer, then passes on to the wrapped control.
 */
public class NewsDelayControl implements NewsControl {

	private NewsControl control;
	private Delayer delayer;

	/** Delays with a delayer of its own. */
	public NewsDelayControl(NewsControl control) {
		// Chains to the two-argument constructor with a new DelayerImpl, so wrappers built this
		// way do not share a delayer.
		this(control, new DelayerImpl());
	}

	/**
	 * Neither argument is checked here, so a null control or delayer shows up only as a
	 * NullPointerException on the first method call.
	 */
	public NewsDelayControl(NewsControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public void createMessage(Logon logon, NewsMessage message) throws NewsException, IOException {
		// The delay comes before the forwarded call, so the message reaches the wrapped control
		// only after delay() returns.
		delayer.delay();
		control.createMessage(logon, message);
	}

	@Override
	public void updateMessage(Logon logon, NewsMessage message) throws NewsException, IOException {
		delayer.delay();
		control.updateMessage(logon, message);
	}

	@Override
	public void removeMessage(Logon logon, NewsMessage message) throws NewsException, IOException {
		delayer.delay();
		control.removeMessage(logon, message);
	}

	@Override
	public NewsMessageList getMessageList(Logon logon, NewsChannel channel, long start, long limit) throws IOException {
		delayer.delay();
		// start and limit pass through unchanged; this class does not check their range.
		return control.getMessageList(logon, channel, start, limit);
	}

	@Override
	public long getMessageSize(Logon logon, NewsChannel channel) throws IOException {
		delayer.delay();
		return control.getMessageSize(logon, channel);
	}

	@Override
	public NewsMessageList getMessageList(Logon logon, long start, long limit) throws IOException {
		delayer.delay();
		return control.getMessageList(logon, start, limit);
	}

	@Override
	public long getMessageSize(Logon logon) throws IOException {
		delayer.delay();
		return control.getMessageSize(logon);
	}

	@Override
	public NewsChannelList getChannelList(Logon logon, long start, long limit) throws IOException {
		delayer.delay();
		return control.getChannelList(logon, start, limit);
	}

	@Override
	public long getChannelSize(Logon logon) throws IOException {
		delayer.delay();
		return control.getChannelSize(logon);
	}
}
