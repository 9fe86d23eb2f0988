/*
 * Launches the app with the package manager's launch intent under Robolectric, checks the start
 * screen's tutorial button, then clicks it and builds the game activity from the intent that click
 * queued. A PNG of each screen is saved through save, which idles the main looper before drawing.
 * The screen size comes from the class's qualifiers.
 */
package com.fentador.androidlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does and saves screenshots of the start screen
 * (target/start.png) and of the tutorial game it opens (target/game.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class StartTest {

	@Test
	public void start() throws Exception {
		// Starting from the launch intent means the first screen is the one the manifest marks as
		// launcher, not one named here.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.fentador.androidlite");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals("Tutorial", ((Button) main.findViewById(R.id.main_button_tutorial)).getText().toString());
		save(main, "target/start.png");

		main.findViewById(R.id.main_button_tutorial).performClick();
		// Robolectric records the started intent instead of opening the activity, so the game
		// screen is built by hand from it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		// A positive map width shows layout ran during setup.
		assertTrue(game.findViewById(R.id.game_view_map).getWidth() > 0);
		save(game, "target/game.png");
	}

	static void save(Activity activity, String file) throws Exception {
		// Idling first lets pending main-looper work finish before the frame is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View view = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// FileOutputStream creates no directories, so target/ must already exist.
		FileOutputStream output = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		output.close();
	}

}
