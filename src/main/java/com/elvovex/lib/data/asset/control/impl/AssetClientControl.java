package com.elvovex.lib.data.asset.control.impl;

import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.data.asset.control.AssetControl;

/**
 * A client implementation of an AssetControl using an IOClient.
 */
public class AssetClientControl implements AssetControl {

	private IOClient client;
	/** Bytes per second at which archives are sent. */
	private int throttle;

	/**
	 * The throttle is stored as given, in bytes per second, with no range check.
	 */
	public AssetClientControl(IOClient client, int throttle) {
		this.client = client;
		this.throttle = throttle;
	}

}
