package com.elvovex.lib.data.score.model;

import com.elvovex.lib.role.user.model.AccountList;

import java.util.ArrayList;

/**
 * A list of rankings, in rank order as the score service returns them.
 */
public class RankingList extends ArrayList<Ranking> {

	/**
	 * Returns the accounts of the rankings, in the same order.
	 */
	public AccountList getAccounts() {
		AccountList accounts = new AccountList();
		for (Ranking ranking : this) {
			// The order is kept, so entry i of the result belongs to ranking i. A null account is
			// added as it is.
			accounts.add(ranking.getAccount());
		}
		return accounts;
	}

}
