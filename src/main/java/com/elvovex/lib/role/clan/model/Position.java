package com.elvovex.lib.role.clan.model;

/**
 * The position of a member in a clan. It travels as its ordinal, so the order is part of the wire format.
 */
public enum Position {
	/**
	 * Add new positions only at the end. Reordering or removing one changes the ordinals already
	 * written by PositionIO.
	 */
	ADMIN, MEMBER
}
