package com.elvovex.lib.role.clan.model;

import java.util.ArrayList;

/**
 * A list of portraits. Also has some convenience methods for getting a certain
 * portrait from the list etc.
 * 
 */
public class PortraitList extends ArrayList<Portrait> {

	/**
	 * Get the portrait of a certain clan.
	 * @param clan the clan.
	 * @return the portrait or null if not available.
	 */
	public Portrait get(Clan clan) {
		// A null clan yields null rather than an exception.
		if (clan != null) {
			long id = clan.getId();
			for (int i = 0; i < this.size(); i++) {
				Portrait object = this.get(i);
				if (object != null) {
					// Portraits are matched by their own id against the clan id, so a portrait is
					// expected to share its clan's id; null entries are skipped and the first
					// match wins.
					if (object.getId() == id) {
						return object;
					}
				}
			}
		}

		// not found
		return null;
	}

} // class PortraitList
