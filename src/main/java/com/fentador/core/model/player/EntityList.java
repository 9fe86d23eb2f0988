package com.fentador.core.model.player;

import com.elvovex.lib.role.user.model.AccountList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * EntityList.
 */
public class EntityList extends ArrayList<Entity> implements Serializable {

	/**
	 * The accounts of the joined players (entities with an account).
	 */
	public AccountList getAccounts() {
		AccountList accounts = new AccountList();
		// Order follows the entity list; entities without an account are left out.
		for (int i = 0; i < size(); i++) {
			if (get(i).getAccount() != null) {
				accounts.add(get(i).getAccount());
			}
		}
		return accounts;
	}

}
