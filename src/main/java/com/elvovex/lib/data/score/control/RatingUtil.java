package com.elvovex.lib.data.score.control;

import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.role.user.model.Account;

/**
 * Ratings as the score service keeps them. Its rating system is the one of KranRatingUtil, so an
 * account without a rating is shown as that system starts every new player.
 */
public final class RatingUtil {

	private RatingUtil() { /* prevents instantiation */ }

	/**
	 * Returns the starting rating of the account: no competitions yet.
	 */
	public static Rating create(Account account) {
		// Delegates so that the score service and XEloRatingUtil start an unrated account at the
		// same rating.
		return KranRatingUtil.create(account);
	}

}
