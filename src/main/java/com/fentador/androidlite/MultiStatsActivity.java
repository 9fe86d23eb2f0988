/*
 * Shows a paged ranking list for one score manager, together with ratings for the accounts on the
 * current page. start holds the offset of the first shown row; the prev and next buttons move it
 * by the view's row count and then call updateRankings. The first load waits until the window
 * first gains focus, tracked by loaded. Tapping a user in the list opens a user dialog through the
 * RankingsView listener.
 */
package com.fentador.androidlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.fentador.android.control.Configuration;
import com.fentador.android.control.Settings;
import com.fentador.android.view.RankingsView;
import com.fentador.android.view.UserDialog;
import com.google.ads.GoogleAdView;
import com.elvovex.lib.data.score.control.ScoreManager;
import com.elvovex.lib.data.score.model.RankingList;
import com.elvovex.lib.data.score.model.RatingList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.text.translate.Translator;

import java.io.IOException;

public class MultiStatsActivity extends Activity implements RankingsView.OnUserListener {

	private long scoreId;
	/**
	 * Zero-based offset of the first row shown. With 10 rows, next moves 0 to 10, and prev from 5
	 * is clamped to 0.
	 */
	private long start = 0;
	/**
	 * Ensures the first fetch happens once, although focus changes many times.
	 */
	private boolean loaded = false;
	
	private Button prevButton;
	private Button nextButton;
	
	private RankingsView rankingsView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Settings.isFullScreen(this)) {
			//full screen
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_multi_stats);

		//get params
		scoreId = getIntent().getLongExtra(MultiMenuActivity.class.getPackage().getName()+".Manager", 0);

		//init ranking view
		rankingsView = (RankingsView)findViewById(R.id.ranking_list);
		rankingsView.setup();
		rankingsView.setOnUserListener(this);
		
		//init prev/next buttons
		prevButton = (Button)findViewById(R.id.button_prev);
		nextButton = (Button)findViewById(R.id.button_next);
		
		//prev button
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start -= rankingsView.getNumberOfRows();
				if (start < 0) start = 0;
				updateRankings();
			}
		});

		//next button
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start += rankingsView.getNumberOfRows();
				updateRankings(); //TODO check if there is more...
			}
		});

		//show ad banner(!)
		Configuration.display((GoogleAdView)findViewById(R.id.adview));
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		//update once the window first has focus
		if (hasFocus && !loaded) {
			// Set before fetching, so later focus changes, such as closing the error dialog, do
			// not refetch.
			loaded = true;
			updateRankings();
		}
	}

	private void updateRankings() {
		int numRows = rankingsView.getNumberOfRows();
		
		try {
			MainApp app = (MainApp)getApplicationContext();
			ScoreManager manager = app.getCoordinator().getScoreManager(scoreId);
			// Fetches numRows rankings from start, then ratings for exactly those accounts.
			RankingList rankings = manager.getRankingList(start, numRows);
			RatingList ratings = manager.getRatingList(rankings.getAccounts());
			rankingsView.display(rankings, ratings);
			// Prev is hidden on the first page; next stays visible.
			prevButton.setVisibility((start > 0) ? View.VISIBLE : View.INVISIBLE);
		}
		catch (IOException e) {
			// On an IOException the translated message is shown; Retry runs updateRankings again
			// with the same start, and Cancel leaves the current display as it is.
			new AlertDialog.Builder(MultiStatsActivity.this)
			.setTitle(com.fentador.androidlite.R.string.error_title)
			.setMessage(Translator.getString(e.getMessage()))
			.setPositiveButton(R.string.button_retry_text, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					updateRankings();
				}
			})
			.setNegativeButton(R.string.button_cancel_text, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) { 
					//do nothing
				}
			})
			.show();			
		}
	}

	/* listener */

	@Override
	public void onUser(Account account) {
		// Called by the rankings view when a user is chosen; shows that account in a dialog.
		UserDialog.display(this, account);
	}
	
	/* application procedure */

	@Override
	protected void onResume() {
		super.onResume();

		//check authentication
		MainApp app = (MainApp)getApplicationContext();
		// On every resume the activity closes itself once the app reports it is no longer valid.
		if (!app.isValid()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		//clear listener
		rankingsView.setOnUserListener(null);
		rankingsView.cleanup();
		rankingsView = null;
	}

	/* button listener */
	
	public void onClickBack(View v) {
		finish();
	}
	
}
