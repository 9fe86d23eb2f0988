/*
 * Calls a remote order service through an IOClient, using one channel per call. Every method
 * writes a request made of a code byte, the logon and its arguments, closes the output, then reads
 * a reply that starts with a success flag. False is followed by a message thrown as
 * OrderException; true is followed by the result, if the method has one. The codes run 0 to 20 in
 * the order the methods appear here, and the server must read each argument in the same order it
 * is written.
 */
package com.elvovex.lib.cash.order.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.cash.order.control.OrderControl;
import com.elvovex.lib.cash.order.control.OrderException;
import com.elvovex.lib.cash.order.model.Exchange;
import com.elvovex.lib.cash.order.model.ExchangeList;
import com.elvovex.lib.cash.order.model.Order;
import com.elvovex.lib.cash.order.model.OrderList;
import com.elvovex.lib.cash.order.model.PurchaseList;
import com.elvovex.lib.cash.order.transfer.ExchangeIO;
import com.elvovex.lib.cash.order.transfer.ExchangeListIO;
import com.elvovex.lib.cash.order.transfer.OrderIO;
import com.elvovex.lib.cash.order.transfer.OrderListIO;
import com.elvovex.lib.cash.order.transfer.PurchaseListIO;
import com.elvovex.lib.cash.product.model.Product;
import com.elvovex.lib.cash.product.transfer.ProductIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of an OrderControl using an IOClient: one channel per call, whose
 * method code is the position of the method in OrderControl.
 */
public class OrderClientControl implements OrderControl {

	/**
	 * The source of a fresh channel for each call; no channel is reused and no state is kept
	 * between calls.
	 */
	private IOClient client;

	public OrderClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public void createExchange(Logon logon, Exchange exchange) throws OrderException, IOException {
		// Stays null when open throws, so the finally block still runs.
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 0, create exchange; the server reads the logon and then the exchange after this
			// byte.
			output.writeByte((byte) 0);
			// Every request carries the logon right after the code byte.
			LogonIO.write(output, logon);
			ExchangeIO.write(output, exchange);
			// The request must be complete before getInput; with IONetClient, getInput is where
			// the request is sent and the reply awaited.
			output.close();

			Input input = channel.getInput();
			// False means refusal, and the message string follows instead of a result.
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			// The new id is read only after a true flag and is written back into the caller's
			// exchange object.
			exchange.setId(input.readLong());
		} finally {
			// Runs after success, refusal and I/O failure alike.
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void createOrder(Logon logon, Order order) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 1, create order; as with exchanges, the returned id is set into the given
			// order.
			output.writeByte((byte) 1);
			LogonIO.write(output, logon);
			OrderIO.write(output, order);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			order.setId(input.readLong());
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public Exchange getExchange(Logon logon, long id) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 2, exchange by numeric id; the reply carries the whole exchange after the flag.
			output.writeByte((byte) 2);
			LogonIO.write(output, logon);
			output.writeLong(id);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return ExchangeIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public Exchange getExchange(Logon logon, String identifier) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 3, exchange by identifier string instead of id.
			output.writeByte((byte) 3);
			LogonIO.write(output, logon);
			output.writeString(identifier);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return ExchangeIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public ExchangeList getExchangeList(Logon logon, long start, long limit) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 4, a page of exchanges: start then limit, each a long, for example 20 then 10.
			output.writeByte((byte) 4);
			LogonIO.write(output, logon);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return ExchangeListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getExchangeSize(Logon logon) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 5, the number of exchanges; the reply holds a single long after the flag.
			output.writeByte((byte) 5);
			LogonIO.write(output, logon);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return input.readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public String getLicenseCode(Logon logon, Order order) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 6, the licence code of a whole order sent by value; the reply is one string.
			output.writeByte((byte) 6);
			LogonIO.write(output, logon);
			OrderIO.write(output, order);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return input.readString();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public String getLicenseCode(Logon logon, Product product, Account purchaser, String identifier) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 7, a licence code from product, purchaser and identifier, written in that
			// order.
			output.writeByte((byte) 7);
			LogonIO.write(output, logon);
			ProductIO.write(output, product);
			AccountIO.write(output, purchaser);
			output.writeString(identifier);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return input.readString();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public Order getOrder(Logon logon, long id) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 8, an order by id.
			output.writeByte((byte) 8);
			LogonIO.write(output, logon);
			output.writeLong(id);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return OrderIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public OrderList getOrderList(Logon logon, long start, long limit) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 9, a page of all orders, with start and limit as in code 4.
			output.writeByte((byte) 9);
			LogonIO.write(output, logon);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return OrderListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public OrderList getOrderList(Logon logon, DateTime from, DateTime to, long start, long limit) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 10, orders in a time span; from and to are written before the paging pair, and
			// swapping them changes what the server reads.
			output.writeByte((byte) 10);
			LogonIO.write(output, logon);
			output.writeDateTime(from);
			output.writeDateTime(to);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return OrderListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public OrderList getOrderList(Logon logon, Account purchaser, Account referrer, Account organization, long start, long limit) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 11, orders by purchaser, referrer and organization, always all three in this
			// order.
			output.writeByte((byte) 11);
			LogonIO.write(output, logon);
			AccountIO.write(output, purchaser);
			AccountIO.write(output, referrer);
			AccountIO.write(output, organization);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return OrderListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getOrderSize(Logon logon) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 12, the count that matches code 9.
			output.writeByte((byte) 12);
			LogonIO.write(output, logon);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return input.readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getOrderSize(Logon logon, DateTime from, DateTime to) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 13, the count over the same span as code 10, without paging.
			output.writeByte((byte) 13);
			LogonIO.write(output, logon);
			output.writeDateTime(from);
			output.writeDateTime(to);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return input.readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getOrderSize(Logon logon, Account purchaser, Account referrer, Account organization) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 14, the count by the same three accounts as code 11.
			output.writeByte((byte) 14);
			LogonIO.write(output, logon);
			AccountIO.write(output, purchaser);
			AccountIO.write(output, referrer);
			AccountIO.write(output, organization);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return input.readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public PurchaseList getPurchaseList(Logon logon, Account account, long start, long limit) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 15, a page of the purchases of one account.
			output.writeByte((byte) 15);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return PurchaseListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getPurchaseSize(Logon logon, Account account) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 16, the count of that account's purchases.
			output.writeByte((byte) 16);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
			return input.readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void removeExchange(Logon logon, Exchange exchange) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 17, remove exchange; the reply is only the flag, and nothing that follows true
			// is read.
			output.writeByte((byte) 17);
			LogonIO.write(output, logon);
			ExchangeIO.write(output, exchange);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void removeOrder(Logon logon, Order order) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 18, remove order; the whole order is sent, not just its id.
			output.writeByte((byte) 18);
			LogonIO.write(output, logon);
			OrderIO.write(output, order);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void updateExchange(Logon logon, Exchange exchange) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 19, update exchange by sending its full current state; nothing is read back
			// into it.
			output.writeByte((byte) 19);
			LogonIO.write(output, logon);
			ExchangeIO.write(output, exchange);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void updateOrder(Logon logon, Order order) throws OrderException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 20, update order, the highest code; a new method would need a new code that the
			// server also knows.
			output.writeByte((byte) 20);
			LogonIO.write(output, logon);
			OrderIO.write(output, order);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new OrderException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

}
