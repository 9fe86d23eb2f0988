/*
 * Builds the form for creating a multiplayer game on the map named by the intent extra. It loads
 * that map from the assets and fills spinners with its scenarios, the goals, the turn durations,
 * the max-turn choices, the team counts and the clan size limits, while checkbox listeners show or
 * hide the controls that depend on them. With a subscription, the create button runs an
 * AndroidWorker whose work() turns the form into a World, creates the game through the mobile
 * realm's DirectManager, can mail an invitation to friends, and returns the game id. show() then
 * replaces this screen with MultiSelectActivity. Without a subscription, a purchase dialog opens
 * instead.
 */
package com.fentador.androidlib;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentador.android.control.Configuration;
import com.fentador.android.control.Settings;
import com.fentador.android.view.AndroidWorker;
import com.fentador.androidlite.MainApp;
import com.fentador.androidlite.MultiSelectActivity;
import com.fentador.core.control.Realm;
import com.fentador.core.control.Texter;
import com.fentador.core.control.WorldUtil;
import com.fentador.core.model.World;
import com.fentador.core.model.goal.Goal;
import com.fentador.core.model.goal.GoalList;
import com.fentador.core.model.goal.StandardGoal;
import com.fentador.core.model.map.Map;
import com.fentador.core.model.map.Scenario;
import com.fentador.core.model.map.ScenarioList;
import com.fentador.core.model.player.Team;
import com.fentador.core.model.player.TeamList;
import com.fentador.core.model.setup.TurnConstraint;
import com.fentador.core.store.MapLoader;
import com.elvovex.lib.comm.mail.control.MailManager;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.mode.control.impl.direct.DirectManager;
import com.elvovex.lib.role.bond.control.BondManager;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.text.translate.Translator;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MultiCreateActivity extends Activity {

	private final static Logger logger = Logger.getLogger("com.fentador.android");

	/**
	 * Set once in onCreate; it picks the mode manager, becomes the ".Manager" extra for
	 * MultiSelectActivity and gives the realm name in invitations.
	 */
	private long realmId;
	
	private long mapId;
	/**
	 * Assigned only when the asset loads without an IOException.
	 */
	private Map map;

	private ArrayAdapter<CharSequence> scenarioAdapter;
	private Spinner scenarioSpinner;

	private ArrayAdapter<CharSequence> goalAdapter;

	private ArrayAdapter<CharSequence> durationAdapter;

	private ArrayAdapter<CharSequence> maxTurnsAdapter;

	/**
	 * Refilled by updateScenario for each scenario; position p stands for p+2 teams.
	 */
	private ArrayAdapter<CharSequence> teamAdapter;
	private Spinner teamSpinner;

	private ArrayAdapter<CharSequence> clanAdapter;
	private Spinner clanSpinner;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Settings.isFullScreen(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// content view
		setContentView(R.layout.activity_multi_create);

		realmId = Realm.MOBILE.getId();

		
		// get reference to main application
		final MainApp app = (MainApp)this.getApplicationContext();
		
		// subscription info, if not valid -> show
		LinearLayout subscriptionPanel = (LinearLayout)findViewById(R.id.panel_subscription);
		// When there is no subscription, the panel shows the expired label and a purchase link;
		// otherwise it is removed from the layout.
		if (!app.hasSubscription()) {
			TextView subscriptionField = (TextView)findViewById(R.id.label_subscription);
			TextView purchaseField = (TextView)findViewById(R.id.label_purchase);
			subscriptionField.setText(getString(R.string.label_subscription_expired) + ": ");
			subscriptionField.setTextColor(0xFF0000D0);

			// set purchase link etc.
			String text = getString(R.string.label_click_to_purchase);
			String url = Configuration.getSubscriptionPurchaseURL();
	        purchaseField.setText(Html.fromHtml("<a href=\"" + url + "\">" + text + "</a>"));
	        purchaseField.setMovementMethod(LinkMovementMethod.getInstance());  // make clickable
	        purchaseField.setTextColor(0xFF0000D0);
	        purchaseField.setLinkTextColor(0xFF0000D0);
			
			subscriptionPanel.setVisibility(View.VISIBLE);
		}
		else {
			subscriptionPanel.setVisibility(View.GONE);
		}
		
		// load map
		try {
			// The extra key is this class's package name plus ".MapId", with a default of 1; mapId
			// 3, for example, opens the asset "map_3/map.dat".
			mapId = getIntent().getLongExtra(MultiCreateActivity.class.getPackage().getName() + ".MapId", 1);
			InputStream in = getAssets().open("map_" + mapId + "/map.dat");
			map = MapLoader.load(in);
			in.close();
		} catch (IOException e) {
			// On failure only a log entry is written and the form setup continues.
			logger.log(Level.SEVERE, "Map loading error.", e);
		}
		
		// scenario spinner
		this.scenarioSpinner = (Spinner)findViewById(R.id.spinner_scenario);
		scenarioAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		scenarioAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		scenarioSpinner.setAdapter(scenarioAdapter);
		// Each new scenario selection refreshes the description field and the team choices through
		// updateScenario.
		scenarioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView parent, View view, int position, long id) {
				updateScenario();
			}
			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
		// The adapter is still empty at this point, because updateScenarios fills it at the end of
		// onCreate.
		scenarioSpinner.setSelection(0);
		
		// goals spinner
		final Spinner goalSpinner = (Spinner)findViewById(R.id.spinner_goal);
		goalAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		goalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int selectGoalPos = 0;
		final GoalList goals = GoalList.create();
		for (int i = 0; i < goals.size(); i++) {
			Goal goal = goals.get(i);
			goalAdapter.add(goal.getName());
			// Only an exact StandardGoal class matches, not a subclass, and if several goals
			// match, the last one wins; with no match, position 0 stays selected.
			if (goal.getClass().equals(StandardGoal.class)) selectGoalPos = i;
		}
		goalSpinner.setAdapter(goalAdapter);
		goalSpinner.setSelection(selectGoalPos);
		
		// durations (one day preselected)
		final Spinner durationSpinner = (Spinner)findViewById(R.id.spinner_duration);
		durationAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		durationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int durationIndex = 0;
		for (int i = 0; i < TurnConstraint.DURATIONS.length; i++) {
			final int duration = TurnConstraint.DURATIONS[i];
			durationAdapter.add(Texter.turnTimeText(duration));
			// If no entry equals that value, index 0 remains selected.
			if (duration == 86400) durationIndex = i;
		}
		durationSpinner.setAdapter(durationAdapter);
		durationSpinner.setSelection(durationIndex);
		
		// max turns
		final Spinner maxTurnsSpinner = (Spinner)findViewById(R.id.spinner_max_turns);
		maxTurnsAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		maxTurnsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		maxTurnsAdapter.add(getString(R.string.label_not_available));
		// The 97 entries for 4 to 100 follow the label, so position 1 means 4 turns and position
		// 97 means 100 turns.
		for (int i = 4; i <= 100; i++) {
			maxTurnsAdapter.add(String.valueOf(i));
		}
		maxTurnsSpinner.setAdapter(maxTurnsAdapter);
		
		// team play checkbox -> team count visibility
		final CheckBox teamCheckbox = (CheckBox)findViewById(R.id.checkbox_team);
		teamCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				teamSpinner.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});
		teamCheckbox.setChecked(false);

		// team count
		teamSpinner = (Spinner)findViewById(R.id.spinner_team);
		teamAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		teamAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		teamSpinner.setAdapter(teamAdapter);
		teamSpinner.setVisibility(View.GONE);
		
		// clan play checkbox -> clan count visibility
		final CheckBox clanCheckbox = (CheckBox)findViewById(R.id.checkbox_clan);
		clanCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				clanSpinner.setVisibility(isChecked ? View.GONE : View.VISIBLE);
			}
		});

		// clan players count
		clanSpinner = (Spinner)findViewById(R.id.spinner_clan);
		clanAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		clanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 1; i <= 10; i++) clanAdapter.add("Max. " + i + " Member(s)/Clan");
		clanSpinner.setAdapter(clanAdapter);
		clanSpinner.setVisibility(View.GONE);
		// Checking happens after clanSpinner is assigned, so if the listener fires, it can hide
		// the spinner.
		clanCheckbox.setChecked(true);

		// when password is not used -> hide
		final EditText passwordField = (EditText)findViewById(R.id.field_password);
		final CheckBox publicCheckbox = (CheckBox)findViewById(R.id.checkbox_public);
		publicCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				passwordField.setVisibility(isChecked ? View.GONE : View.VISIBLE);
			}
		});
		publicCheckbox.setChecked(true);
		
		// create button
		Button button = (Button)findViewById(R.id.button_create);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The subscription is checked again at click time, because it may have changed
				// since the form was built.
				if (app.hasSubscription()) {
					// create the game in the background
					AndroidWorker worker = new AndroidWorker(MultiCreateActivity.this) {
						@Override
						public Object work() throws Exception {
							// extract the game settings from our controls, the game name and password
							final String name = ((EditText)findViewById(R.id.field_name)).getText().toString();
							final String password = publicCheckbox.isChecked() ? null : passwordField.getText().toString();

							// create world
							World world = map.createWorld(mapId, map.getScenarioList().get(scenarioSpinner.getSelectedItemPosition()));
							world.setName(name);
							world.setGoal(goals.get(goalSpinner.getSelectedItemPosition()));
							// Position 0 gives 0, the "not available" choice, and position 5 gives
							// 5 + 4 - 1 = 8 turns.
							world.getGoal().setMaxTurn(maxTurnsSpinner.getSelectedItemPosition() == 0 ? 0 : maxTurnsSpinner.getSelectedItemPosition() + 4 - 1);
							world.getSetup().setDescription(((EditText)findViewById(R.id.field_description)).getText().toString());
							world.getSetup().setRated(((CheckBox)findViewById(R.id.checkbox_rated)).isChecked());
							world.getSetup().setRandomPlacement(((CheckBox)findViewById(R.id.checkbox_random_placement)).isChecked());
							world.getSetup().setRandomFill(((CheckBox)findViewById(R.id.checkbox_random_fill)).isChecked());
							world.getSetup().setSeeAll(((CheckBox)findViewById(R.id.checkbox_see_all)).isChecked());
							world.getSetup().setNoManagement(((CheckBox)findViewById(R.id.checkbox_no_management)).isChecked());
							world.getSetup().setNoDiplomacy(((CheckBox)findViewById(R.id.checkbox_no_diplomacy)).isChecked());
							world.getSetup().setDeclareWar(((CheckBox)findViewById(R.id.checkbox_declare_war)).isChecked());
							world.getSetup().setTransactions(((CheckBox)findViewById(R.id.checkbox_transactions)).isChecked());
							world.getSetup().setNoExtendedActions(!((CheckBox)findViewById(R.id.checkbox_extended_actions)).isChecked());  // NOTE: inverse
							// For example, clan spinner position 2 stores a limit of 3 members.
							world.getSetup().setMaxClanPlayers((byte)(clanCheckbox.isChecked() ? -1 : clanSpinner.getSelectedItemPosition() + 1));  // -1: no limit
							world.getSetup().setNoLegacy(true);  // !legacy playing fields
					        // turn time
							final int duration = TurnConstraint.DURATIONS[durationSpinner.getSelectedItemPosition()];
					        TurnConstraint constraint = new TurnConstraint();
							constraint.setDuration(duration);
							world.getSetup().setTurnConstraint(constraint);				
					        world.getSetup().setUpdateEarly(((CheckBox)findViewById(R.id.checkbox_update_early)).isChecked());
					        
							// check if team play, if yes create the teams
							world.getSetup().setTeamPlay(((CheckBox)findViewById(R.id.checkbox_team)).isChecked());
							if (world.getSetup().isTeamPlay()) {
								// define teams
								int teamCount = teamSpinner.getSelectedItemPosition() + 2;
								TeamList teamList = world.getTeamList();
								while (teamList.size() < teamCount) {
									// add a new team
									Team team = new Team();
									team.setName(Texter.teamText(teamList.size()));
									teamList.add(team);
								}
							}

							// create and start new game
							MainApp app = (MainApp)getApplicationContext();
							// The cast depends on the mode manager for the mobile realm being a
							// DirectManager.
							DirectManager modeMan = (DirectManager)app.getCoordinator().getModeManager(realmId);
							modeMan.createGame(name, password, world);
							
							// get and return game
							Game game = modeMan.getGame(name);
							
							// invite friends to join game...
							if (((CheckBox)findViewById(R.id.checkbox_invite_friends)).isChecked()) {
								// get mail manager and bond manager
								MailManager mailMan = app.getCoordinator().getMailManager();
								BondManager bondMan = app.getCoordinator().getBondManager();
								
								// get a list of all friends and send message (no paging, max 100 players)
								AccountList friends = bondMan.getFriendList(0, 100);
								String subject = "Join " + name + "";
								// For a private game, the password goes into the invitation text,
								// so invited friends can join.
								String message = WorldUtil.getInvitation(mailMan.getAccount(), Realm.find(realmId).toString(), name, password, world);
								mailMan.sendMessages(friends, subject, message);
							}
							
							// The id is boxed because show() receives an Object and unboxes it
							// with a Long cast.
							return new Long(game.getId());
						}
						@Override
						public void show(Object result) {
							// get selected game returned by worker thread
							long gameId = ((Long)result).longValue();
							
							// close create dialog
							finish();
							
							// start game
							Intent intent = new Intent(MultiCreateActivity.this, MultiSelectActivity.class);
							// These extra keys use MultiSelectActivity's package name, which
							// differs from the package of this activity's own ".MapId" key.
							intent.putExtra(MultiSelectActivity.class.getPackage().getName() + ".Manager", realmId);
							intent.putExtra(MultiSelectActivity.class.getPackage().getName() + ".Game", gameId);
							startActivity(intent);
						}
						@Override
						public void onError() { }
					};
					worker.start();
				}
				else {
					// show alert...
		            new AlertDialog.Builder(MultiCreateActivity.this)
		            	.setTitle(R.string.title_no_subscription)
		            	.setMessage(R.string.text_no_subscription)
		            	.setPositiveButton(R.string.button_purchase_text, new DialogInterface.OnClickListener() {
		            		@Override
		                    public void onClick(DialogInterface dialog, int whichButton) {
		            			// ACTION_VIEW with the purchase URL lets the system open whatever
		            			// app handles that link.
		            			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.getSubscriptionPurchaseURL())));
		                    }
		                })
		                .setNegativeButton(R.string.button_cancel_text, new DialogInterface.OnClickListener() {
		                    // Cancel does nothing beyond the dialog's default dismissal.
		                    @Override
							public void onClick(DialogInterface dialog, int whichButton) {
		                        
		                    }
		                })
		            .show();
				}
			}
		});			
		

		
		// update scenarios
		this.updateScenarios();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The same application validity check as the chat screen, run on each resume, closes the
		// form when it fails.
		if (!((MainApp)this.getApplicationContext()).isValid()) {
			finish();
		}
	}
	
	/**
	 * Names are appended without clearing the adapter first, which relies on this running once,
	 * from onCreate.
	 */
	private void updateScenarios() {
		// add all scenarios
		ScenarioList scenarios = map.getScenarioList();
		for (int i = 0; i < scenarios.size(); i++) {
			scenarioAdapter.add(scenarios.get(i).getName());
		}
		// update current scenario
		this.updateScenario();
	}
	
	private void updateScenario() {
		// description
		int scenarioId = scenarioSpinner.getSelectedItemPosition();
		// The selected position is used as an index into the scenario list, which relies on the
		// adapter order set by updateScenarios.
		Scenario scenario = map.getScenarioList().get(scenarioId);
		((EditText)findViewById(R.id.field_description)).setText(scenario.getDescription());

		// team possibilities
		teamAdapter.clear();
		// For a scenario with 4 entity names this adds the entries for 2, 3 and 4 teams; with
		// fewer than 2 names, the team spinner stays empty.
		for (int i = 2; i <= scenario.getEntityNames().size(); i++) {
			teamAdapter.add(i + " " + Translator.getString("label.Teams[i18n]: Teams"));
		}
		// Any scenario change resets the team choice to the first entry, which is 2 teams.
		teamSpinner.setSelection(0);
	}
	
	/**
	 * Public with a single View parameter, so a layout's onClick attribute can name it.
	 */
	public void onClickBack(View target) {
		finish();
	}
	
}
