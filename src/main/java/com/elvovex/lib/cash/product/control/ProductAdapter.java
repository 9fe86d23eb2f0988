package com.elvovex.lib.cash.product.control;

/**
 * Server-side access to the products accounts own, handed to game engines through their store.
 */
public interface ProductAdapter {

}
