/*
 * Builds the single-player new-game screen and turns its choices into a running game. It reads the
 * bundled map asset and fills four spinners: the map's scenarios, the selected scenario's empires,
 * the difficulty levels plus a mixed option, and the victory goals. On Play, each spinner position
 * is used directly as an index into the scenario list, the world's entity list, the Difficulty
 * constants or the goal list, so each adapter must keep the order of its source. The started turn
 * manager is stored in GameActivity's static field, then this screen closes and the game screen
 * opens.
 */
package com.fentador.androidlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.fentador.android.control.Configuration;
import com.fentador.android.control.Settings;
import com.fentador.android.control.Statistic;
import com.fentador.android.control.StatisticLoader;
import com.fentador.core.control.WorldMachine;
import com.fentador.core.model.World;
import com.fentador.core.model.goal.DominationGoal;
import com.fentador.core.model.goal.Goal;
import com.fentador.core.model.goal.GoalList;
import com.fentador.core.model.map.Map;
import com.fentador.core.model.map.Scenario;
import com.fentador.core.model.map.ScenarioList;
import com.fentador.core.model.player.Difficulty;
import com.fentador.core.model.player.Entity;
import com.fentador.core.store.MapLoader;
import com.google.ads.GoogleAdView;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.play.game.control.impl.turn.impl.TurnSingleControl;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SingleCreateActivity extends Activity {
	
	private static Logger logger = Logger.getLogger("com.fentador.android");

	/**
	 * Loaded once in onCreate and read by updateScenarios, updateEmpires and the Play handler; it
	 * stays null if the asset cannot be read.
	 */
	private Map map;
	/**
	 * Position of the chosen scenario, set by the scenario spinner's listener and read by
	 * updateEmpires to pick which scenario's empires to list.
	 */
	private int scenarioIndex;

	private ArrayAdapter<CharSequence> scenarioAdapter;
	private ArrayAdapter<CharSequence> empireAdapter;
	private ArrayAdapter<CharSequence> difficultyAdapter;
	private ArrayAdapter<CharSequence> goalAdapter;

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
		setContentView(R.layout.activity_single_create); 
		
		// load default map
		try {
			InputStream map_input = getAssets().open("map.dat");
			this.map = MapLoader.load(map_input);
			map_input.close();
			this.scenarioIndex = 0;
		} catch (IOException ioe) {
			// error
			logger.log(Level.SEVERE, "Map loading error.", ioe);
		}
		
		// populate UI
		final Spinner scenarioSpinner = (Spinner) findViewById(R.id.spinner_scenario);
		scenarioAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		scenarioAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		scenarioSpinner.setAdapter(scenarioAdapter);
		scenarioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
			public void onItemSelected(AdapterView parent, View v, int position, long id) {
	            // The index is stored before the refresh so that updateEmpires lists the newly
	            // chosen scenario's empires rather than the previous one's.
	            scenarioIndex = position;
	            updateEmpires();
	        }
	
	        @Override
			public void onNothingSelected(AdapterView arg0) {
	            // done nothing
	        }
		});
		
		// populate empire data
		final Spinner entitySpinner = (Spinner) findViewById(R.id.spinner_entity);
		empireAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		empireAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		entitySpinner.setAdapter(empireAdapter);
		
		// populate difficulty data
		final Spinner difficultySpinner = (Spinner) findViewById(R.id.spinner_difficulty);
		difficultyAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		difficultyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Difficulty positions 0 to N-1 follow the declaration order of the N Difficulty
		// constants, which the Play handler relies on when mapping a position back to a constant.
		Difficulty[] difficulties = Difficulty.values();
		for (int i=0; i<difficulties.length; i++) {
			difficultyAdapter.add(difficulties[i].getName());
		}
		// This extra entry sits at position N, one past the last constant; the Play handler turns
		// that position into a null difficulty.
		difficultyAdapter.add("Mixed (all of the above)");
		difficultySpinner.setAdapter(difficultyAdapter);
		difficultySpinner.setSelection(0);
		
		// populate victory goal data
		final Spinner goalSpinner = (Spinner) findViewById(R.id.spinner_goal);
		goalAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		goalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		final GoalList goals = GoalList.create();
		// If several goals are DominationGoal the last one's index wins; if none is, the first
		// goal stays selected.
		int defaultGoal = 0;
		for (int i=0; i<goals.size(); i++) {
			Goal goal = goals.get(i);
			goalAdapter.add(goal.getName());
			
			// domination is the default goal
			if (goal.getClass().equals(DominationGoal.class)) {
				defaultGoal = i;
			}
		}
		goalSpinner.setAdapter(goalAdapter);
		goalSpinner.setSelection(defaultGoal);
		
		// play button
		Button button = (Button) findViewById(R.id.button_play);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View target) {
				// try collecting some garbage before firing up the game
				System.gc();
				// Finalizers can release objects that only become collectable afterwards, so a
				// second collection follows them.
				System.runFinalization();
				System.gc();
				
				try {
					// The scenario is taken by the scenario spinner's position, which matches the
					// scenario list because updateScenarios added the names in list order.
					World world = World.create("Game", map, map.getScenarioList().get(scenarioSpinner.getSelectedItemPosition()));
					world.setGoal(goals.get(goalSpinner.getSelectedItemPosition()));
					world.getSetup().setRandomPlacement(((CheckBox) findViewById(R.id.checkbox_random_placement)).isChecked());
					world.getSetup().setRandomFill(((CheckBox) findViewById(R.id.checkbox_random_fill)).isChecked());
					world.getSetup().setSeeAll(((CheckBox) findViewById(R.id.checkbox_see_all)).isChecked());
					// The checkboxes enable management and diplomacy, while the setup stores "no"
					// flags, hence the negation.
					world.getSetup().setNoManagement(!((CheckBox) findViewById(R.id.checkbox_management)).isChecked());
					world.getSetup().setNoDiplomacy(!((CheckBox) findViewById(R.id.checkbox_diplomacy)).isChecked());
					// Messaging is switched off exactly when diplomacy is.
					world.getSetup().setNoMessaging(world.getSetup().isNoDiplomacy());
					// The entity spinner lists the scenario's entity names, so the world's entity
					// list must follow the same order for this position to pick the chosen empire.
					Entity entity = world.getEntityList().get(entitySpinner.getSelectedItemPosition());
					int difficultyIndex = difficultySpinner.getSelectedItemPosition();
					// With N difficulty constants, positions 0 to N-1 map to a constant and
					// position N (the mixed entry) yields null, which is what WorldMachine.setup
					// receives.
					Difficulty difficulty = difficultyIndex<Difficulty.values().length ? Difficulty.values()[difficultyIndex] : null;  
					WorldMachine.setup(world, entity, difficulty);
					TurnSingleControl control = new TurnSingleControl(world, new WorldMachine()); 

					// create a manager
					TurnManager manager = new TurnManager(control);
					manager.start();
					
					// set global game manager
					GameActivity.manager = manager;

					// update statistic
					Statistic statistic = StatisticLoader.getStatistic(SingleCreateActivity.this);
					// The games-played count is raised and saved as soon as a new game starts, not
					// when it ends.
					statistic.setGamesPlayed(statistic.getGamesPlayed()+1);
					StatisticLoader.persistStatistic(SingleCreateActivity.this, statistic);
					
					// destroy old menu and fire up game
					SingleCreateActivity.this.finish();
					// finish removes this screen from the back stack, so leaving the game returns
					// to the screen that opened this one.
					SingleCreateActivity.this.startActivity(new Intent(SingleCreateActivity.this, GameActivity.class));
				} catch (Exception e) {
					// Any failure while building or starting the game is only logged; nothing is
					// shown to the user.
					logger.log(Level.SEVERE, "Activity creation error.", e);
				}
			}
		});
		
		// update scenarios
		updateScenarios();
		
		// display advertisements
		Configuration.display((GoogleAdView) findViewById(R.id.adview));
	}
	
	/**
	 * Appends every scenario name without clearing the adapter, so each call adds the names again;
	 * it then fills the empire list for the current scenarioIndex.
	 */
	private void updateScenarios() {
		ScenarioList scenarios = map.getScenarioList();
		for (int i=0; i<scenarios.size(); i++) {
			String name = scenarios.get(i).getName();
			scenarioAdapter.add(name);
		}
		updateEmpires();
	}
	
	/**
	 * Clears and refills the empire adapter from the scenario at scenarioIndex, so calling it
	 * repeatedly never duplicates entries.
	 */
	private void updateEmpires() {
		// clear old
		empireAdapter.clear();
		// retrieve scenario info
		Scenario scenario = map.getScenarioList().get(scenarioIndex);
		// update empires
		for (int i=0; i<scenario.getEntityNames().size(); i++) {
			// The cast lets each entity name go into a CharSequence adapter.
			empireAdapter.add((CharSequence) scenario.getEntityNames().get(i));
		}
	}
	
	/**
	 * Closes this screen.
	 * 
	 * @param target The clicked view. 
	 */
	public void onClickBack(View target) {
		// stop activity
		finish();
	}
	
}
