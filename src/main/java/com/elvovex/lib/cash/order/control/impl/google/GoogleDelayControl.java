package com.elvovex.lib.cash.order.control.impl.google;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;

/**
 * A delayed version of any GoogleControl: every call waits for the delayer, then goes to the
 * wrapped control.
 */
public class GoogleDelayControl implements GoogleControl {

	private GoogleControl control;
	private Delayer delayer;

	/**
	 * Delays with a new DelayerImpl.
	 */
	public GoogleDelayControl(GoogleControl control) {
		this(control, new DelayerImpl());
	}

	/**
	 * Both references are stored as given, with no null check.
	 */
	public GoogleDelayControl(GoogleControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

}
