package com.fentador.androidlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fentador.android.control.Configuration;
import com.fentador.android.control.Settings;
import com.fentador.android.view.AndroidWorker;
import com.fentador.android.view.FilterDialog;
import com.fentador.android.view.JoinListView;
import com.fentador.core.control.GameUtil;
import com.google.ads.GoogleAdView;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameFilter;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.mode.control.ModeManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

/** The multi join screen. Displays a list of games of other players the
 * user can join. Game selection takes the user off to the next screen 
 * through an intent. */
public class MultiJoinActivity extends Activity implements JoinListView.OnGameListener {

	/**
	 * Shared logger name, so both multiplayer screens log under the same category.
	 */
	private static Logger logger = Logger.getLogger("com.fentador.android");
	
	/** My realm. */
	private long realmId;
	/**
	 * Last unfiltered list loaded by the worker; filter() reads it, so it must be set before a
	 * filter is applied.
	 */
	private GameList games;
	
	private JoinListView joinListView;
	private TextView filterActiveView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set the full screen flag if requested
		if (Settings.isFullScreen(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// construct view
		setContentView(R.layout.activity_multi_join);
		
		// get my realm
		realmId = 1;
		
		joinListView = (JoinListView) findViewById(R.id.join_list);
		joinListView.setup();
		joinListView.setOnGameListener(this);
		
		filterActiveView = (TextView) findViewById(R.id.filter_active);
		
		// listen to filter button actions
        Button filterButton = (Button) findViewById(R.id.button_filter);
		filterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	// show filter dialog
        		final FilterDialog filterDialog = new FilterDialog(MultiJoinActivity.this);
        		filterDialog.setOnActionListener(new FilterDialog.OnActionListener() {
					public void onFilter() {
						filterDialog.dismiss();
						// apply filter
						MainApp app = (MainApp) getApplicationContext();
						app.setFilter(filterDialog.getFilter());
						filter();
					}
					public void onCancel() {
						filterDialog.dismiss();
					}
				});
        		filterDialog.show();
        		// load current filter
        		try {
        			// load filter settings
    				MainApp app = (MainApp) getApplicationContext();
    				BitGroup filter = app.getFilter();
    				filterDialog.setFilter(filter);
    			} catch (Exception error) {
    				logger.log(Level.WARNING, "Error obtaining data.", error);
    			}
            }
        });
		
		// listen to chat button action
        Button chatButton = (Button) findViewById(R.id.button_chat);
        chatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	// start next activity
            	Intent intent = new Intent(MultiJoinActivity.this, MultiChatActivity.class);
        		startActivity(intent);
            }
        });
		
		GoogleAdView adView = (GoogleAdView) findViewById(R.id.adview);
        Configuration.display(adView);
	}

	/** Callback function when a game is clicked. */
	public void onGame(Game game) {
		// close this activity
		finish();
		
		// start next activity
    	Intent intent = new Intent(this, MultiSelectActivity.class);
		// Extra keys are built from the target's package name, so MultiSelectActivity must read
		// the same "<package>.Manager" and "<package>.Game" keys.
		intent.putExtra(MultiSelectActivity.class.getPackage().getName() + ".Manager", realmId);
		intent.putExtra(MultiSelectActivity.class.getPackage().getName() + ".Game", game.getId());
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// An invalid app state ends the screen before any loading starts.
		if (!((MainApp)getApplicationContext()).isValid()) {
			finish();
		} else {
			// schedule a worker
			AndroidWorker worker = new AndroidWorker(this) {
				
				@Override
				public Object work() throws Exception {
					// get the mode manager for my realm
					MainApp app;
					ModeManager manager;
					
					app = (MainApp) getApplicationContext();
					manager = app.getCoordinator().getModeManager(realmId);
					
					// filter for all games EXCEPT my own
					GameFilter filter = new GameFilter();
					// Excludes games of my own account, so only other players' games are offered
					// for joining.
					filter.setExclusion(manager.getAccount());
					// NOTE: Filter out the closed and ended games!
					BitGroup conditionMask = new BitGroup();
					conditionMask.setOn(GameUtil.CONDITION_BIT_CLOSED, true);
					conditionMask.setOn(GameUtil.CONDITION_BIT_ENDED, true);
					filter.setConditionMask(conditionMask);
					BitGroup conditionSet = new BitGroup();
					conditionSet.setOn(GameUtil.CONDITION_BIT_CLOSED, false);
					conditionSet.setOn(GameUtil.CONDITION_BIT_ENDED, false);
					filter.setConditionSet(conditionSet);
			
					// Fetches every matching game at once, from index 0 up to Integer.MAX_VALUE;
					// there is no paging.
					GameList list = manager.getGameList(filter, 0, Integer.MAX_VALUE);
					
					// sort depending on turn and turn time
					Collections.sort(list, new Comparator<Game>() {
						public int compare(Game g1, Game g2) {
							// sort by turn ascending
							int t1 = GameUtil.getTurn(g1);
							int t2 = GameUtil.getTurn(g2);
							if (t1 < t2) return -1;
							if (t1 > t2) return 1;
							
							// 2nd round to decide, sort by turn time ascending
							t1 = GameUtil.getTurnTime(g1);
							t2 = GameUtil.getTurnTime(g2);
							if (t1 < t2) return -1;
							if (t1 > t2) return 1;
							
							// 3rd round to decide, sort by no of players descending
							long p1 = g1.getPlayers();
							long p2 = g2.getPlayers();
							if (p1 < p2) return 1;
							if (p1 > p2) return -1;
							
							// just in case all properties are identical
							return 0;
						}
					});
					
					return list;
				}
				
				@Override
				public void show(Object result) {
					// Keeps the full sorted list so a later filter change can re-filter it without
					// reloading.
					games = (GameList) result;
					MultiJoinActivity.this.filter();
				}
				
				@Override
				public void onError() {}
			};
			worker.start();
		}
	}
	
	/**
	 * Rebuilds the visible list from games using the app-wide filter bits. A null filter shows
	 * everything and hides the active-filter indicator.
	 */
	private void filter() {
		GameList filteredGames;
		
		// nothing to show until the worker has loaded the list
		if (games == null) return;
		
		// filter list (show all if no filter is set)
		filteredGames = new GameList();
		MainApp app = (MainApp) getApplicationContext();
		BitGroup filter = app.getFilter();
		if (filter != null) {
			// A game is kept only if it passes both the state check and the turn-time check.
			for (int i=0; i<games.size(); i++) {
				Game game = games.get(i);
				int turn = GameUtil.getTurn(game);
				int turnTime = GameUtil.getTurnTime(game);

				// filter by game state (not started or running)
				if ((turn == 0) && !filter.isOn(GameUtil.FILTER_NOT_STARTED)) continue;
				if ((turn > 0) && !filter.isOn(GameUtil.FILTER_RUNNING)) continue;

				// game has started or not, turn time matters
				if ((turnTime < 3600) && !filter.isOn(GameUtil.FILTER_LESS_THAN_1_HOUR)) continue;
				if ((turnTime > 3600) && !filter.isOn(GameUtil.FILTER_MORE_THAN_1_HOUR)) continue;
				
				// not filtered out, ok to show
				filteredGames.add(game);
			}
			// we're using a filter, show indicator
			filterActiveView.setVisibility(View.VISIBLE);
		} else {
			// show all (no filter)
			filteredGames = games;
			filterActiveView.setVisibility(View.GONE);
		}
		
		// display games
		joinListView.update(filteredGames);
	}
	
	public void onClickBack(View view) {
        finish();
    }
}
