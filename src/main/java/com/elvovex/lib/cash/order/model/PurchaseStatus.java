package com.elvovex.lib.cash.order.model;

/**
 * The state of a purchase (sent by ordinal).
 */
public enum PurchaseStatus {
	/**
	 * Lists the same constants in the same order as OrderStatus, but is a separate enum. Ordinals
	 * are the sent form, so order matters.
	 */
	INCOMPLETE,
	COMPLETING,
	COMPLETED,
	REFUNDED,
	FAILURE;
}
