package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.control.Director;
import com.fentador.core.control.Texter;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.Finances;

/**
 * The game menu's empire tab: the tax rate and the spending on economy and military, each raised
 * or lowered a step with its inc/dec panel; without empire management it offers nothing.
 */
public class ActionAdjustView extends LinearLayout {

	/** The inc/dec panels of tax rate, economy and military spending, in enterAdjust's order. */
	private static final int[] PANELS = { R.id.inc_dec_tax_rate, R.id.inc_dec_spending_economy, R.id.inc_dec_spending_military };

	/**
	 * Step size for each panel, in PANELS order. The tax rate moves by 1 and each spending by 10.
	 */
	private static final int[] STEPS = { 1, 10, 10 };

	private Director director;

	private OnActionAdjustListener listener;

	public ActionAdjustView(Context context) {
		super(context);
	}

	public ActionAdjustView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each panel in the layout holds its own button_dec, button_inc and label_value, found within
	 * that panel. Call this before display, since both read the director.
	 */
	public void setup(Director director, SoundPlayer soundPlayer) {
		this.director = director;
		for (int i = 0; i < PANELS.length; i++) {
			View panel = findViewById(PANELS[i]);
			step(panel.findViewById(R.id.button_dec), i, -STEPS[i], soundPlayer);
			step(panel.findViewById(R.id.button_inc), i, STEPS[i], soundPlayer);
		}
	}

	/**
	 * A button reports the values with its one changed, never below 0, and shows what the
	 * player's entity then has.
	 */
	private void step(View button, final int index, final int step, final SoundPlayer soundPlayer) {
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				int[] values = values();
				// Only the tapped value changes; the other two are reported as they stand. For
				// example, a tax rate of 0 minus 1 stays 0, and a spending of 5 minus 10 becomes
				// 0. There is no upper bound here.
				values[index] = Math.max(0, values[index] + step);
				listener.onActionAdjust(values[0], values[1], values[2]);
				// display reads the entity again, so it shows the new values only once the
				// listener has applied them.
				display();
			}
		});
	}

	private int[] values() {
		Entity entity = director.getEntity();
		return new int[] { entity.getTaxRate(), entity.getSpendingEconomy(), entity.getSpendingMilitary() };
	}

	/**
	 * Shows the player's values and the tax they bring, or that the game has no empire management.
	 */
	public void display() {
		// The values are filled in even without management, into the hidden second child.
		boolean management = !director.getWorld().getSetup().isNoManagement();
		// the layout's first child says there is no management, the second holds the panels
		getChildAt(0).setVisibility(management ? GONE : VISIBLE);
		getChildAt(1).setVisibility(management ? VISIBLE : GONE);
		int[] values = values();
		for (int i = 0; i < PANELS.length; i++) {
			((TextView) findViewById(PANELS[i]).findViewById(R.id.label_value)).setText(String.valueOf(values[i]));
		}
		long tax = Finances.create(director.getWorld(), director.getEntity()).getTaxIncome();
		((TextView) findViewById(R.id.income_tax)).setText("+" + Texter.moneyText(tax));
	}

	public void setOnActionAdjustListener(OnActionAdjustListener listener) {
		this.listener = listener;
	}

	public static interface OnActionAdjustListener {

		public void onActionAdjust(int taxRate, int spendingEconomy, int spendingMilitary);

	}

}
