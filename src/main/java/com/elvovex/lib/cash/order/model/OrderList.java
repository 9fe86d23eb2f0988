package com.elvovex.lib.cash.order.model;

import java.util.ArrayList;

/**
 * A list of orders.
 */
public class OrderList extends ArrayList<Order> {
}
