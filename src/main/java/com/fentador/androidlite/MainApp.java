/*
 * Application-wide holder for state shared between activities: the coordinator, a validity marker,
 * a subscription date, a trial flag and a filter. Each of these is stored and returned without
 * checks.
 */
package com.fentador.androidlite;

import android.app.Application;

import com.fentador.core.control.Coordinator;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;

public class MainApp extends Application {

	private Coordinator coordinator;
	private Object valid;
	private DateTime subscription;
	private boolean trial;
	
	private BitGroup filter;


	@Override
	public void onTerminate() {
		// clean
		this.coordinator = null;
		this.subscription = null;
		
		super.onTerminate();
	}

	

	/**
	 * Validity is only whether valid is non-null. Once valify runs, it stays true for the process
	 * because nothing here clears it, and MultiChatActivity finishes itself while it is false.
	 */
	public void valify() {
		this.valid = new Object();
	}
	
	public boolean isValid() {
		return this.valid != null;
	}
	
	
	
	public Coordinator getCoordinator() {
		return this.coordinator;
	}



	public void setCoordinator(Coordinator coordinator) {
		this.coordinator = coordinator;
	}



	
	public boolean hasSubscription() {
		return this.subscription != null;
	}
	
	public DateTime getSubscription() {
		return subscription;
	}



	
	public void setSubscription(DateTime subscription) {
		this.subscription = subscription;
	}



	public boolean isTrial() {
		return trial;
	}



	public void setTrial(boolean trial) {
		this.trial = trial;
	}



	public BitGroup getFilter() {
		return filter;
	}



	public void setFilter(BitGroup filter) {
		this.filter = filter;
	}
	
}
