/*
 * Build confirmation overlay. display fills in the question, price and icon for a province and
 * building, then shows the panel. Either button reports the stored province index and building to
 * the listener, with accept true or false, and hides the panel. setup must run first, because
 * display needs the director and the buttons need the sound player; the listener must be set
 * before a tap.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.control.Director;
import com.fentador.core.control.Texter;
import com.fentador.core.model.action.BuildAction;
import com.fentador.core.model.world.Building;
import com.fentador.core.model.world.Province;

/**
 * Overlay that asks whether to build a fortification or a watch tower in an own province, showing
 * its price. The province is reported as its index in the world's province list.
 */
public class ActionBuildView extends LinearLayout {

	private Director director;

	/**
	 * Index in the world's province list, or -1 from indexOf if the province given to display is
	 * not in that list.
	 */
	private int province;

	private Building building;

	private OnActionBuildListener listener;

	public ActionBuildView(Context context) {
		super(context);
	}

	public ActionBuildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Director director, final SoundPlayer soundPlayer) {
		this.director = director;
		((TextView) findViewById(R.id.game_build_move_cost_text)).setText(Texter.movesText(-10));

		Button button = (Button) findViewById(R.id.game_button_build_yes);
		button.setFocusable(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playBuildSound();
				// The sound plays before the listener runs, and the panel is hidden only
				// afterwards, so the listener still sees the panel as visible.
				listener.onActionBuild(province, building, true);
				setVisibility(GONE);
			}
		});

		button = (Button) findViewById(R.id.game_button_build_no);
		button.setFocusable(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				listener.onActionBuild(province, building, false);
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

	/**
	 * Asks for the building in the province, with its price; a null province hides the panel.
	 */
	public void display(Province p, Building building) {
		if (p != null) {
			province = director.getWorld().getProvinceList().indexOf(p);
			this.building = building;
			// Any building other than FORTIFICATION gets the tower's question and icon, but the
			// price is still looked up for the building actually given.
			boolean fortification = building == Building.FORTIFICATION;
			String text = getResources().getString(fortification ? R.string.order_fortify_province_query : R.string.order_build_tower_query);
			TextView label = (TextView) findViewById(R.id.game_view_build_text);
			label.setText(text + " " + Texter.moneyText(BuildAction.getCost(director.getWorld(), building)));
			label.setCompoundDrawablesWithIntrinsicBounds(fortification ? R.drawable.legend_fortification : R.drawable.legend_tower, 0, 0, 0);
			setVisibility(VISIBLE);
		} else {
			// A null province only hides the panel; the stored province and building keep their
			// last values.
			setVisibility(GONE);
		}
	}

	public void setOnActionBuildListener(OnActionBuildListener listener) {
		this.listener = listener;
	}

	public static interface OnActionBuildListener {

		public void onActionBuild(int province, Building building, boolean accept);

	}

}
