package com.elvovex.lib.data.score.control;

import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.data.score.model.RankingList;
import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.data.score.model.RatingList;
import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * A manager acts as a logged in session to the score service: it passes the session's logon
 * on to the control.
 */
public class ScoreManager {

	private ScoreControl control;
	private UserSession session;

	/**
	 * Both are kept as given; the logon is read at each call.
	 */
	public ScoreManager(ScoreControl control, UserSession session) {
		this.control = control;
		this.session = session;
	}

	/**
	 * Returns the ranking of the account, or null if it is not ranked.
	 */
	public Ranking getRanking(Account account) throws IOException {
		// The logon is fetched from the session at every call and never stored here.
		return control.getRanking(session.getLogon(), account);
	}

	/**
	 * Returns the rating of the account, or null if it has never been rated.
	 */
	public Rating getRating(Account account) throws IOException {
		return control.getRating(session.getLogon(), account);
	}

	/**
	 * Returns the rankings from the given start, at most limit of them.
	 */
	public RankingList getRankingList(long start, long limit) throws IOException {
		// start and limit are passed on as given; no range check is made here.
		return control.getRankingList(session.getLogon(), start, limit);
	}

	/**
	 * Returns the ratings of the given accounts (unrated accounts are left out).
	 */
	public RatingList getRatingList(AccountList accounts) throws IOException {
		// The result can be shorter than accounts, so match entries by account, not by position.
		return control.getRatingList(session.getLogon(), accounts);
	}

}
