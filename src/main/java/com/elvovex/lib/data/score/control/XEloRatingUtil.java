package com.elvovex.lib.data.score.control;

import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.role.user.model.Account;

/**
 * Extended Elo ratings: a rating together with its volatility, for games of two or more players, as
 * KranRatingUtil computes them. An account without a rating starts where every new player starts,
 * so every screen shows an unrated account alike.
 */
public final class XEloRatingUtil {

	private XEloRatingUtil() { /* prevents instantiation */ }

	/**
	 * Returns the starting rating of the account: no competitions yet.
	 */
	public static Rating create(Account account) {
		// The same start as RatingUtil.create, since both call KranRatingUtil.create, so an
		// unrated account shows the same rating everywhere.
		return KranRatingUtil.create(account);
	}

}
