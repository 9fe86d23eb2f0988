package com.elvovex.lib.comm.chat.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.comm.chat.control.ChatControl;
import com.elvovex.lib.comm.chat.model.ChatAnswer;
import com.elvovex.lib.comm.chat.model.ChatChannel;
import com.elvovex.lib.comm.chat.model.ChatUpdate;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * A chat delaying control: every call waits for the delayer, then passes on to the wrapped control.
 */
public class ChatDelayControl implements ChatControl {

	private ChatControl control;
	private Delayer delayer;

	/** Delays with a delayer of its own. */
	public ChatDelayControl(ChatControl control) {
		this(control, new DelayerImpl());
	}

	/**
	 * The delayer is held as given, so several controls can share one.
	 */
	public ChatDelayControl(ChatControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public ChatAnswer sendMessage(Logon logon, ChatChannel channel, String text) throws IOException {
		// The wait comes first, so the wrapped control sees the call only after the delay; the
		// arguments pass on unchanged.
		delayer.delay();
		return control.sendMessage(logon, channel, text);
	}

	@Override
	public ChatUpdate pollUpdate(Logon logon, ChatChannel channel, long messageNumber) throws IOException {
		delayer.delay();
		return control.pollUpdate(logon, channel, messageNumber);
	}
}
