/*
 * Reads and writes the user's options and login details in the shared preferences file "settings",
 * fetched in private mode on every call. Each setter commits at once, so the value is written when
 * it returns. A key that was never written gives full screen off, audio, music and end-turn
 * confirmation on, and a null username and password.
 */
package com.fentador.android.control;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in the app's shared preferences.
 */
public final class Settings {

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	private static void set(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	private static void set(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static boolean isFullScreen(Context context) {
		return get(context).getBoolean("fullScreen", false);
	}

	public static void setFullScreen(Context context, boolean fullScreen) {
		set(context, "fullScreen", fullScreen);
	}

	public static boolean isPlayAudio(Context context) {
		return get(context).getBoolean("playAudio", true);
	}

	public static void setPlayAudio(Context context, boolean playAudio) {
		set(context, "playAudio", playAudio);
	}

	public static boolean isPlayMusic(Context context) {
		return get(context).getBoolean("playMusic", true);
	}

	public static void setPlayMusic(Context context, boolean playMusic) {
		set(context, "playMusic", playMusic);
	}

	public static boolean isConfirmEndTurn(Context context) {
		return get(context).getBoolean("confirmEndTurn", true);
	}

	public static void setConfirmEndTurn(Context context, boolean confirmEndTurn) {
		set(context, "confirmEndTurn", confirmEndTurn);
	}

	public static String getUsername(Context context) {
		return get(context).getString("username", null);
	}

	/**
	 * Passing null goes through putString, which Android treats as removing the key, so
	 * getUsername returns null again afterwards.
	 */
	public static void setUsername(Context context, String username) {
		set(context, "username", username);
	}

	public static String getPassword(Context context) {
		return get(context).getString("password", null);
	}

	public static void setPassword(Context context, String password) {
		set(context, "password", password);
	}

}
