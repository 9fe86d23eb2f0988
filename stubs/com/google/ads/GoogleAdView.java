// Stand-in for the ad banner view of an obsolete ad service's SDK, which is not part of the
// build: a plain View that shows nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ad banner stand-in: an empty view.
 */
public class GoogleAdView extends View {

	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
