package com.elvovex.lib.data.asset.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.data.asset.control.AssetControl;

/**
 * A delayed version of any AssetControl: every call waits for the delayer, then goes to the
 * wrapped control.
 */
public class AssetDelayControl implements AssetControl {

	private AssetControl control;
	private Delayer delayer;

	/**
	 * Each instance creates a separate DelayerImpl.
	 */
	public AssetDelayControl(AssetControl control) {
		this(control, new DelayerImpl());
	}

	/**
	 * Both references are stored as given, with no null check.
	 */
	public AssetDelayControl(AssetControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

}
