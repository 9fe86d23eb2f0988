package com.elvovex.lib.cash.product.model;

import java.util.ArrayList;

/**
 * A list of ownerships.
 */
public class OwnershipList extends ArrayList<Ownership> {
}
