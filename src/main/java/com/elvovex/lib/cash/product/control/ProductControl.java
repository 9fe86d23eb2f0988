package com.elvovex.lib.cash.product.control;

/**
 * The product service (products, articles, memberships, ownerships and serials); the app makes
 * no call on it.
 */
public interface ProductControl {

}
