/*
 * Declares create, update, remove and lookup by long id or by String name for Exchange objects,
 * plus a paged list and a count; every operation may throw IOException.
 */
package com.elvovex.lib.cash.order.store;

import com.elvovex.lib.cash.order.model.Exchange;
import com.elvovex.lib.cash.order.model.ExchangeList;

import java.io.IOException;

/**
 * Store of the exchanges orders are paid through.
 */
public interface ExchangeDao {

	void setup() throws IOException;

	void create(Exchange object) throws IOException;

	void update(Exchange object) throws IOException;

	void remove(Exchange object) throws IOException;

	Exchange get(long id) throws IOException;

	Exchange get(String name) throws IOException;

	ExchangeList list(long start, long limit) throws IOException;

	long size() throws IOException;

}
