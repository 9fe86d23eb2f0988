/*
 * Service contract for reading the scores of accounts. Each method takes a Logon first, which
 * ScoreManager fills in from its session. ScoreClientControl numbers the methods 0 to 3 in their
 * declared order, so reordering them here changes the wire format.
 */
package com.elvovex.lib.data.score.control;

import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.data.score.model.RankingList;
import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.data.score.model.RatingList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The score service: rankings and ratings of accounts.
 */
public interface ScoreControl {

	public Ranking getRanking(Logon logon, Account account) throws IOException;

	public Rating getRating(Logon logon, Account account) throws IOException;

	public RankingList getRankingList(Logon logon, long start, long limit) throws IOException;

	public RatingList getRatingList(Logon logon, AccountList accounts) throws IOException;

}
