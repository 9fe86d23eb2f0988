/*
 * Lets the player switch four stored settings with check boxes, saving each change through
 * Settings as soon as it is made. The boxes are filled from Settings before one shared listener is
 * attached, and the listener picks the setting by comparing the button it is given.
 */
package com.fentador.androidlite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fentador.android.control.Settings;

/**
 * Settings screen: full screen, sounds, music and the end-turn confirmation, each saved as soon
 * as it is changed.
 */
public class OptionActivity extends Activity {

	private CheckBox fullScreen, playAudio, playMusic, confirmEndTurn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Settings.isFullScreen(this)) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_option);

		fullScreen = (CheckBox) findViewById(R.id.settings_full_screen);
		playAudio = (CheckBox) findViewById(R.id.settings_play_audio);
		playMusic = (CheckBox) findViewById(R.id.settings_play_music);
		confirmEndTurn = (CheckBox) findViewById(R.id.settings_confirm_end_turn);
		// Filling the boxes before the listener is attached keeps these setChecked calls from
		// writing the same values back.
		fullScreen.setChecked(Settings.isFullScreen(this));
		playAudio.setChecked(Settings.isPlayAudio(this));
		playMusic.setChecked(Settings.isPlayMusic(this));
		confirmEndTurn.setChecked(Settings.isConfirmEndTurn(this));

		CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if (button == fullScreen) {
					Settings.setFullScreen(OptionActivity.this, checked);
					// Full screen is also applied to this window at once. The mask is
					// FLAG_FULLSCREEN, so passing 0 clears the flag and passing the flag sets it.
					getWindow().setFlags(checked ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else if (button == playAudio) {
					Settings.setPlayAudio(OptionActivity.this, checked);
				} else if (button == playMusic) {
					Settings.setPlayMusic(OptionActivity.this, checked);
				} else {
					Settings.setConfirmEndTurn(OptionActivity.this, checked);
				}
			}
		};
		fullScreen.setOnCheckedChangeListener(listener);
		playAudio.setOnCheckedChangeListener(listener);
		playMusic.setOnCheckedChangeListener(listener);
		confirmEndTurn.setOnCheckedChangeListener(listener);
	}

	public void onClickBack(View view) {
		finish();
	}

}
