package com.fentador.android.control;

import android.content.Context;
import android.view.View;

import com.fentador.androidlite.MainApp;
import com.fentador.core.control.Coordinator;
import com.google.ads.GoogleAdView;

import java.io.IOException;

/**
 * The edition's configuration: its web addresses and its ad banners, which this edition leaves
 * empty.
 */
public final class Configuration {

	/**
	 * Shows nothing from any ad service: the banner stays hidden.
	 */
	public static void display(GoogleAdView view) {
		// GONE rather than INVISIBLE, so the hidden banner also takes no layout space.
		view.setVisibility(View.GONE);
	}

	/**
	 * Run on every start screen resume: the first run creates the coordinator of the multiplayer
	 * screens, pointed at the game server on this machine (127.0.0.1).
	 */
	public static void initialize(Context context) throws IOException {
		// Throws ClassCastException unless the application class is MainApp.
		MainApp app = (MainApp) context.getApplicationContext();
		// Later resumes keep the first coordinator, since one is created only while none is set.
		if (app.getCoordinator() == null) {
			app.setCoordinator(Coordinator.createTestCoordinator(false));
		}
	}

	public static String getForumsURL() {
		return Coordinator.URL_FORUMS;
	}

	public static String getSinglePlayerPurchaseURL() {
		return Coordinator.URL_APPLICATION;
	}

	/**
	 * Subscription points to the same application page as single-player purchase.
	 */
	public static String getSubscriptionPurchaseURL() {
		return Coordinator.URL_APPLICATION;
	}

}
