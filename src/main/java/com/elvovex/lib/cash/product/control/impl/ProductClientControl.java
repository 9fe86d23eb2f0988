package com.elvovex.lib.cash.product.control.impl;

import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.cash.product.control.ProductControl;

/**
 * A client implementation of a ProductControl using an IOClient.
 */
public class ProductClientControl implements ProductControl {

	private IOClient client;

	/**
	 * The client is held as given and shared by every call of this control.
	 */
	public ProductClientControl(IOClient client) {
		this.client = client;
	}

}
