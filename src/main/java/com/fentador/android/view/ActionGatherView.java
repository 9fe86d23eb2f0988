/*
 * Shows an overlay in which the player spends money to rally military units in a province, using a
 * seek bar whose value is an amount of money. setup wires the buttons and touch handling and fixes
 * the move cost label at ten moves. display stores the province's index, installs the seek bar
 * listener, and sets the bar's range from the player's money and the province's population through
 * the world's market. As the bar moves, the listener shows the estimated units and the rallying
 * cost for that amount. OK reports the chosen amount; cancel reports zero with active set to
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
import com.fentador.core.model.action.GatherAction;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;

/**
 * The view to manage a gather action.
 */
public class ActionGatherView extends LinearLayout {

	private Director director;

	private OnActionGatherListener listener;

	/**
	 * Index of the province in the world's province list, set by display and read back by the seek
	 * bar listener.
	 */
	private int province;

	public ActionGatherView(Context context) {
		super(context);
	}

	public ActionGatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setup(Director director, final SoundPlayer soundPlayer) {
		this.director = director;

		((TextView) findViewById(R.id.game_gather_move_cost_text)).setText(Texter.movesText(-10));
		
		Button button = (Button) findViewById(R.id.game_button_gather_ok);
		button.setFocusable(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				// get money
				SeekBar seekBar = (SeekBar) findViewById(R.id.game_gather_money_seekbar);
				// The int progress is widened to long; display caps it at the cost of the most
				// units that can be rallied.
				long money = seekBar.getProgress();
				listener.onActionGather(province, true, money);
				setVisibility(GONE);
			}
		});

		button = (Button) findViewById(R.id.game_button_gather_cancel);
		button.setFocusable(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				// Cancel reports zero money with active set to false.
				listener.onActionGather(province, false, 0L);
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
			
			SeekBar moneySeekBar = (SeekBar) findViewById(R.id.game_gather_money_seekbar);
			moneySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
					// get data
					long money = seekBar.getProgress();
					
					// update units
					ProvinceList provinceList = director.getWorld().getProvinceList();
					// Looks the province up again through the index that display stored, then
					// estimates the units the chosen money buys.
					int military = GatherAction.getEstimatedMilitary(director.getWorld(), provinceList.get(ActionGatherView.this.province), money);
					TextView unitCountTextView = (TextView) findViewById(R.id.game_gather_units_count_text);
					unitCountTextView.setText(getResources().getString(R.string.label_units) + ": " + Texter.militaryText(military));

					// update cost
					TextView costTextView = (TextView) findViewById(R.id.game_gather_units_cost_text);
					// The cost shown is the seek bar value itself, since progress is measured in
					// money.
					costTextView.setText(getResources().getString(R.string.label_cost_rallying) + ": " + Texter.moneyText(money));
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

			// determine max units to rally (limit by money and available population)
			long money = director.getEntity().getMoney();
			int population = province.getPopulation();
			// The bar's progress is money, so its maximum is what the most units cost.
			int maxMilitary = director.getWorld().getMarket().getRecruits(money, population);
			int maxMoney = (int) director.getWorld().getMarket().getRecruitingCost(maxMilitary);
			moneySeekBar.setMax(maxMoney);
			// The bar starts at half the maximum, by integer division: e.g. a maximum of 101
			// starts at 50.
			moneySeekBar.setProgress(maxMoney / 2);
			
			// set this layer visible
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	public OnActionGatherListener getOnActionGatherListener() {
		return listener;
	}

	public void setOnActionGatherListener(OnActionGatherListener listener) {
		this.listener = listener;
	}

	/**
	 * province is an index into the world's province list; money is the amount to spend, and
	 * active is true for OK and false for cancel.
	 */
	public static interface OnActionGatherListener {

		public void onActionGather(int province, boolean active, long money);
		
	}
	
}
