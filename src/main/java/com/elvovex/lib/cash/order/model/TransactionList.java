package com.elvovex.lib.cash.order.model;

import java.util.ArrayList;

/**
 * A list of transactions.
 */
public class TransactionList extends ArrayList<Transaction> {
}
