package com.elvovex.lib.data.score.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.data.score.model.RankingList;
import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.data.score.model.RatingList;
import com.elvovex.lib.role.user.model.Account;

import org.junit.Test;

/**
 * The rating rules: the start of an unrated account, and the ratings after a win, a loss and a
 * draw.
 */
public class TestRatingUtil {

	private static final Account A = new Account(1, "a");
	private static final Account B = new Account(2, "b");

	/** Rates one game of A against B, where A finished at rank a and B at rank b. */
	private static RatingList play(long a, long b) {
		RankingList rankings = new RankingList();
		rankings.add(ranking(A, a));
		rankings.add(ranking(B, b));
		// An empty prior list means neither account has a rating yet.
		return KranRatingUtil.getNewRatings(rankings, new RatingList());
	}

	private static Ranking ranking(Account account, long rank) {
		Ranking ranking = new Ranking();
		ranking.setAccount(account);
		ranking.setRank(rank);
		return ranking;
	}

	private static Rating of(RatingList ratings, Account account) {
		for (Rating rating : ratings) {
			if (account.equals(rating.getAccount())) {
				return rating;
			}
		}
		// Fails with the username when the account has no rating in the list.
		throw new AssertionError(account.getUsername());
	}

	@Test
	public void startWinLossDraw() {
		// an unrated account starts alike on every screen
		Rating[] starts = {RatingUtil.create(A), XEloRatingUtil.create(A), KranRatingUtil.create(A)};
		// All three utilities must give the same start, so an unrated account looks alike
		// everywhere.
		for (Rating start : starts) {
			assertEquals(A, start.getAccount());
			assertEquals(KranRatingUtil.INITIAL_RATING, start.getRating(), 0);
			assertEquals(KranRatingUtil.INITIAL_VOLATILITY, start.getVolatility(), 0);
			assertEquals(0, start.getCompetitions());
		}

		// A wins, B loses: the winner rates above the loser, each game counts once
		RatingList win = play(1, 2);
		assertTrue(of(win, A).getRating() > of(win, B).getRating());
		assertEquals(1, of(win, A).getCompetitions());
		assertEquals(1, of(win, B).getCompetitions());

		// the reverse result mirrors it
		RatingList loss = play(2, 1);
		// The tolerance allows for rounding when mirrored results are computed in doubles.
		assertEquals(of(win, A).getRating(), of(loss, B).getRating(), 1e-9);
		assertEquals(of(win, B).getRating(), of(loss, A).getRating(), 1e-9);

		// a draw between equals leaves them equal, between the winner and the loser
		RatingList draw = play(1, 1);
		assertEquals(of(draw, A).getRating(), of(draw, B).getRating(), 1e-9);
		// The draw must land strictly between the win and the loss.
		assertTrue(of(draw, A).getRating() < of(win, A).getRating());
		assertTrue(of(draw, A).getRating() > of(win, B).getRating());
	}

}
