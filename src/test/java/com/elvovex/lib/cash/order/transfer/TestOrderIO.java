/*
 * Fills an Order with a buyer, product, exchange, status and two transactions, writes it with
 * OrderIO into a byte array, reads it back and checks a few fields directly. Full coverage comes
 * from writing the read order again and comparing bytes, so any field that OrderIO drops or alters
 * shows up as a mismatch.
 */
package com.elvovex.lib.cash.order.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.elvovex.lib.base.io.impl.ByteArrayInput;
import com.elvovex.lib.base.io.impl.ByteArrayOutput;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.cash.order.model.Exchange;
import com.elvovex.lib.cash.order.model.ExchangeType;
import com.elvovex.lib.cash.order.model.Order;
import com.elvovex.lib.cash.order.model.OrderStatus;
import com.elvovex.lib.cash.order.model.Transaction;
import com.elvovex.lib.cash.order.model.TransactionList;
import com.elvovex.lib.cash.product.model.Product;
import com.elvovex.lib.role.user.model.Account;

import org.junit.Test;

import java.io.IOException;

/**
 * An order with its transactions reads back as it was written.
 */
public class TestOrderIO {

	private static byte[] bytes(Order order) throws IOException {
		ByteArrayOutput output = new ByteArrayOutput();
		OrderIO.write(output, order);
		// Closes before toByteArray so the returned array is the complete encoding.
		output.close();
		return output.toByteArray();
	}

	@Test
	public void orderWithTransactionsReadsBackEqual() throws IOException {
		Order order = new Order();
		order.setId(12);
		order.setBuyer(new Account(3, "buyer"));
		order.setFirstName("Ann");
		order.setCountry("NZ");
		order.setDateTime(new DateTime(1700000000000L));
		Product product = new Product();
		product.setId(2);
		product.setName("standalone");
		order.setProduct(product);
		// With price 499 and quantity 2 the test expects a total of 998 after the round trip, that
		// is 499 × 2.
		order.setPrice(499);
		order.setQuantity(2);
		order.setStatus(OrderStatus.COMPLETING);
		Exchange exchange = new Exchange();
		exchange.setName("exchange");
		exchange.setExchangeType(ExchangeType.PAYPAL);
		order.setExchange(exchange);
		order.setIdentifier("TX-1");
		TransactionList transactions = new TransactionList();
		transactions.add(new Transaction(new DateTime(1700000001000L), "Notification", "pending"));
		// Transactions are checked by position, so this second one must stay at index 1 on the way
		// back.
		transactions.add(new Transaction(new DateTime(1700000002000L), "Response", "VERIFIED"));
		order.setTransactions(transactions);

		byte[] written = bytes(order);
		Order read = OrderIO.read(new ByteArrayInput(written));

		assertEquals(2, read.getTransactions().size());
		assertEquals(new DateTime(1700000002000L), read.getTransactions().get(1).getDateTime());
		assertEquals("VERIFIED", read.getTransactions().get(1).getInformation());
		assertEquals(OrderStatus.COMPLETING, read.getStatus());
		assertEquals(998, read.getTotal());
		// every field: the order read back writes the same bytes
		assertArrayEquals(written, bytes(read));
	}

}
