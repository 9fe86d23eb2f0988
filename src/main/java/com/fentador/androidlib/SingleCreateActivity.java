/*
 * Builds the single-player game setup screen. It loads a map from the asset folder named by a long
 * id passed in the launching Intent, falling back to the tutorial map id, then fills four spinners
 * with scenarios, empires, difficulties and goals. Selecting a scenario stores its position in
 * scenarioIndex and refills the empire list through updateEmpires, so the empire spinner shows the
 * entities of the current scenario. The Play handler turns the spinner positions and a set of
 * checkboxes into a configured World and starts a TurnMemoryManager for it. It then publishes the
 * manager through the static GameActivity.manager, counts the game in the statistic, finishes this
 * screen and launches GameActivity.
 */
package com.fentador.androidlib;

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
import com.elvovex.lib.play.game.control.impl.turn.impl.TurnMemoryManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SingleCreateActivity extends Activity {

    private static Logger logger = Logger.getLogger("com.fentador.android");

    /**
     * Position of the scenario whose entity names fill the empire spinner. It is set to 0 after
     * the map loads, then by the scenario spinner listener, and read by updateEmpires.
     */
    private int scenarioIndex;

    /**
     * Map loaded once in onCreate; the scenario names, entity names and the world created on Play
     * all come from it.
     */
    private Map map;

    /**
     * Used both to build the asset path "map_<id>/map.dat" and as the id passed to createWorld, so
     * the created world matches the loaded file.
     */
    private long mapId;

    /**
     * The four adapters below back the spinners, and the Play handler reads spinner positions back
     * as indices. Their order must therefore match the scenario list, the entity list,
     * Difficulty.values() plus one extra mixed entry, and the goal list.
     */
    private ArrayAdapter<CharSequence> scenarioAdapter;

    private ArrayAdapter<CharSequence> empireAdapter;

    private ArrayAdapter<CharSequence> difficultyAdapter;

    private ArrayAdapter<CharSequence> goalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set full screen
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Settings.isFullScreen(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_single_create);

        try {
            // load map from package asset
            mapId = getIntent().getLongExtra(SingleCreateActivity.class.getPackage().getName() + ".MapId", Configuration.getTutorialMap());
            InputStream input = getAssets().open("map_" + mapId + "/map.dat");
            this.map = MapLoader.load(input);
            input.close();

            // switch to first scenario
            this.scenarioIndex = 0;
        }
        catch (IOException e) {
            logger.log(Level.SEVERE, "Map loading error.", e);
        }

        // create scenario spinner
        final Spinner scenarioSpinner = (Spinner) findViewById(R.id.spinner_scenario);
        this.scenarioAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
        this.scenarioAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scenarioSpinner.setAdapter(this.scenarioAdapter);
        scenarioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView adapterView, View view, int index, long id) {
                // The position is stored before the refresh because updateEmpires reads
                // scenarioIndex instead of taking a parameter.
                scenarioIndex = index;
                updateEmpires();
            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
                // do nothing
            }
        });

        // create empire spinner
        final Spinner entitySpinner = (Spinner) findViewById(R.id.spinner_entity);
        this.empireAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
        this.empireAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        entitySpinner.setAdapter(this.empireAdapter);

        // create difficulty spinner
        final Spinner difficultySpinner = (Spinner) findViewById(R.id.spinner_difficulty);
        this.difficultyAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
        this.difficultyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Adds one entry per Difficulty constant in declaration order, so spinner position i maps
        // back to Difficulty.values()[i] in the Play handler.
        for (int i = 0; i < Difficulty.values().length; i++){
        	String level;
        	// For the DARK_GAME store the four listed levels get translated labels. Any other
        	// constant falls back to getName(), as do all constants for other stores.
        	if (Configuration.getAppStore() == Configuration.AppStore.DARK_GAME) {
                // translate
        		switch (Difficulty.values()[i]) {
        			case EASY:
        				level = "Fácil";
        				break;
        			case NORMAL:
        				level = "Normal";
        				break;
        			case HARD:
        				level = "Difícil";
        				break;
        			case EXTREME:
        				level = "Extremo";
        				break;
        			default:
        				level = Difficulty.values()[i].getName();
        		}
        	}
        	else {
        		level = Difficulty.values()[i].getName();
        	}
        	
        	this.difficultyAdapter.add(level);
        }
        // Adds one more entry at position Difficulty.values().length; the Play handler turns that
        // position into a null difficulty, meaning mixed.
        if (Configuration.getAppStore() == Configuration.AppStore.DARK_GAME) {
        	this.difficultyAdapter.add("Mixto (Todo lo anterior)");
        }
        else {
        	this.difficultyAdapter.add("Mixed (all of the above)");
        }
        difficultySpinner.setAdapter(this.difficultyAdapter);
        difficultySpinner.setSelection(0);

        // fill goal spinner
        final Spinner goalSpinner = (Spinner) findViewById(R.id.spinner_goal);
        this.goalAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
        this.goalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Kept in a final local so the Play handler can map the goal spinner position back to the
        // same Goal instance shown here.
        final GoalList goals = GoalList.create();
        int selected = 0; // default to first item
        for (int i = 0; i < goals.size(); i++) {
        	Goal goal = goals.get(i);
        	String name;
        	if (Configuration.getAppStore() == Configuration.AppStore.DARK_GAME) {
        		// translate
        		if (goal.getName().equals("Standard (Default)")) {
        			name = "Est\ufffdndar (Defecto)";
        		}
        		else if (goal.getName().equals("Domination")) {
        			name = "Dominaci\ufffdn";
        		}
        		else {
        			name = goal.getName();
        		}
        	}
        	else {
        		name = goal.getName();
        	}
        	
            goalAdapter.add(name);
            
            // get default goal
            if (goal.getClass().equals(DominationGoal.class)) {
            	selected = i;
            }
        }
        goalSpinner.setAdapter(goalAdapter);
        goalSpinner.setSelection(selected);

        // create start button
        Button button = (Button) findViewById(R.id.button_play);
        button.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // free memory
                System.gc();
                System.runFinalization();
                System.gc();

                try {
                    // create a new world for the selected scenario
                    World world = map.createWorld(mapId, map.getScenarioList().get(scenarioSpinner.getSelectedItemPosition()));

                    // set goal choice
                    world.setGoal(goals.get(goalSpinner.getSelectedItemPosition()));
                    
                    // set setup choices
                    world.getSetup().setRandomPlacement(((CheckBox)findViewById(R.id.checkbox_random_placement)).isChecked());
                    world.getSetup().setRandomFill(((CheckBox)findViewById(R.id.checkbox_random_fill)).isChecked());
                    world.getSetup().setSeeAll(((CheckBox)findViewById(R.id.checkbox_see_all)).isChecked());
                    // The management, diplomacy and extended-actions boxes are negated because the
                    // setup stores "no" flags: a checked box enables the feature.
                    world.getSetup().setNoManagement(!((CheckBox)findViewById(R.id.checkbox_management)).isChecked());
                    world.getSetup().setNoDiplomacy(!((CheckBox)findViewById(R.id.checkbox_diplomacy)).isChecked());
                    // Messaging follows diplomacy, so disabling diplomacy also disables messaging.
                    // This line must therefore come after setNoDiplomacy.
                    world.getSetup().setNoMessaging(world.getSetup().isNoDiplomacy());
                    world.getSetup().setTransactions(((CheckBox)findViewById(R.id.checkbox_transactions)).isChecked());
                    world.getSetup().setNoExtendedActions(!((CheckBox)findViewById(R.id.checkbox_extended_actions)).isChecked());
                    world.getSetup().setNoLegacy(true);
                    
                    // get selected player and difficulty; the last entry means mixed (null)
                    Entity entity = world.getEntityList().get(entitySpinner.getSelectedItemPosition());
                    Difficulty difficulty;
                    int difficultyLevel = difficultySpinner.getSelectedItemPosition();
                    // For example, if Difficulty has four constants, positions 0 to 3 pick a level
                    // and position 4, the appended mixed entry, yields null.
                    if (difficultyLevel < Difficulty.values().length) {
                        difficulty = Difficulty.values()[difficultyLevel];
                    }
                    else {
                        difficulty = null;
                    }

                    // set up the world according to the entity and difficulty
                    WorldMachine.setup(world, entity, difficulty);
                    
                    // create the turn based memory manager
                    TurnMemoryManager manager = new TurnMemoryManager(world, new WorldMachine());
                    // The manager is started here, before GameActivity exists, and is handed over
                    // through a static field rather than through the Intent.
                    manager.start();
                    // make the manager available statically
                    GameActivity.manager = manager;

                    // update statistic
                    final Statistic statistic = StatisticLoader.getStatistic(SingleCreateActivity.this);
                    // A game counts as played when it is launched; persistStatistic writes the
                    // increment back immediately.
                    statistic.setGamesPlayed(statistic.getGamesPlayed() + 1);
                    StatisticLoader.persistStatistic(SingleCreateActivity.this, statistic);

                    // switch to game
                    finish();
                    // finish() runs first, so leaving the game does not return to this setup
                    // screen.
                    startActivity(new Intent(SingleCreateActivity.this, GameActivity.class));
                }
                catch (Exception e) {
                    // Any failure is only logged: no game starts and the user stays on this
                    // screen.
                    logger.log(Level.SEVERE, "Activity creation error.", e);
                }
            }
        });

        updateScenarios();
    }

    /**
     * Appends each scenario name in list order, so spinner position equals scenario index, then
     * fills the empire spinner for the current index. Nothing is cleared first, so repeated calls
     * would duplicate entries; onCreate calls it once.
     */
    private void updateScenarios() {
        final ScenarioList scenarios = map.getScenarioList();
        for (int i = 0; i < scenarios.size(); i++) {
            scenarioAdapter.add(scenarios.get(i).getName());
        }
        updateEmpires();
    }

    /**
     * Clears the empire adapter and refills it with the entity names of the scenario at
     * scenarioIndex. It runs once from updateScenarios and again on every scenario selection.
     */
    private void updateEmpires() {
        empireAdapter.clear();
        final Scenario scenario = map.getScenarioList().get(scenarioIndex);
        for (int i = 0; i < scenario.getEntityNames().size(); i++) {
            empireAdapter.add(scenario.getEntityNames().get(i));
        }
    }

    /** called when user clicks the back button. */
    public void onClickBack(View target) {
        // switch back to previous activity
        finish();
    }
}
