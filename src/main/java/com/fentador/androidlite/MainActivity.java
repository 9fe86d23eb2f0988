/*
 * The app's start screen: it applies the full-screen setting, wires five buttons to the tutorial
 * game and to the menu, manual, settings and credits screens, and shows an ad. Each resume
 * re-initializes the configuration, hides the tutorial button once stored input exists, and starts
 * the intro music, which onPause releases. The tutorial button builds a complete single-player
 * game from the bundled map and hands its started TurnManager to GameActivity through a static
 * field before launching it.
 */
package com.fentador.androidlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.fentador.android.control.Configuration;
import com.fentador.android.control.Settings;
import com.fentador.android.control.Statistic;
import com.fentador.android.control.StatisticLoader;
import com.fentador.android.control.Storage;
import com.fentador.android.control.Tutorial;
import com.fentador.android.view.SoundPlayer;
import com.fentador.core.control.WorldMachine;
import com.fentador.core.model.World;
import com.fentador.core.model.map.Map;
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

public class MainActivity extends Activity {
	
	private static Logger logger = Logger.getLogger("com.fentador.android");
	
	/**
	 * Created anew in each onResume and released and cleared in onPause, so it is non-null only
	 * while the activity is resumed.
	 */
	private SoundPlayer soundPlayer;
	
	private Button tutorialButton, menuButton, manualButton, settingsButton, informationButton;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Settings.isFullScreen(MainActivity.this)) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
        setContentView(R.layout.activity_main);
        
        tutorialButton = (Button) findViewById(R.id.main_button_tutorial);
        menuButton = (Button) findViewById(R.id.main_button_menu);
        manualButton = (Button) findViewById(R.id.main_button_manual);
        settingsButton = (Button) findViewById(R.id.main_button_settings);
        informationButton = (Button) findViewById(R.id.main_button_information);

        tutorialButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// get system a bit cleaner for the game 
        		System.gc();
        		System.runFinalization();
        		System.gc();
        		
        		try {
        			// load map & set up single player game
                    InputStream mapInput = getAssets().open("map.dat");
    		        // The map is read from the app's assets, and the stream is closed once
    		        // MapLoader has parsed it.
    		        Map map = MapLoader.load(mapInput);
    		        mapInput.close();
    		
    		        // set up new world (tutorial game)
    		        World world = World.create("Game", map, map.getScenarioList().get(2));
    	            world.getSetup().setNoManagement(true);
    	            world.getSetup().setNoDiplomacy(true);
    	            world.getSetup().setNoMessaging(true);
    	            Entity entity = world.getEntityList().get(10);
    		        WorldMachine.setup(world, entity, Difficulty.EASY);

    		        // starting the game/world
    		        TurnSingleControl control = new TurnSingleControl(world, new WorldMachine());
    		        TurnManager manager = new TurnManager(control);
    		        manager.start();
    	    		GameActivity.manager = manager; // IMPORTANT: must assign manager *before* starting activity

    	    		// statistic info
                	Statistic statistic = StatisticLoader.getStatistic(MainActivity.this);
                	statistic.setGamesPlayed(statistic.getGamesPlayed() + 1);
                	StatisticLoader.persistStatistic(MainActivity.this, statistic);

        			// start the game activity
        			Intent intent = new Intent(MainActivity.this, GameActivity.class);
            		// The boolean extra keyed by the Tutorial class name marks this launch as a
            		// tutorial.
            		intent.putExtra(Tutorial.class.getName(), true); // enabling tutorial
        			startActivity(intent);
        			
        		} catch (Exception e) {
                    logger.log(Level.SEVERE, "Activity error.", e);
        		}
        	}
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
    			Intent intent = new Intent(MainActivity.this, SingleMenuActivity.class);
        		startActivity(intent);
        	}
        });

        manualButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
    			Intent intent = new Intent(MainActivity.this, ManualActivity.class);
        		startActivity(intent);
        	}
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
    			Intent intent = new Intent(MainActivity.this, OptionActivity.class);
        		startActivity(intent);
        	}
        });

        informationButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
    			Intent intent = new Intent(MainActivity.this, CreditActivity.class);
        		startActivity(intent);
        	}
        });
        
        
        // AdMob view
        Configuration.display((GoogleAdView) findViewById(R.id.main_adview));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // initialize configuration
        try {
        	// Initialization runs on every resume, not just once. If it fails, the user sees an
        	// error dialog whose OK button only dismisses it, and the screen stays usable.
        	Configuration.initialize(this);
        } catch (IOException exception) {
            logger.log(Level.SEVERE, "Error Initializing", exception);

            new AlertDialog.Builder(this)
			    .setTitle(R.string.error_title)
			    .setMessage(R.string.error_text_initializing)
			    .setPositiveButton(R.string.button_ok_text, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) { }
			    }).show();
        }
        
        // enable/disable tutorial button
        if (Storage.hasInput(this)) {
        	tutorialButton.setVisibility(View.GONE);
        } else {
        	tutorialButton.setVisibility(View.VISIBLE);
        }

        // play music
        soundPlayer = new SoundPlayer(this);
        soundPlayer.playMusic(R.raw.music_intro_song);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	// stop music
    	soundPlayer.release();
    	soundPlayer = null;
    }
    

// options menu =================================================

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);

        // site link
		MenuItem site = menu.add(0, 1, 0, R.string.about_noble_master);
		site.setIcon(R.drawable.icon_noble_master);
		// Selecting the item opens the address through an ACTION_VIEW intent, and returning true
		// lets the menu be displayed.
		site.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example")));
    	
    	return true;
    }

}
