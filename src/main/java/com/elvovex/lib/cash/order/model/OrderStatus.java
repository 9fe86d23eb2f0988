package com.elvovex.lib.cash.order.model;

/**
 * The state of an order (sent by ordinal), with a display name.
 */
public enum OrderStatus {
	/**
	 * OrderStatusIO sends ordinals, so constants must not be reordered. Display names are not part
	 * of the format.
	 */
	INCOMPLETE("Incomplete"),
	COMPLETING("Completing"),
	COMPLETED("Completed"),
	REFUNDED("Refunded"),
	FAILURE("Failure");

	private String name;

	private OrderStatus(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
