/*
 * Walks through MainActivity's buttons under Robolectric and checks what each one opens, using
 * Play.open to start the next activity. The menu test plays a demo game so that a save exists,
 * then resumes it and deletes it. State carries across activities through Settings, Storage and
 * StatisticLoader, so those steps must run in this order. The settings test counts the
 * MediaPlayers created to see that music stops once it is turned off.
 */
package com.fentador.androidlite;

import static com.fentador.androidlite.Play.open;
import static com.fentador.androidlite.Play.press;
import static com.fentador.androidlite.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.fentador.android.control.Settings;
import com.fentador.android.control.Storage;
import com.fentador.core.control.Coordinator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens MainActivity's buttons open, as a user goes: the single-player menu and the saved
 * game, the manual, the information and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void menu() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SingleMenuActivity menu = open(main, R.id.main_button_menu, SingleMenuActivity.class).get();
		// A fresh store has no games played and no saved game panel.
		assertEquals("0", text(menu, R.id.menu_statistic_played));
		assertEquals(View.GONE, menu.findViewById(R.id.menu_panel_game_existing).getVisibility());

		// Demo plays a game; leaving it saves the game, which hides the tutorial
		ActivityController<GameActivity> demo = open(menu, R.id.menu_button_demo, GameActivity.class);
		// Confirmation is turned off after the demo opens, so End Turn asks nothing.
		Settings.setConfirmEndTurn(menu, false);
		for (int i = 0; i < 3; i++) demo.get().findViewById(R.id.game_button_next).performClick(); // standings, close, end of the turn
		assertEquals("Turn: 2", text(demo.get(), R.id.game_view_turn_label));
		// pause, stop and destroy take the demo through the lifecycle a user leaving it would.
		demo.pause().stop().destroy();
		assertTrue(Storage.hasInput(menu));
		// A new main activity finds the save and hides the tutorial button.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, main.findViewById(R.id.main_button_tutorial).getVisibility());

		// Continue resumes it, Delete removes it once confirmed
		menu = open(main, R.id.main_button_menu, SingleMenuActivity.class).get();
		// The demo counted as one game played.
		assertEquals("1", text(menu, R.id.menu_statistic_played));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_panel_game_existing).getVisibility());
		GameActivity game = open(menu, R.id.menu_button_continue, GameActivity.class).get();
		assertEquals("Turn: 2", text(game, R.id.game_view_turn_label));
		menu.findViewById(R.id.menu_button_delete).performClick();
		// The delete dialog's positive button confirms the deletion.
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(Storage.hasInput(menu));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_panel_game_non_existing).getVisibility());

		// Campaign and Random offer the upgrade; Forums opens the forum
		for (int button : new int[] { R.id.menu_button_campaign, R.id.menu_button_random }) {
			menu.findViewById(button).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(menu.getString(R.string.upgrade_to_full_title), shadowOf(dialog).getTitle().toString());
			press(DialogInterface.BUTTON_POSITIVE);
			// getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
			// its own intent.
			assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
		}
		menu.findViewById(R.id.menu_button_forums).performClick();
		assertEquals(Coordinator.URL_FORUMS, shadowOf(menu).getNextStartedActivity().getDataString());
		menu.findViewById(R.id.menu_button_back).performClick();
		// Back finishes the menu.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void texts() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each text is checked only for one known phrase.
		assertTrue(text(open(main, R.id.main_button_manual, ManualActivity.class).get(), R.id.manual_text).contains("Orders"));
		assertTrue(text(open(main, R.id.main_button_information, CreditActivity.class).get(), R.id.information_text).contains("lite edition"));
	}

	@Test
	public void settings() {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// A duration of 1000 ms lets the shadow players prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The last player the main screen created is the intro music.
		assertTrue(players.get(players.size() - 1).isPlaying()); // the intro music

		OptionActivity option = open(main, R.id.main_button_settings, OptionActivity.class).get();
		// One click on each box flips it: full screen turns on, and audio, music and end-turn
		// confirmation turn off, so they started the other way round.
		for (int id : new int[] { R.id.settings_full_screen, R.id.settings_play_audio, R.id.settings_play_music, R.id.settings_confirm_end_turn }) {
			((CheckBox) option.findViewById(id)).performClick();
		}
		assertTrue(Settings.isFullScreen(main));
		assertFalse(Settings.isPlayAudio(main) || Settings.isPlayMusic(main) || Settings.isConfirmEndTurn(main));
		// A new options screen reads the saved values back.
		option = Robolectric.buildActivity(OptionActivity.class).setup().get();
		assertTrue(((CheckBox) option.findViewById(R.id.settings_full_screen)).isChecked());
		assertFalse(((CheckBox) option.findViewById(R.id.settings_play_music)).isChecked());

		// Cleared so that only players made by the new main activity count; with music off, none
		// is made.
		players.clear();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(players.isEmpty());
		// Full screen shows in the new window's flags.
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

}
