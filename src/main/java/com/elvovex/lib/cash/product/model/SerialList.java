package com.elvovex.lib.cash.product.model;

import java.util.ArrayList;

/**
 * A list of serials.
 */
public class SerialList extends ArrayList<Serial> {
}
