package com.elvovex.lib.role.clan.model;

import java.util.ArrayList;

/**
 * Clan list object.
 * 
 */
public class ClanList extends ArrayList<Clan> {

	/** Default constructor. */
	public ClanList() {
		// Same as ArrayList's default: empty, with the default capacity.
		super();
	}
	
	/** Constructs with given initial capacity. */
	public ClanList(int initialCapacity) {
		// Capacity only presizes the backing array; the list still starts empty.
		super(initialCapacity);
	}

} // class Clan List
