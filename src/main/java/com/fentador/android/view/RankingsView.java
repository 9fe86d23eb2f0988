/*
 * Standings list that turns each ranking into a clickable text row and adds the matching rating
 * and game count when one is found. display rebuilds the rows on each call. A click hands the
 * row's account to the listener if one is set. getNumberOfRows gives callers a fixed page size;
 * display itself shows every ranking it is given.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.core.control.Texter;
import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.data.score.model.RankingList;
import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.data.score.model.RatingList;
import com.elvovex.lib.role.user.model.Account;

/**
 * A page of the standings: one row per ranking with rank, player, rating and games; a tap on a
 * row reports its account.
 */
public class RankingsView extends LinearLayout {

	private static final int ROWS = 10;

	private OnUserListener listener;

	public RankingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup() {
		setOrientation(VERTICAL);
	}

	public int getNumberOfRows() {
		return ROWS;
	}

	public void display(RankingList rankings, RatingList ratings) {
		removeAllViews();
		for (int i = 0; i < rankings.size(); i++) {
			final Ranking ranking = rankings.get(i);
			Rating rating = null;
			// Linear search by account: if several ratings match, the last one wins, and with none
			// the row shows only the rank and the name.
			for (int j = 0; j < ratings.size(); j++) {
				if (ranking.getAccount().equals(ratings.get(j).getAccount())) rating = ratings.get(j);
			}
			TextView row = new TextView(getContext());
			row.setPadding(8, 8, 8, 8);
			row.setTextColor(0xffeeeeee);
			row.setText(ranking.getRank() + ". " + ranking.getAccount().getUsername()
				+ (rating != null ? "  " + Texter.ratingText(rating.getRating()) + "  " + rating.getCompetitions() : ""));
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// The listener is read at click time, so it may be set after display.
					if (listener != null) listener.onUser(ranking.getAccount());
				}
			});
			addView(row);
		}
	}

	public void cleanup() {
		removeAllViews();
	}

	public void setOnUserListener(OnUserListener listener) {
		this.listener = listener;
	}

	public interface OnUserListener {
		public void onUser(Account account);
	}
}
