/*
 * A screen that shows the credits text followed by the app information, rendered as HTML, with an
 * ad view, and closes when its back button is used.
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
import com.fentador.core.control.Credits;
import com.google.ads.GoogleAdView;

public class CreditActivity extends Activity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView because Android refuses window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Settings.isFullScreen(this)) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_credit);
        
        TextView textView = (TextView) findViewById(R.id.information_text);
        // Both parts are joined with an HTML line break and parsed together, and
        // LinkMovementMethod makes any links in the result respond to taps.
        String text = Credits.getCredits(true, false) + "<br>" + 
        	getString(R.string.app_information);
        textView.setText(Html.fromHtml(text)); 
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        
        // AdMob view
        Configuration.display((GoogleAdView) findViewById(R.id.information_adview));
    }
    
    // ============ Button Methods =============
    
    public void onClickBack(View view) {
    	finish();
    }
    
}
