package com.elvovex.lib.data.count.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.data.count.control.CountControl;

/**
 * A delayed version of any CountControl: every call waits for the delayer, then goes to the
 * wrapped control.
 */
public class CountDelayControl implements CountControl {

	private CountControl control;
	private Delayer delayer;

	/**
	 * Uses a new DelayerImpl; the other constructor takes any Delayer instead.
	 */
	public CountDelayControl(CountControl control) {
		this(control, new DelayerImpl());
	}

	public CountDelayControl(CountControl control, Delayer delayer) {
		// Both are kept as given, and every call waits for the delayer first.
		this.control = control;
		this.delayer = delayer;
	}

}
