/*
 * Shows a countdown to a next-turn time and swallows touches while it is visible. display starts a
 * low-priority background thread that posts a UI update through a Handler about every 900 ms. Each
 * update shows the remaining time, or a red updating label once the time has passed. A later
 * display call replaces the thread reference, which ends the previous loop. A null time hides the
 * view and stops the loop.
 */
package com.fentador.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.control.Texter;
import com.elvovex.lib.base.type.DateTime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class WaitView extends LinearLayout implements Runnable {
	
	private static Logger logger = Logger.getLogger("com.fentador.android");
	
	private Handler handler;
	private Thread thread;
	
	private DateTime nextTurn;
	
	public WaitView(Context context) {
		super(context);
	}
	
	public WaitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Consuming every touch keeps taps from reaching the controls behind this view.
	 */
	public void setup(boolean updateEarly) {
		((TextView) findViewById(R.id.label_early_updates)).setVisibility(updateEarly ? View.VISIBLE : View.GONE);
		
		// disable actions (button etc.)
	    setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
	    });
	}
	
	public void display(DateTime nextTurn) {
		this.nextTurn = nextTurn;
		if (nextTurn != null) {
			// The Handler binds to the calling thread's looper, so display must run on the UI
			// thread for the posted updates to touch the views.
			this.handler = new Handler();
			this.thread = new Thread(this);
			this.thread.setPriority(Thread.MIN_PRIORITY);
			this.thread.start();
			this.setVisibility(View.VISIBLE);
		}
		else {
			this.thread = null;
			this.setVisibility(View.GONE);
		}
	}

	/**
	 * Loops only while this thread is still the one stored in the field; the text view is looked
	 * up once and captured by the updater.
	 */
	public void run() {
        final TextView nextTurnView = ((TextView) findViewById(R.id.label_time_left));
        
        Runnable updater = new Runnable() {

			@Override
			public void run() {
				DateTime nextTurn = WaitView.this.nextTurn; 
				if (nextTurn != null) {
			    	// Milliseconds until the turn; for example, 65000 is formatted by
			    	// Texter.timeLeftText, while a negative value means the turn is already due.
			    	long timeLeft = nextTurn.getTimestamp() - System.currentTimeMillis();
			    	if (timeLeft >= 0) {
			    		nextTurnView.setText(Texter.timeLeftText(timeLeft));
			    		nextTurnView.setTextColor(0xfff0f0f0);
			    	}
			    	else {
			    		nextTurnView.setText(getResources().getString(R.string.label_updating));
			    		nextTurnView.setTextColor(0xffd07070);
			    	}
				}
			}
        	
        };
        
		// thread will stop on reference change
		Thread thread = Thread.currentThread();
		while (this.thread == thread) {
			// show time left if wait time
            handler.post(updater);
            
			// sleep
			try { Thread.sleep(900); } catch (InterruptedException e) { logger.log(Level.WARNING, "Threading problem.", e); }
		}
	}
	
}
