/*
 * Text view that shows a rating as its value followed by a plus-minus volatility in parentheses,
 * both formatted by Texter.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fentador.core.control.Texter;
import com.elvovex.lib.data.score.model.Rating;

/**
 * A rating with its volatility, e.g. "1500.00 (±350)".
 */
public class RatingView extends TextView {

	public RatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRating(Rating rating) {
		setText(Texter.ratingText(rating.getRating()) + " (\u00b1" + Texter.volatilityText(rating.getVolatility()) + ")");
	}
}
