package com.elvovex.lib.cash.order.control;

import com.elvovex.lib.cash.order.model.Exchange;
import com.elvovex.lib.cash.order.model.Order;

import java.io.IOException;

/**
 * Server logic of the orders, as the exchange coordinators use it.
 */
public interface OrderLogic {

	/** Stores a new order and sets its id. */
	public void createOrder(Order order) throws OrderException, IOException;

	/**
	 * Stores the changes of an existing order and may refuse them with an OrderException.
	 */
	public void updateOrder(Order order) throws OrderException, IOException;

	/** Returns the order the exchange knows by the identifier, or null. */
	public Order getOrder(Exchange exchange, String identifier) throws IOException;

	/** Returns the licence code of a completed order. */
	public String getLicenseCode(Order order);

}
