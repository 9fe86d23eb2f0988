/*
 * Drives the single-player main menu: it offers a fixed demo game, continuing or deleting a saved
 * game, upgrade prompts for campaign and random games, and a link to the forums. onResume checks
 * storage each time the screen appears and shows either the panel for an existing save or the one
 * for no save, and it refreshes the played and won counters. The demo and continue handlers both
 * build a TurnSingleControl with a new WorldMachine, wrap it in a TurnManager stored in
 * GameActivity's static field, and start the game screen while this menu stays on the back stack.
 * The delete handler swaps the panels itself after clearing storage.
 */
package com.fentador.androidlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.android.control.Configuration;
import com.fentador.android.control.Settings;
import com.fentador.android.control.Statistic;
import com.fentador.android.control.StatisticLoader;
import com.fentador.android.control.Storage;
import com.fentador.core.control.WorldMachine;
import com.fentador.core.model.World;
import com.fentador.core.model.map.Map;
import com.fentador.core.model.player.Difficulty;
import com.fentador.core.model.player.Entity;
import com.fentador.core.store.MapLoader;
import com.google.ads.GoogleAdView;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.play.game.control.impl.turn.impl.TurnSingleControl;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SingleMenuActivity extends Activity {
	
	private static Logger logger = Logger.getLogger("com.fentador.android");

	/**
	 * Shown when a saved game exists; this and the following panel are always toggled together so
	 * exactly one is visible.
	 */
	private LinearLayout gameExistingPanel;
	private LinearLayout gameNonExistingPanel;
	private TextView gamesPlayed;
	private TextView gamesWon;
	private Button continueButton;
	private Button deleteButton;
	private Button demoButton;
	private Button campaignButton;
	private Button randomButton;
	private Button forumsButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// Window features must be requested before setContentView, which is why the title and
		// full-screen settings come ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Settings.isFullScreen(this)) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_single_menu);
		
		gameExistingPanel    = (LinearLayout) findViewById(R.id.menu_panel_game_existing);
		gameNonExistingPanel = (LinearLayout) findViewById(R.id.menu_panel_game_non_existing);
		
		gamesPlayed = (TextView) findViewById(R.id.menu_statistic_played);
		gamesWon = (TextView) findViewById(R.id.menu_statistic_won);
		continueButton = (Button) findViewById(R.id.menu_button_continue);
		deleteButton = (Button) findViewById(R.id.menu_button_delete);
		demoButton = (Button) findViewById(R.id.menu_button_demo);
		campaignButton = (Button) findViewById(R.id.menu_button_campaign);
		randomButton = (Button) findViewById(R.id.menu_button_random);
		forumsButton = (Button) findViewById(R.id.menu_button_forums);

		// add listener to buttons
		demoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View target) {
				// try collecting some garbage before firing up the game
				System.gc();
				System.runFinalization();
				System.gc();
				
				try {
					// load default map
					InputStream map_input = getAssets().open("map.dat");
					Map map = MapLoader.load(map_input);
					map_input.close();

					// setup world
					World world = World.create("Game", map, map.getScenarioList().get(2)); // note: only for demo, don't start full game android version!
					// The demo turns off management, diplomacy and messaging regardless of any
					// user choice.
					world.getSetup().setNoManagement(true);
					world.getSetup().setNoDiplomacy(true);
					world.getSetup().setNoMessaging(true);

					// setup for single player
					Entity entity = world.getEntityList().get(10); // note: only for demo, don't start full game android version!
					Difficulty difficulty = Difficulty.EASY;  
					WorldMachine.setup(world, entity, difficulty);
					TurnSingleControl control = new TurnSingleControl(world, new WorldMachine()); 

					// create a manager
					TurnManager manager = new TurnManager(control);
					// Unlike the continue path, the manager here is started before the game screen
					// opens.
					manager.start();
					
					// set global game manager
					GameActivity.manager = manager;

					// update statistic
					Statistic statistic = StatisticLoader.getStatistic(SingleMenuActivity.this);
					statistic.setGamesPlayed(statistic.getGamesPlayed()+1);
					// Starting the demo counts as a played game in the saved statistics.
					StatisticLoader.persistStatistic(SingleMenuActivity.this, statistic);
					
					// fire up game
					SingleMenuActivity.this.startActivity(new Intent(SingleMenuActivity.this, GameActivity.class));
				} catch (Exception e) {
					// Any failure while loading the map or starting the demo is only logged;
					// nothing is shown to the user.
					logger.log(Level.SEVERE, "Demo error.", e);
				}
			}
		});
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View target) {
				// try collecting some garbage before firing up the game
				System.gc();
				System.runFinalization();
				System.gc();
				
				try {
					// now load the game and init using storage
					Input input = Storage.getInput(SingleMenuActivity.this);
					// The control is rebuilt from the saved game's stream, and the stream is
					// closed only after construction has read from it.
					TurnSingleControl control = new TurnSingleControl(input, new WorldMachine());
					// No statistic is updated here, so continuing a saved game does not count as
					// another game played.
					input.close();

					// set global game manager
					TurnManager manager = new TurnManager(control);
					GameActivity.manager = manager;

					// fire up game
					SingleMenuActivity.this.startActivity(new Intent(SingleMenuActivity.this, GameActivity.class));
				} catch (Exception e) {
					logger.log(Level.SEVERE, "Demo error.", e);
				}
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View target) {
				new AlertDialog.Builder(SingleMenuActivity.this)
					.setTitle(R.string.confirm_delete_game_title)
					.setMessage(R.string.confirm_delete_game_text)
					.setPositiveButton(R.string.button_delete_text, new DialogInterface.OnClickListener() {							
						public void onClick(DialogInterface dialog, int whichButton) {
							// onResume does not run again while the dialog closes, so the panels
							// are switched here to match the now empty storage.
							Storage.clear(SingleMenuActivity.this);
							gameExistingPanel.setVisibility(View.GONE);
							gameNonExistingPanel.setVisibility(View.VISIBLE);
						}
					})
					.setNegativeButton(R.string.button_cancel_text, new DialogInterface.OnClickListener() {
						// Cancelling only dismisses the dialog and leaves the saved game in place.
						public void onClick(DialogInterface dialog, int whichButton) {
							// done nothing
						}
					})
					.show();
			}
		});
		campaignButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View target) {
				// Campaign and random games both lead only to the upgrade prompt.
				showUpgradeDialog();				
			}
		});
		randomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View target) {
				showUpgradeDialog();
			}
		});
		forumsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View target) {
				// The forums address from Configuration is opened by whichever app handles
				// ACTION_VIEW for that URI.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.getForumsURL())));
			}
		});
		
		// setup advertising
		TextView singleTitle = (TextView) findViewById(R.id.ad_singleplayer_title);
		// The strings are parsed as HTML and given LinkMovementMethod so that links inside them
		// can be tapped.
		singleTitle.setText(Html.fromHtml(getString(R.string.ad_singleplayer_title)));
		singleTitle.setMovementMethod(LinkMovementMethod.getInstance());
		TextView singleText = (TextView) findViewById(R.id.ad_singleplayer_text);
		singleText.setText(Html.fromHtml(getString(R.string.ad_singleplayer_text)));
		singleText.setMovementMethod(LinkMovementMethod.getInstance());

		TextView multiTitle = (TextView) findViewById(R.id.ad_multiplayer_title);
		multiTitle.setText(Html.fromHtml(getString(R.string.ad_multiplayer_title)));
		multiTitle.setMovementMethod(LinkMovementMethod.getInstance());
		TextView multiText = (TextView) findViewById(R.id.ad_multiplayer_text);
		multiText.setText(Html.fromHtml(getString(R.string.ad_multiplayer_text)));
		multiText.setMovementMethod(LinkMovementMethod.getInstance());
		
		// display advertisements
		Configuration.display((GoogleAdView) findViewById(R.id.menu_adview));
	}

	/**
	 * Shared by the campaign and random buttons; confirming opens the purchase address from
	 * Configuration through ACTION_VIEW, and cancelling does nothing.
	 */
	private void showUpgradeDialog() {
		new AlertDialog.Builder(SingleMenuActivity.this)
			.setTitle(R.string.upgrade_to_full_title)
			.setMessage(R.string.upgrade_to_full_text)
			.setPositiveButton(R.string.button_purchase_text, new DialogInterface.OnClickListener() {							
				public void onClick(DialogInterface dialog, int whichButton) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.getSinglePlayerPurchaseURL())));
				}
			})
			.setNegativeButton(R.string.button_cancel_text, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// done nothing
				}
			})
			.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// check for a saved game
		if (Storage.hasInput(this)) {
			gameExistingPanel.setVisibility(View.VISIBLE);
			gameNonExistingPanel.setVisibility(View.GONE);
		} else {
			gameExistingPanel.setVisibility(View.GONE);
			gameNonExistingPanel.setVisibility(View.VISIBLE);
		}
		
		// put up statistics values
		try {
			// If the statistics cannot be read, the error is logged and both counters keep
			// whatever text they showed before.
			Statistic statistic = StatisticLoader.getStatistic(this);
			this.gamesPlayed.setText(String.valueOf(statistic.getGamesPlayed()));
			this.gamesWon.setText(String.valueOf(statistic.getGamesWon()));
		} catch (IOException ioe) {
			logger.log(Level.SEVERE, "Activity resume error.", ioe);
		}
	}
	
	/**
	 * Public with a single View parameter, the signature Android requires for click handlers named
	 * in a layout.
	 */
	public void onClickBack(View target) {
		// stop activity
		finish();
	}
	
}
