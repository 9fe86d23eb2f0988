/*
 * Drives the single-player menu. onCreate caches view references and wires buttons to continue or
 * delete a saved game, start a demo (lite builds only), open the scenario setup screen, start a
 * random game and open the forums. It also fills the ad texts according to the configured app
 * store. The paths that start a game build or load a TurnMemoryManager, store it in the static
 * GameActivity.manager and start GameActivity without finishing the menu. onResume runs after
 * onCreate and each time the menu returns to the foreground; it shows one of two panels depending
 * on whether a saved game exists and refreshes the played and won counters. In lite builds the
 * campaign and random buttons show an upgrade dialog instead of starting anything.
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
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.play.game.control.impl.turn.impl.TurnMemoryManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SingleMenuActivity extends Activity {

    private static Logger logger = Logger.getLogger("com.fentador.android");
    
    /**
     * Only one of these two panels is visible at a time: the first when a saved game exists, the
     * second otherwise. onResume and the delete confirmation switch between them.
     */
    private LinearLayout gameExistingPanel; 
    private LinearLayout gameNonExistingPanel; 
    /**
     * Text views filled in onResume from the persisted Statistic, with its played and won counts.
     */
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

        // set full screen
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Settings.isFullScreen(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_single_menu);
        
        // get references to UI elements
        gameExistingPanel = (LinearLayout) findViewById(R.id.menu_panel_game_existing); 
        gameNonExistingPanel = (LinearLayout) findViewById(R.id.menu_panel_game_non_existing); 
        gamesPlayed = (TextView) findViewById(R.id.menu_statistic_played);
        gamesWon = (TextView) findViewById(R.id.menu_statistic_won); 
        continueButton = (Button) findViewById(R.id.menu_button_continue);
        deleteButton = (Button) findViewById(R.id.menu_button_delete);
        demoButton = (Button) findViewById(R.id.menu_button_demo);
        campaignButton = (Button) findViewById(R.id.menu_button_campaign);
        randomButton = (Button) findViewById(R.id.menu_button_random);
        forumsButton = (Button) findViewById(R.id.menu_button_forums);
        
        // hook event handlers
        
        if (Configuration.isLite()) {
            demoButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // free memory
                    System.gc();
                    System.runFinalization();
                    System.gc();
                    
                    try {
                        // The demo has no user choices: the map, scenario index and entity index
                        // all come from Configuration's tutorial settings.
                        final long demoMapId = Configuration.getTutorialMap();
                        
                        // load map from package asset
                        InputStream input = getAssets().open("map_" + demoMapId + "/map.dat");
                        final Map map = MapLoader.load(input);
                        input.close();
        
                        // create new world
                        final World world = map.createWorld(demoMapId, map.getScenarioList().get(Configuration.getTutorialScenario()));
                        
                        // set up the demo
                        world.getSetup().setNoManagement(true);
                        world.getSetup().setNoDiplomacy(true);
                        world.getSetup().setNoMessaging(true);
        
                        // set up the world using easy difficulty
                        final Entity entity = world.getEntityList().get(Configuration.getTutorialEntity());
                        // The demo uses the fixed EASY difficulty, whereas the random game passes
                        // null for mixed.
                        WorldMachine.setup(world, entity, Difficulty.EASY);
                        
                        // create the turn based memory manager
                        TurnMemoryManager manager = new TurnMemoryManager(world, new WorldMachine());
                        manager.start();
                        // make the manager available statically
                        GameActivity.manager = manager;
                        
                        // update statistic
                        final Statistic statistic = StatisticLoader.getStatistic(SingleMenuActivity.this);
                        // The demo counts as a played game just like a regular start, and the
                        // count is persisted at once.
                        statistic.setGamesPlayed(statistic.getGamesPlayed() + 1);
                        StatisticLoader.persistStatistic(SingleMenuActivity.this, statistic);
                        
                        // switch to game
                        startActivity(new Intent(SingleMenuActivity.this, GameActivity.class));
                    }
                    catch (Exception e) {
                        logger.log(Level.SEVERE, "Demo error.", e);
                    }
                }
            });
        }
        else {
            demoButton.setVisibility(View.GONE);
        }
        
        continueButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // free memory
                System.gc();
                System.runFinalization();
                System.gc();
                
                try {
                	// Continuing restores the game from the stored Input instead of building a new
                	// World. Unlike the new-game paths, start() is not called on this manager.
                	Input input = Storage.getInput(SingleMenuActivity.this);
                	
                    // add turn based memory manager
                    TurnMemoryManager manager = new TurnMemoryManager(input, new WorldMachine());
                    // The stream is closed right after the constructor, which reads the saved game
                    // from it.
                    input.close();
    
                    // make the manager available statically
                    GameActivity.manager = manager;
    
                    // load finished - continue in game
                    startActivity(new Intent(SingleMenuActivity.this, GameActivity.class));
                }
                catch (Exception e) {
                    logger.log(Level.SEVERE, "Demo error.", e);
                }
            }
        });
        
        deleteButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Deletion happens only after confirmation. The positive button clears storage and
                // switches the panels immediately, without waiting for the next onResume.
                new AlertDialog.Builder(SingleMenuActivity.this)
                    .setTitle(R.string.confirm_delete_game_title)
                    .setMessage(R.string.confirm_delete_game_text)
                    .setPositiveButton(R.string.button_delete_text, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) { 
                            // delete saved game
                        	Storage.clear(SingleMenuActivity.this);
                            
                            // update the view
                            gameExistingPanel.setVisibility(View.GONE); 
                            gameNonExistingPanel.setVisibility(View.VISIBLE);
                        }
                     })
                    .setNegativeButton(R.string.button_cancel_text, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                          // do nothing
                        }
                     })
                    .show();
            }
        });

        campaignButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Full builds open the setup screen without a MapId extra, so SingleCreateActivity
                // falls back to the tutorial map.
                if (Configuration.isLite()) {
                    showUpgradeDialog();
                }
                else {
                    startActivity(new Intent(SingleMenuActivity.this, SingleCreateActivity.class));
                }
            }
        });

        randomButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (Configuration.isLite()) {
                    showUpgradeDialog();
                }
                else {
                    // free memory
                    System.gc();
                    System.runFinalization();
                    System.gc();
                    
                    try {
                        // create random number generator
                        final Random random = new Random();
                        
                        final long tutorialMapId = Configuration.getTutorialMap();
                        
                        // load map from package asset
                        InputStream input = getAssets().open("map_" + tutorialMapId + "/map.dat");
                        final Map map = MapLoader.load(input);
                        input.close();
        
                        // create new world
                        final World world = map.createWorld(tutorialMapId, map.getScenarioList().get(random.nextInt(map.getScenarioList().size())));
                        
                        // set up the random game
                        world.getSetup().setRandomPlacement(true);
                        // Each nextInt(4) == 0 test succeeds in 1 case out of 4. Random fill and
                        // see-all are drawn independently, so both are on in 1 game out of 16.
                        world.getSetup().setRandomFill(random.nextInt(4) == 0);
                        world.getSetup().setSeeAll(random.nextInt(4) == 0);
                        // Every remaining setup flag is fixed: management, diplomacy, messaging,
                        // transactions, extended actions and legacy are all off.
                        world.getSetup().setNoManagement(true);
                        world.getSetup().setNoDiplomacy(true);
                        world.getSetup().setNoMessaging(true);
                        world.getSetup().setTransactions(false);
                        world.getSetup().setNoExtendedActions(true);
                        world.getSetup().setNoLegacy(true);
        
                        // set up the world according to a random entity
                        final Entity entity = world.getEntityList().get(random.nextInt(world.getEntityList().size()));
                        // A null difficulty means mixed, the same value the setup screen produces
                        // for its last difficulty entry.
                        WorldMachine.setup(world, entity, null);
                        
                        // create the turn based memory manager
                        TurnMemoryManager manager = new TurnMemoryManager(world, new WorldMachine());
                        manager.start();
                        // make the manager available statically
                        GameActivity.manager = manager;
                        
                        // update statistic
                        final Statistic statistic = StatisticLoader.getStatistic(SingleMenuActivity.this);
                        statistic.setGamesPlayed(statistic.getGamesPlayed() + 1);
                        StatisticLoader.persistStatistic(SingleMenuActivity.this, statistic);
                        
                        // switch to game
                        startActivity(new Intent(SingleMenuActivity.this, GameActivity.class));
                    }
                    catch (Exception e) {
                        // A failure is only logged, so the menu stays as it was and no game
                        // starts.
                        logger.log(Level.SEVERE, "Random game error.", e);
                    }
                }
            }
        });
        
        forumsButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The forums URL from Configuration is opened with ACTION_VIEW, so whichever app
                // handles that URI shows it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.getForumsURL())));
            }
        });
        
        // On GOOGLE_PLAY all four ad texts come from string resources. Each is parsed as HTML and
        // given LinkMovementMethod so links inside it can be tapped.
        if (Configuration.getAppStore() == Configuration.AppStore.GOOGLE_PLAY) {
            // update marketing ad texts
            final TextView adSinglePlayerTitleView = (TextView) findViewById(R.id.ad_singleplayer_title);
            adSinglePlayerTitleView.setText(Html.fromHtml(getString(R.string.ad_singleplayer_title)));
            adSinglePlayerTitleView.setMovementMethod(LinkMovementMethod.getInstance());
            final TextView adSinglePlayerTextView = (TextView) findViewById(R.id.ad_singleplayer_text);
            adSinglePlayerTextView.setText(Html.fromHtml(getString(R.string.ad_singleplayer_text)));
            adSinglePlayerTextView.setMovementMethod(LinkMovementMethod.getInstance());
            
            final TextView adMultiplayerTitleView = (TextView) findViewById(R.id.ad_multiplayer_title);
            adMultiplayerTitleView.setText(Html.fromHtml(getString(R.string.ad_multiplayer_title)));
            adMultiplayerTitleView.setMovementMethod(LinkMovementMethod.getInstance());
            final TextView adMultiplayerTextView = (TextView) findViewById(R.id.ad_multiplayer_text);
            adMultiplayerTextView.setText(Html.fromHtml(getString(R.string.ad_multiplayer_text)));
            adMultiplayerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else {
            // update marketing ad texts
            final TextView adSinglePlayerTitleView = (TextView) findViewById(R.id.ad_singleplayer_title);
            // For other stores both titles are literal strings and the two bodies use the _3rd
            // string resources. They get the same HTML parsing and link handling as the branch
            // above.
            adSinglePlayerTitleView.setText(Html.fromHtml("Age of Conquest III"));
            adSinglePlayerTitleView.setMovementMethod(LinkMovementMethod.getInstance());
            final TextView adSinglePlayerTextView = (TextView) findViewById(R.id.ad_singleplayer_text);
            adSinglePlayerTextView.setText(Html.fromHtml(getString(R.string.ad_singleplayer_text_3rd)));
            adSinglePlayerTextView.setMovementMethod(LinkMovementMethod.getInstance());
            
            final TextView adMultiplayerTitleView = (TextView) findViewById(R.id.ad_multiplayer_title);
            adMultiplayerTitleView.setText(Html.fromHtml("Age of Conquest ONLINE"));
            adMultiplayerTitleView.setMovementMethod(LinkMovementMethod.getInstance());
            final TextView adMultiplayerTextView = (TextView) findViewById(R.id.ad_multiplayer_text);
            adMultiplayerTextView.setText(Html.fromHtml(getString(R.string.ad_multiplayer_text_3rd)));
            adMultiplayerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Shows one of two dialogs. If a purchase URL is configured, the positive button opens that
     * URL. Otherwise the same title and text appear with a single OK button that only dismisses
     * the dialog.
     */
    private void showUpgradeDialog() {
        if (Configuration.getSinglePlayerPurchaseURL() != null) {
            // possible to purchase full version
            new AlertDialog.Builder(SingleMenuActivity.this)
                .setTitle(R.string.upgrade_to_full_title)
                .setMessage(R.string.upgrade_to_full_text)
                .setPositiveButton(R.string.button_purchase_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { 
                        // The purchase URL is read again when the button is clicked rather than
                        // captured when the dialog is built.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.getSinglePlayerPurchaseURL())));
                    }
                 })
                .setNegativeButton(R.string.button_cancel_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                      // do nothing
                    }
                 })
                .show();
        }
        else {
            new AlertDialog.Builder(SingleMenuActivity.this)
                .setTitle(R.string.upgrade_to_full_title)
                .setMessage(R.string.upgrade_to_full_text)
                .setPositiveButton(R.string.button_ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { 
                      // do nothing
                    }
                 })
                .show();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // check if there is a game to be continued
        if (Storage.hasInput(this)) {
            gameExistingPanel.setVisibility(View.VISIBLE);
            gameNonExistingPanel.setVisibility(View.GONE);
        }
        else {
            gameExistingPanel.setVisibility(View.GONE);
            gameNonExistingPanel.setVisibility(View.VISIBLE);
        }
        
        try {
            // update statistic
            final Statistic statistic = StatisticLoader.getStatistic(this);
            gamesPlayed.setText(String.valueOf(statistic.getGamesPlayed()));
            gamesWon.setText(String.valueOf(statistic.getGamesWon()));
        }
        catch (IOException e) {
            logger.log(Level.SEVERE, "Activity resume error.", e);
        }
    }
    
    /** called when user clicks the back button. */
    public void onClickBack(View target) {
        // switch back to previous activity
        finish();
    }
}
