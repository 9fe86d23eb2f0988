package com.elvovex.lib.cash.order.model;

/**
 * The kind of a payment exchange (stored and sent by ordinal).
 */
public enum ExchangeType {
	/**
	 * ExchangeTypeIO writes ordinals, so inserting or reordering constants changes what stored
	 * values read back as.
	 */
	PAYPAL,
	GOOGLE;
}
