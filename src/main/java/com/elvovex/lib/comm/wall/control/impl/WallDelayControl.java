package com.elvovex.lib.comm.wall.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.comm.wall.control.WallControl;
import com.elvovex.lib.comm.wall.control.WallException;
import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.comm.wall.model.WallMessageList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * A wall delaying control: every call waits for the delayer, then passes on to the wrapped control.
 */
public class WallDelayControl implements WallControl {

	private WallControl control;
	private Delayer delayer;

	/** Delays with a delayer of its own. */
	public WallDelayControl(WallControl control) {
		this(control, new DelayerImpl());
	}

	public WallDelayControl(WallControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public WallMessage appendMessage(Logon logon, long ref, String text) throws WallException, IOException {
		// The wait comes before forwarding, so a refused append is still delayed.
		delayer.delay();
		return control.appendMessage(logon, ref, text);
	}

	@Override
	public WallMessageList getMessageList(Logon logon, long ref, long start, long limit) throws IOException {
		delayer.delay();
		return control.getMessageList(logon, ref, start, limit);
	}
}
