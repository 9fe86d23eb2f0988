package com.elvovex.lib.data.count.control.impl;

import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.data.count.control.CountControl;

/**
 * A client implementation of a CountControl using an IOClient.
 */
public class CountClientControl implements CountControl {

	private IOClient client;

	/**
	 * The client is kept as given and is not opened here.
	 */
	public CountClientControl(IOClient client) {
		this.client = client;
	}

}
