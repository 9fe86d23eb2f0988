/*
 * Shows an overlay in which the player picks how many military units to disband in a province,
 * using a seek bar. setup wires the buttons and touch handling and fixes the move cost label at
 * one move. display stores the province's index, installs the seek bar listener that updates the
 * unit count label, and sets the range to the province's military with the bar starting halfway.
 * OK reports the seek bar value as the unit count; cancel reports zero units with active set to
 * false.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.control.Director;
import com.fentador.core.control.Texter;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;

/**
 * The view to manage a disband action.
 */
public class ActionDisbandView extends LinearLayout {

	private Director director;

	private OnActionDisbandListener listener;

	/**
	 * Index of the province in the world's province list, set by display and passed to the
	 * listener.
	 */
	private int province;

	public ActionDisbandView(Context context) {
		super(context);
	}

	public ActionDisbandView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The move cost label is set once here because nothing chosen in this overlay changes the
	 * cost.
	 */
	public void setup(Director director, final SoundPlayer soundPlayer) {
		this.director = director;
		
		((TextView) findViewById(R.id.game_disband_move_cost_text)).setText(Texter.movesText(-1));
		
		Button button = (Button) findViewById(R.id.game_button_disband_ok);
		button.setFocusable(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				// get military
				SeekBar seekBar = (SeekBar) findViewById(R.id.game_disband_units_seekbar);
				// Progress runs from 0 to the province's military as set by display, so at most
				// that many units are requested.
				int military = seekBar.getProgress();			
				listener.onActionDisband(province, true, military);
				setVisibility(GONE);
			}
		});

		button = (Button) findViewById(R.id.game_button_disband_cancel);
		button.setFocusable(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				// Cancel reports zero units with active set to false.
				listener.onActionDisband(province, false, 0);
				setVisibility(GONE);
			}
		});

		// consume touches so they don't reach the area below
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	public void display(Province province) {
		if (province != null) {
			
			ProvinceList provinceList = director.getWorld().getProvinceList();
			this.province = provinceList.indexOf(province);
			
			SeekBar unitSeekBar = (SeekBar) findViewById(R.id.game_disband_units_seekbar);
			// The listener is installed before setMax and setProgress below, so a progress change
			// they cause refreshes the unit count label.
			unitSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
					// get data
					int military = seekBar.getProgress();
					
					// update units
					TextView unitCountTextView = (TextView) findViewById(R.id.game_disband_units_count_text);
					unitCountTextView.setText(getResources().getString(R.string.label_units) + ": " + military);
				}				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// nothing
				}				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// nothing
				}				
			});

			// determine max units to disband
			int maxMilitary = province.getMilitary();
			unitSeekBar.setMax(maxMilitary);
			// The bar starts at half the units, by integer division: e.g. 7 units gives a maximum
			// of 7 and a start of 3; 0 units gives an empty range.
			unitSeekBar.setProgress(maxMilitary / 2);
			
			// set this layer visible
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	public OnActionDisbandListener getOnActionDisbandListener() {
		return listener;
	}

	public void setOnActionDisbandListener(OnActionDisbandListener listener) {
		this.listener = listener;
	}

	/**
	 * province is an index into the world's province list; active is true for OK and false for
	 * cancel.
	 */
	public static interface OnActionDisbandListener {

		public void onActionDisband(int province, boolean active, int military);
		
	}
	
	
}
