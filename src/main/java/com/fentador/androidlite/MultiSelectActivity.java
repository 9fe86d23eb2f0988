/*
 * Shows the details of one multiplayer game and lets the user join it as one of its free, living
 * entities. onCreate reads the realm and game ids from the intent and sets up the subscription
 * panel, the entity spinner and the join button. It then starts a worker whose work step loads the
 * manager, game and world, and whose show step fills the labels, the spinner and indexMapping. The
 * join worker depends on manager, game and indexMapping from that load, and on success opens
 * MultiViewActivity with the same realm id and the game's id. The back key, the back button and a
 * failed load all leave through progress() to MultiJoinActivity.
 */
package com.fentador.androidlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentador.android.control.Configuration;
import com.fentador.android.control.Settings;
import com.fentador.android.view.AndroidWorker;
import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.setup.Setup;
import com.google.ads.GoogleAdView;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.mode.control.impl.direct.DirectManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MultiSelectActivity extends Activity {

	/**
	 * Static logger shared by all instances; in this class it only records a warning when the map
	 * thumbnail cannot be read.
	 */
	private static Logger logger = Logger.getLogger("com.fentador.android");

	/**
	 * Id of the mode manager, read from the ".Manager" extra (0 if absent) and passed on unchanged
	 * to MultiViewActivity after a join.
	 */
	private long realmId;
	private long gameId;
	/**
	 * Both are assigned in the load worker's work step and read later by its show step and by the
	 * join worker; they stay null until that load has run.
	 */
	private DirectManager manager;
	private Game game;
	
	private Spinner entitySpinner;
	private ArrayAdapter<CharSequence> entityAdapter;
	/**
	 * Maps each spinner position to the entity's index in the world's entity list, because the
	 * spinner lists only unclaimed living entities. For example, with entity 0 taken, 1 free, 2
	 * dead and 3 free, the mapping is [1, 3], and picking spinner position 1 joins with index 3.
	 */
	private List<Integer> indexMapping;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Settings.isFullScreen(this)) {
			//full screen
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_multi_select);

		//get params
		realmId = getIntent().getLongExtra(MultiSelectActivity.class.getPackage().getName()+".Manager", 0);
		gameId = getIntent().getLongExtra(MultiSelectActivity.class.getPackage().getName()+".Game", 0);

		//hide or show subscription info
		LinearLayout subscriptionPanel = (LinearLayout)findViewById(R.id.panel_subscription);
		final MainApp app = (MainApp)getApplicationContext();
		// The panel is hidden while a subscription or trial is active; otherwise it shows the
		// expired notice with a purchase link.
		if (app.hasSubscription() || app.isTrial()) {
			//hide subscription info (since it is valid)
			subscriptionPanel.setVisibility(View.GONE);
		}
		else {
			//show subscription expired
			TextView subscriptionField = (TextView)findViewById(R.id.label_subscription);
			TextView purchaseField = (TextView)findViewById(R.id.label_purchase);
			subscriptionField.setText(getString(R.string.label_subscription_expired)+": ");
			subscriptionField.setTextColor(0xff0000d0);
			String text = getString(R.string.label_click_to_purchase);
			String url = Configuration.getSubscriptionPurchaseURL();
			// Html.fromHtml turns the anchor into a link span, and the LinkMovementMethod set next
			// is what lets a tap on it open the URL.
			purchaseField.setText(Html.fromHtml("<a href=\""+url+"\">"+text+"</a>"));
			purchaseField.setMovementMethod(LinkMovementMethod.getInstance());
			purchaseField.setTextColor(0xff0000d0);
			purchaseField.setLinkTextColor(0xff0000d0);
			subscriptionPanel.setVisibility(View.VISIBLE);
		}
		
		//setup player spinner
		entitySpinner = (Spinner)findViewById(R.id.spinner_entity);
		// The adapter starts empty and is filled only in the load worker's show step.
		entityAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		entityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		entitySpinner.setAdapter(entityAdapter);

		//add button listener
		Button button = (Button)findViewById(R.id.button_join);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainApp app = (MainApp)getApplicationContext();

				// The subscription is checked again at click time, so one that lapsed after the
				// screen opened leads to the purchase dialog instead of a join.
				if (app.hasSubscription() || app.isTrial()) {
					//join
					AndroidWorker worker = new AndroidWorker(MultiSelectActivity.this) {
						@Override
						public Object work() throws Exception {
							// The password field is read only for protected games; for open games
							// null is passed to joinGame.
							String password = (game.isPassword()) ? ((EditText)findViewById(R.id.field_password)).getText().toString() : null;
							// Translates the chosen spinner position back to the entity's list
							// index through indexMapping.
							Integer entityIndex = new Integer(indexMapping.get(entitySpinner.getSelectedItemPosition()));
							manager.joinGame(game, password, entityIndex);
							return null;
						}
						@Override
						public void show(Object result) {
							//finish activity
							finish();
							//go to multi view
							Intent intent = new Intent(MultiSelectActivity.this, MultiViewActivity.class);
							intent.putExtra(MultiViewActivity.class.getPackage().getName()+".Manager", realmId);
							intent.putExtra(MultiViewActivity.class.getPackage().getName()+".Game", game.getId());
							startActivity(intent);
						}
						@Override
						public void onError() {
							//do nothing
						}
					};
					worker.start();
				}
				else {
					//show user he needs to purchase subscription
					new AlertDialog.Builder(MultiSelectActivity.this)
					.setTitle(R.string.title_no_subscription)
				    .setMessage(R.string.text_no_subscription)
				    .setPositiveButton(R.string.button_purchase_text, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) { 
				        	//show purchase page in browser
			        		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.getSubscriptionPurchaseURL())));
				        }
				     }).setNegativeButton(R.string.button_cancel_text, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) { 
				           //do nothing
				        }
				     }).show();						
				}
			}
		});

		//show ad banner(!)
		Configuration.display((GoogleAdView)findViewById(R.id.adview));
		
		//load game
		AndroidWorker worker = new AndroidWorker(this) {
			@Override
			public Object work() throws Exception {
				MainApp app = (MainApp)getApplicationContext();
				// The casts assume this realm's mode manager is a DirectManager and the game's
				// manager is a TurnManager; any other type throws ClassCastException here.
				manager = (DirectManager)app.getCoordinator().getModeManager(realmId);
				game = manager.getGame(gameId);
				TurnManager turnManager = (TurnManager)manager.getGameManager(game);
				World world = (World)turnManager.getWorld();
				return world;
			}
			@Override
			public void show(Object result) {
				World world = (World)result;
				Setup setup = world.getSetup();
				
				//current options
				StringBuilder options = new StringBuilder();
				// Any of the three random flags yields a single random label, and each later label
				// is preceded by ", ". For example, random placement plus team play gives the
				// random label, a comma, then the team-play label.
				if (setup.isRandomPlacement() || setup.isRandomFill() || setup.isRandomEvents()) {
					if (options.length() > 0) options.append(", ");
					options.append(getResources().getString(R.string.label_option_random));
				}
				if (setup.isSeeAll()) {
					if (options.length() > 0) options.append(", ");
					options.append(getResources().getString(R.string.label_option_see_all));
				}
				if (setup.isTeamPlay()) {
					if (options.length() > 0) options.append(", ");
					options.append(getResources().getString(R.string.label_option_team_play));
				}
				// With no option set, the not-available label is shown instead of an empty field.
				if (options.length() == 0) options.append(getResources().getString(R.string.label_not_available));
				
				//display information
				((TextView)findViewById(R.id.label_name)).setText(world.getName());
				((TextView)findViewById(R.id.label_map)).setText(world.getSetup().getMap());
				((TextView)findViewById(R.id.label_scenario)).setText(world.getSetup().getScenario());
				((TextView)findViewById(R.id.label_type)).setText(world.getGoal().getName());
				((TextView)findViewById(R.id.label_options)).setText(options.toString());
				((TextView)findViewById(R.id.label_player_count)).setText(""+world.getEntityList().getAccounts().size()+"/"+world.getEntityList().size());
				//display players
				StringBuilder players = new StringBuilder();
				EntityList entityList = world.getEntityList();
				// Collects the usernames of claimed entities, each followed by a space.
				for (int i = 0; i < world.getEntityList().size(); i++) {
					Entity entity = entityList.get(i);
					if (entity.getAccount() != null) {
						players.append(entity.getAccount().getUsername());
						players.append(' ');
					}
				}
				TextView playersView = ((TextView)findViewById(R.id.label_players));
				if (players.length() > 0) {
					playersView.setText(players.toString());
				}
				else {
					// With no claimed entity, the empty label is shown in a reddish color.
					playersView.setText(getResources().getString(R.string.label_empty));
					playersView.setTextColor(0xffd07070);
				}
				
				//display map thumb
				ImageView mapThumb = (ImageView)findViewById(R.id.thumb_map); 
				try {
					// The same map_thumb.png asset is shown whatever the game's map; a read
					// failure is only logged and leaves the image unset.
					mapThumb.setImageBitmap(BitmapFactory.decodeStream(getAssets().open("map_thumb.png")));
				}
				catch (IOException e) {
					logger.log(Level.WARNING, "Cannot load map thumb", e);
				}
				
				//add available nations to spinner + create index mapping
				indexMapping = new ArrayList<Integer>();
				for (int i = 0; i < world.getEntityList().size(); i++) {
					Entity entity = entityList.get(i);
					// Only entities with no account that are still alive are offered; the index i
					// is stored so the join can use the real list position.
					if (entity.getAccount() == null && entity.isAlive()) {
						entityAdapter.add(entity.getName());
						indexMapping.add(i);
					}
				}

				//check for password?
				if (game.isPassword()) {
					((TextView)findViewById(R.id.label_password)).setVisibility(View.VISIBLE);
					((EditText)findViewById(R.id.field_password)).setVisibility(View.VISIBLE);
				}
				
				//show
				findViewById(R.id.content).setVisibility(View.VISIBLE);
			}
			@Override
			public void onError() {
				// If loading fails, the user is sent back to the join screen.
				progress();			
			}
		};
		worker.start();		
	}
	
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first press is handled, since a held key sends repeats with a nonzero count
		// that fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			progress();
			result = true;
		}
		else result = super.onKeyDown(keyCode, event);
		return result;
	}	

	/* button listener */
	
	public void onClickBack(View v) {
		progress();
	}
	
	/* navigation: back to the join screen */
	
	private void progress() {
		// Finishing first means going back from the join screen does not return here.
		finish();
		Intent intent = new Intent(this, MultiJoinActivity.class);
		startActivity(intent);		
	}
}
