package com.elvovex.lib.cash.order.model;

import java.util.ArrayList;

/**
 * A list of exchanges.
 */
public class ExchangeList extends ArrayList<Exchange> {
}
