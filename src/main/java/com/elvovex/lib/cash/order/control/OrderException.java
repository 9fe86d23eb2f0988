package com.elvovex.lib.cash.order.control;

/**
 * Thrown when an order operation is refused.
 */
public class OrderException extends Exception {

	/**
	 * OrderClientControl fills the message with the reason the server sent back.
	 */
	public OrderException(String message) {
		super(message);
	}
}
