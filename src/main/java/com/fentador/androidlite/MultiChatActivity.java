/*
 * A lobby chat screen: onCreate binds the ChatManagerView to the coordinator's chat manager and
 * lobby channel, onResume starts the chat only when the application has been marked valid, and
 * onPause stops it. The title shows the count of logged-in users reported by the view's listener.
 */
package com.fentador.androidlite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentador.android.control.Configuration;
import com.fentador.android.control.Settings;
import com.fentador.android.view.ChatManagerView;
import com.google.ads.GoogleAdView;
import com.elvovex.lib.comm.chat.control.ChatManager;
import com.elvovex.lib.comm.chat.model.ChatChannel;

public class MultiChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Settings.isFullScreen(this)) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_multi_chat);
        
        // title text
        final TextView titleText = (TextView) findViewById(R.id.title_text);

        // coordinator data
        final MainApp app = (MainApp) getApplicationContext();
        // The coordinator is read from MainApp, so it must have been set there before this
        // activity is created.
        final ChatManager chatManager = app.getCoordinator().getChatManager();
        final ChatChannel channel = app.getCoordinator().getChatChannelForLobby();
        
        // create our chat view
        final ChatManagerView chatManagerView = (ChatManagerView) findViewById(R.id.chat_panel);
        chatManagerView.setup(chatManager, channel);
        chatManagerView.setOnChatListener(new ChatManagerView.OnChatListener() {
			@Override
			public void onChat(int loggedInUsers) {
				titleText.setText(getResources().getString(R.string.title_chat) +  " (" + loggedInUsers + ")");
			}
        });
        
        // AdMob view
        Configuration.display((GoogleAdView) findViewById(R.id.adview));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // chat
        final ChatManagerView chatManagerView = (ChatManagerView) findViewById(R.id.chat_panel);

        // check authentication 
        final MainApp app = (MainApp) getApplicationContext();
        // Without validation, the activity closes at once instead of starting the chat, and the
        // check repeats on each resume.
        if (!app.isValid()) {
            finish();
        } else {
        	// normal resume
            chatManagerView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        // chat
        final ChatManagerView chatManagerView = (ChatManagerView) findViewById(R.id.chat_panel);
        // Stopping on pause pairs with start in onResume, so the chat only runs while the screen
        // is in front.
        chatManagerView.stop();
    }

    // ============ Button Methods =============
    
    public void onClickBack(View view) {
    	finish();
    }
    
}
