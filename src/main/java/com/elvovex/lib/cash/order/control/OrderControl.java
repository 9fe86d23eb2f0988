package com.elvovex.lib.cash.order.control;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.cash.order.model.Exchange;
import com.elvovex.lib.cash.order.model.ExchangeList;
import com.elvovex.lib.cash.order.model.Order;
import com.elvovex.lib.cash.order.model.OrderList;
import com.elvovex.lib.cash.order.model.PurchaseList;
import com.elvovex.lib.cash.product.model.Product;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * Every operation takes the caller's Logon first, and each can fail with OrderException or
 * IOException.
 */
public interface OrderControl {
	
	/**
	 * Creates a new exchange with given exchange information.
	 */
	public void createExchange(Logon logon, Exchange exchange) throws OrderException, IOException;
	
	/**
	 * Creates a new order with given order information.
	 */
	public void createOrder(Logon logon, Order order) throws OrderException, IOException;
	
	/**
	 * Returns the exchange with corresponding id.
	 */
	public Exchange getExchange(Logon logon, long id) throws OrderException, IOException;
	
	/**
	 * Returns the exchange with corresponding identifier.
	 */
	public Exchange getExchange(Logon logon, String identifier) throws OrderException, IOException;
	
	/**
	 * Returns a list of order exchanges. The parameters allow for pagination:
	 * specify start for the exchange index to start and limit the number 
	 * of exchanges returned.
	 */
	public ExchangeList getExchangeList(Logon logon, long start, long limit) throws OrderException, IOException;
	
	/**
	 * Returns the size of exchanges, or number of exchanges, available.
	 */
	public long getExchangeSize(Logon logon) throws OrderException, IOException;
	
	/**
	 * Returns the registration code for the product (from the given order).
	 */
	public String getLicenseCode(Logon logon, Order order) throws OrderException, IOException;
	
	/**
	 * Returns a registration code for the product, purchaser and identifier.
	 */
	public String getLicenseCode(Logon logon, Product product, Account purchaser, String identifier) throws OrderException, IOException;

	/**
	 * Returns the order with corresponding id.
	 */
	public Order getOrder(Logon logon, long id) throws OrderException, IOException;
	
	/**
	 * Returns a list of orders. The parameters allow for pagination:
	 * specify start for the order index to start and limit the number of orders
	 * returned. 
	 */
	public OrderList getOrderList(Logon logon, long start, long limit) throws OrderException, IOException;

	/**
	 * Returns a list of orders for a specific date range (from, to).
	 * The parameters allow for pagination by specifying start for the order
	 * index to start and limit the number of orders returned.
	 */
	public OrderList getOrderList(Logon logon, DateTime from, DateTime to, long start, long limit) throws OrderException, IOException;

	/**
	 * Returns a list of orders associated with the purchaser account, referring
	 * account, and/or organization as specified. The parameters allow
	 * for pagination by specifying start for the order index to start and limit
	 * the number of orders returned.
	 */
	public OrderList getOrderList(Logon logon, Account purchaser, Account referrer, Account organization, long start, long limit) throws OrderException, IOException;

	/**
	 * Returns the size of orders, or number of orders, available.
	 */
	public long getOrderSize(Logon logon) throws OrderException, IOException;

	/**
	 * Returns the size of orders, or number of orders, available within a
	 * specific date range.
	 */
	public long getOrderSize(Logon logon, DateTime from, DateTime to) throws OrderException, IOException;

	/**
	 * Returns the size of orders, or number of orders, associated with the
	 * purchaser account, referring account, and/or organization as
	 * specified.
	 */
	public long getOrderSize(Logon logon, Account purchaser, Account referrer, Account organization) throws OrderException, IOException;

	/**
	 * Returns a list of purchases for the given account. The parameters allow
	 * for pagination: specify start for the purchase index to start and limit
	 * the number of purchases returned.
	 */
	public PurchaseList getPurchaseList(Logon logon, Account account, long start, long limit) throws OrderException, IOException;
	
	/**
	 * Returns the size of purchases, or number of items purchased, for the
	 * given account.
	 */
	public long getPurchaseSize(Logon logon, Account account) throws OrderException, IOException;

	/**
	 * Removes the given exchange.
	 */
	public void removeExchange(Logon logon, Exchange exchange) throws OrderException, IOException;
	
	/**
	 * Removes an order.
	 */
	public void removeOrder(Logon logon, Order order) throws OrderException, IOException;

	/**
	 * Updates the given exchange.
	 */
	public void updateExchange(Logon logon, Exchange exchange) throws OrderException, IOException;

	/**
	 * Updates the order.
	 */
	public void updateOrder(Logon logon, Order order) throws OrderException, IOException;

}
