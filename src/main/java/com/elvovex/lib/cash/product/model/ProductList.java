package com.elvovex.lib.cash.product.model;

import java.util.ArrayList;

/**
 * A list of products.
 */
public class ProductList extends ArrayList<Product> {
}
