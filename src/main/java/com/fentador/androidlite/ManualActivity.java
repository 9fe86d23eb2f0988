/*
 * A screen that shows the manual string as HTML with tappable links and an ad view, and finishes
 * when its back handler runs.
 */
package com.fentador.androidlite;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentador.android.control.Configuration;
import com.fentador.android.control.Settings;
import com.google.ads.GoogleAdView;

public class ManualActivity extends Activity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws; full
        // screen follows the stored setting.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Settings.isFullScreen(this)) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_manual);
        
        TextView textView = (TextView) findViewById(R.id.manual_text);
        // Html.fromHtml turns the string's markup into styled text, and LinkMovementMethod lets
        // taps on its links open them.
        textView.setText(Html.fromHtml(getString(R.string.app_manual))); 
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        
        // AdMob view
        Configuration.display((GoogleAdView) findViewById(R.id.manual_adview));
    }
    
    // ============ Button Methods =============
    
    public void onClickBack(View view) {
    	finish();
    }
    
}
