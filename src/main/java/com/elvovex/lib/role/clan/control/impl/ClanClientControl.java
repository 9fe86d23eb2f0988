package com.elvovex.lib.role.clan.control.impl;

import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.role.clan.control.ClanControl;

/**
 * A client implementation of a ClanControl using an IOClient. ClanControl has no methods yet.
 */
public class ClanClientControl implements ClanControl {

	private IOClient client;

	/**
	 * Keeps the client as given; no channel is opened here.
	 */
	public ClanClientControl(IOClient client) {
		this.client = client;
	}
}
