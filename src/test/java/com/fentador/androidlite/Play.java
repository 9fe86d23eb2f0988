package com.fentador.androidlite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentador.core.model.map.Formation;
import com.fentador.core.model.map.Location;
import com.fentador.core.model.map.LocationList;
import com.fentador.core.store.MapLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What a user does on the screens, for the tests: press a button that opens a screen, read a
 * label, touch the map.
 */
final class Play {

	static <T extends Activity> ActivityController<T> open(Activity from, int button, Class<T> type) {
		from.findViewById(button).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails on a button that opens another screen; the intent is passed on, so its extras
		// reach the new screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/**
	 * Presses a button of the dialog shown last.
	 */
	static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Runs the work the click posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Touches the map from (x1, y1) to (x2, y2), in parts of the map's width.
	 */
	static void touch(View map, float x1, float y1, float x2, float y2) {
		long time = SystemClock.uptimeMillis();
		// Both coordinates are scaled by the width: on a map 400 px wide, (0.5, 0.25) becomes
		// (200, 100).
		float w = map.getWidth();
		map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1 * w, y1 * w, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x2 * w, y2 * w, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x2 * w, y2 * w, 0));
	}

	/**
	 * Taps the land of the province with the given index; the map fills the view's width and
	 * stands in the middle of its height.
	 */
	static void tap(Activity game, int province) throws Exception {
		Formation formation = MapLoader.load(RuntimeEnvironment.getApplication().getAssets().open("map.dat")).getFormation();
		// -Float.MAX_VALUE, since Float.MIN_VALUE is the smallest positive float, not the lowest.
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (LocationList area : formation.getLandAreas()) {
			for (Location location : area) {
				minX = Math.min(minX, location.getX());
				minY = Math.min(minY, location.getY());
				maxX = Math.max(maxX, location.getX());
				maxY = Math.max(maxY, location.getY());
			}
		}
		View map = game.findViewById(R.id.game_view_map);
		// The map fills the width, so its height in width units is the land's height over its
		// width. For a view of 400 × 600 and square land, top is (1.5 − 1) / 2 = 0.25.
		float top = (map.getHeight() / (float) map.getWidth() - (maxY - minY) / (maxX - minX)) / 2;
		Location location = formation.getLandLocations().get(province);
		// y is divided by the width's span too, to keep the map's scale.
		float x = (location.getX() - minX) / (maxX - minX), y = top + (location.getY() - minY) / (maxX - minX);
		touch(map, x, y, x, y);
	}

}
