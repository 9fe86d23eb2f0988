package com.elvovex.lib.data.event.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.data.event.control.EventControl;

/**
 * A delayed version of any EventControl: every call waits for the delayer, then goes to the
 * wrapped control.
 */
public class EventDelayControl implements EventControl {

	private EventControl control;
	private Delayer delayer;

	/**
	 * Uses a new DelayerImpl; the other constructor takes any Delayer instead.
	 */
	public EventDelayControl(EventControl control) {
		this(control, new DelayerImpl());
	}

	public EventDelayControl(EventControl control, Delayer delayer) {
		// Both are kept as given, and every call waits for the delayer first.
		this.control = control;
		this.delayer = delayer;
	}

}
