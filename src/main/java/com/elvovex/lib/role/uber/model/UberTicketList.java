package com.elvovex.lib.role.uber.model;

import java.util.ArrayList;

/**
 * Uber ticket list object.
 */
public class UberTicketList extends ArrayList<UberTicket> {
}
