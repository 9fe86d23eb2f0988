package com.elvovex.lib.data.event.control.impl;

import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.data.event.control.EventControl;

/**
 * A client implementation of an EventControl using an IOClient.
 */
public class EventClientControl implements EventControl {

	private IOClient client;

	/**
	 * The client is kept as given and is not opened here.
	 */
	public EventClientControl(IOClient client) {
		this.client = client;
	}

}
