package com.elvovex.lib.cash.order.control.impl.google;

import com.elvovex.lib.base.io.IOClient;

/**
 * A client implementation of a GoogleControl using an IOClient.
 */
public class GoogleClientControl implements GoogleControl {

	private IOClient client;

	/**
	 * The client is kept as given. No connection is made here.
	 */
	public GoogleClientControl(IOClient client) {
		this.client = client;
	}

}
