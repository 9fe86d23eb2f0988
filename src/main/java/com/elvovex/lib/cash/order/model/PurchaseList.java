package com.elvovex.lib.cash.order.model;

import java.util.ArrayList;

/**
 * A list of purchases.
 */
public class PurchaseList extends ArrayList<Purchase> {
}
