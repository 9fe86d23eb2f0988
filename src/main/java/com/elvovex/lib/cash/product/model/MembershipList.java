package com.elvovex.lib.cash.product.model;

import java.util.ArrayList;

/**
 * A list of memberships.
 */
public class MembershipList extends ArrayList<Membership> {
}
