// Stand-in for the game's server, which is not part of the project: its scores (rankings and
// ratings).
package com.fentador.server;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.score.control.KranRatingUtil;
import com.elvovex.lib.data.score.control.ScoreAdapter;
import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.data.score.model.RankingList;
import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.data.score.model.RatingList;
import com.elvovex.lib.data.score.transfer.RankingIO;
import com.elvovex.lib.data.score.transfer.RankingListIO;
import com.elvovex.lib.data.score.transfer.RatingIO;
import com.elvovex.lib.data.score.transfer.RatingListIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the game's server: a score service (con/score1) in memory, for ScoreClientControl
 * (codes 0 getRanking, 1 getRating, 2 getRankingList, 3 getRatingList). Ratings come only from
 * reported games (KranRatingUtil); an account without one has none (null) and stands in the
 * standings at the rating every new player starts with. The standings rank every account by
 * rating, ties in the order of registration.
 */
public class ScoreService implements IOHandler, ScoreAdapter {

	private static Logger logger = Logger.getLogger("com.fentador.server");

	private UserService users;
	private Map<Account, Rating> ratings = new HashMap<Account, Rating>();

	public ScoreService(UserService users) {
		this.users = users;
	}

	@Override
	public void handle(Input input, Output output) throws IOException {
		try {
			int method = input.readByte();
			LogonIO.read(input);
			switch (method) {
			case 0: { // getRanking(Logon, Account)
				Account account = AccountIO.read(input);
				input.close();
				Ranking reply = null;
				for (Ranking ranking : getRankings()) {
					if (ranking.getAccount().equals(account)) reply = ranking;
				}
				RankingIO.write(output, reply);
				break;
			}
			case 1: { // getRating(Logon, Account)
				Account account = AccountIO.read(input);
				input.close();
				RatingIO.write(output, getRating(account));
				break;
			}
			case 2: { // getRankingList(Logon, long, long)
				long start = input.readLong();
				long limit = input.readLong();
				input.close();
				RankingList rankings = getRankings();
				RankingList page = new RankingList();
				for (long i = start; i < rankings.size() && i < start + limit; i++) {
					page.add(rankings.get((int) i));
				}
				RankingListIO.write(output, page);
				break;
			}
			case 3: { // getRatingList(Logon, AccountList)
				AccountList accounts = AccountListIO.read(input);
				input.close();
				RatingList list = new RatingList();
				for (int i = 0; i < accounts.size(); i++) {
					Rating rating = getRating(accounts.get(i));
					list.add(rating != null ? rating : KranRatingUtil.create(accounts.get(i)));
				}
				RatingListIO.write(output, list);
				break;
			}
			default:
				throw new RuntimeException("Method not implemented: " + method);
			}
			output.close();
		} catch (IOException e) {
			logger.log(Level.WARNING, "Processing problem.", e);
		} finally {
			IOUtil.closeResources(input, output);
		}
	}

	public synchronized Rating getRating(Account account) {
		return ratings.get(account);
	}

	/** Rates a finished game: the new ratings of its players from their ranks. */
	public synchronized void rate(RankingList rankings) {
		RatingList list = new RatingList();
		for (int i = 0; i < rankings.size(); i++) {
			Account account = rankings.get(i).getAccount();
			list.add(ratings.containsKey(account) ? ratings.get(account) : KranRatingUtil.create(account));
		}
		RatingList rated = KranRatingUtil.getNewRatings(rankings, list);
		for (int i = 0; i < rated.size(); i++) {
			ratings.put(rated.get(i).getAccount(), rated.get(i));
		}
	}

	/** Every account by rating, ties in the order of registration. */
	private synchronized RankingList getRankings() {
		AccountList accounts = users.getAccountList(0, users.getAccountSize());
		RankingList rankings = new RankingList();
		while (accounts.size() > 0) {
			int best = 0;
			for (int i = 1; i < accounts.size(); i++) {
				if (value(accounts.get(i)) > value(accounts.get(best))) best = i;
			}
			Ranking ranking = new Ranking();
			ranking.setId(accounts.get(best).getId());
			ranking.setAccount(accounts.get(best));
			ranking.setRank(rankings.size() + 1);
			rankings.add(ranking);
			accounts.remove(accounts.get(best));
		}
		return rankings;
	}

	private double value(Account account) {
		Rating rating = ratings.get(account);
		return rating != null ? rating.getRating() : KranRatingUtil.INITIAL_RATING;
	}

}
