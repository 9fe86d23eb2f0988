/*
 * Wraps another OrderControl and forwards each of its methods unchanged, with the same arguments
 * and return value, after first calling delayer.delay(). The two fields are set once in the
 * constructor and shared by all calls, so one Delayer paces every operation on this wrapper.
 * Because the delay runs first, an exception from it stops the call before the wrapped control
 * sees it, while exceptions from the wrapped control pass straight through. Nothing is cached or
 * changed on the way, so the wrapper can stand in wherever the wrapped control is used.
 */
package com.elvovex.lib.cash.order.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.cash.order.control.OrderControl;
import com.elvovex.lib.cash.order.control.OrderException;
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
 * A delayed version of any OrderControl: every call waits for the delayer, then goes to the
 * wrapped control.
 */
public class OrderDelayControl implements OrderControl {

	/**
	 * The control that does the actual work; it is not checked for null, so a null one only fails
	 * with a NullPointerException on the first call, after the delay.
	 */
	private OrderControl control;
	private Delayer delayer;

	/**
	 * Uses a new DelayerImpl, so each wrapper built this way gets its own delayer instance instead
	 * of sharing one.
	 */
	public OrderDelayControl(OrderControl control) {
		this(control, new DelayerImpl());
	}

	/**
	 * Lets the caller pass its own Delayer, for instance one instance shared by several wrappers;
	 * both arguments are stored as given, without null checks.
	 */
	public OrderDelayControl(OrderControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public void createExchange(Logon logon, Exchange exchange) throws OrderException, IOException {
		// The delay comes before the create call, so a failing delay leaves nothing created.
		delayer.delay();
		control.createExchange(logon, exchange);
	}

	@Override
	public void createOrder(Logon logon, Order order) throws OrderException, IOException {
		delayer.delay();
		control.createOrder(logon, order);
	}

	@Override
	public Exchange getExchange(Logon logon, long id) throws OrderException, IOException {
		delayer.delay();
		return control.getExchange(logon, id);
	}

	@Override
	public Exchange getExchange(Logon logon, String identifier) throws OrderException, IOException {
		delayer.delay();
		return control.getExchange(logon, identifier);
	}

	@Override
	public ExchangeList getExchangeList(Logon logon, long start, long limit) throws OrderException, IOException {
		// start and limit are passed on untouched; any paging rules belong to the wrapped control.
		delayer.delay();
		return control.getExchangeList(logon, start, limit);
	}

	@Override
	public long getExchangeSize(Logon logon) throws OrderException, IOException {
		delayer.delay();
		return control.getExchangeSize(logon);
	}

	@Override
	public String getLicenseCode(Logon logon, Order order) throws OrderException, IOException {
		// License codes come only from the wrapped control; this method adds nothing but the wait.
		delayer.delay();
		return control.getLicenseCode(logon, order);
	}

	@Override
	public String getLicenseCode(Logon logon, Product product, Account purchaser, String identifier) throws OrderException, IOException {
		delayer.delay();
		return control.getLicenseCode(logon, product, purchaser, identifier);
	}

	@Override
	public Order getOrder(Logon logon, long id) throws OrderException, IOException {
		delayer.delay();
		return control.getOrder(logon, id);
	}

	@Override
	public OrderList getOrderList(Logon logon, long start, long limit) throws OrderException, IOException {
		delayer.delay();
		return control.getOrderList(logon, start, limit);
	}

	@Override
	public OrderList getOrderList(Logon logon, DateTime from, DateTime to, long start, long limit) throws OrderException, IOException {
		// The from/to range and paging values are forwarded as given; no check that from precedes
		// to is made here.
		delayer.delay();
		return control.getOrderList(logon, from, to, start, limit);
	}

	@Override
	public OrderList getOrderList(Logon logon, Account purchaser, Account referrer, Account organization, long start, long limit) throws OrderException, IOException {
		delayer.delay();
		return control.getOrderList(logon, purchaser, referrer, organization, start, limit);
	}

	@Override
	public long getOrderSize(Logon logon) throws OrderException, IOException {
		delayer.delay();
		return control.getOrderSize(logon);
	}

	@Override
	public long getOrderSize(Logon logon, DateTime from, DateTime to) throws OrderException, IOException {
		delayer.delay();
		return control.getOrderSize(logon, from, to);
	}

	@Override
	public long getOrderSize(Logon logon, Account purchaser, Account referrer, Account organization) throws OrderException, IOException {
		delayer.delay();
		return control.getOrderSize(logon, purchaser, referrer, organization);
	}

	@Override
	public PurchaseList getPurchaseList(Logon logon, Account account, long start, long limit) throws OrderException, IOException {
		delayer.delay();
		return control.getPurchaseList(logon, account, start, limit);
	}

	@Override
	public long getPurchaseSize(Logon logon, Account account) throws OrderException, IOException {
		delayer.delay();
		return control.getPurchaseSize(logon, account);
	}

	@Override
	public void removeExchange(Logon logon, Exchange exchange) throws OrderException, IOException {
		// As with create, the removal only happens once the delay has returned.
		delayer.delay();
		control.removeExchange(logon, exchange);
	}

	@Override
	public void removeOrder(Logon logon, Order order) throws OrderException, IOException {
		delayer.delay();
		control.removeOrder(logon, order);
	}

	@Override
	public void updateExchange(Logon logon, Exchange exchange) throws OrderException, IOException {
		delayer.delay();
		control.updateExchange(logon, exchange);
	}

	@Override
	public void updateOrder(Logon logon, Order order) throws OrderException, IOException {
		delayer.delay();
		control.updateOrder(logon, order);
	}

}
