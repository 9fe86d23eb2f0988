/*
 * Shows the lobby chat channel in a window without a title bar, full screen when the setting asks
 * for it, by handing the coordinator's chat manager and lobby channel to the ChatManagerView
 * panel. The panel's updates are started in onResume and stopped in onPause. Each chat callback
 * rewrites the title with the current active user count.
 */
package com.fentador.androidlib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentador.android.control.Settings;
import com.fentador.android.view.ChatManagerView;
import com.elvovex.lib.comm.chat.control.ChatManager;
import com.elvovex.lib.comm.chat.model.ChatChannel;

public class MultiChatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Settings.isFullScreen(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		setContentView(R.layout.activity_multi_chat);

		// get title
		final TextView titleText = (TextView)findViewById(R.id.title_text);

		// set up chat
		MainApp app = (MainApp)this.getApplicationContext();
		ChatManager chatMan = app.getCoordinator().getChatManager();
		ChatChannel chatChannel = app.getCoordinator().getChatChannelForLobby();
		((ChatManagerView)findViewById(R.id.chat_panel)).setup(chatMan, chatChannel);
		((ChatManagerView)findViewById(R.id.chat_panel)).setOnChatListener(new ChatManagerView.OnChatListener() {
			@Override
			public void onChat(int activeUsers) {
				// update title
				titleText.setText(getResources().getString(R.string.title_chat) + " (" + activeUsers + ")");
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (!((MainApp)this.getApplicationContext()).isValid()) {
			finish();
		}
		else {
			// start chat updates
			((ChatManagerView)findViewById(R.id.chat_panel)).start();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// stop chat updates
		((ChatManagerView)findViewById(R.id.chat_panel)).stop();
	}
	
	public void onClickBack(View target) {
		finish();
	}
	
}
