/*
 * Shows an overlay in which the current player picks an espionage option against another entity
 * and reports it to a listener. setup wires the spinner, which shows the move cost of the selected
 * option, and the buttons and touch handling; it must run before display. display fills the
 * spinner with the options the player can afford in both moves and money, then shows the overlay,
 * or hides it when none are affordable. The spinner labels and espionageRequests are filled side
 * by side, so a spinner position picks the matching option.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.control.Director;
import com.fentador.core.control.Texter;
import com.fentador.core.model.action.EspionageAction;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.world.Espionage;

import java.util.ArrayList;
import java.util.List;

/**
 * The view to manage an espionage action.
 */
public class ActionEspionageView extends LinearLayout {

	private Director director;

	private OnActionEspionageListener listener;

	private ArrayAdapter<CharSequence> espionageAdapter;

	/**
	 * Kept in step with espionageAdapter: entry i is the option shown at spinner position i.
	 * Unlike the diplomacy overlay, it never holds null.
	 */
	private List<Espionage> espionageRequests;
	
	/**
	 * Index of the target entity in the world's entity list, set by display and passed to the
	 * listener.
	 */
	private int entity;

	public ActionEspionageView(Context context) {
		super(context);
	}

	public ActionEspionageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setup(Director director, final SoundPlayer soundPlayer) {
		this.director = director;

		final Spinner espionageSpinner = (Spinner) findViewById(R.id.game_espionage_option);
		espionageAdapter = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_spinner_item);
		espionageRequests = new ArrayList<Espionage>(); 
		espionageSpinner.setAdapter(espionageAdapter);
		espionageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView parent, View v, int position, long id) {
				// update move cost
				Espionage request = espionageRequests.get(espionageSpinner.getSelectedItemPosition());
				// Every entry is a real option, so its move cost is looked up without a null
				// check.
				String text = Texter.movesText(-EspionageAction.getMoves(request));
				((TextView) findViewById(R.id.game_espionage_move_cost_text)).setText(text);
			}
			@Override
			public void onNothingSelected(AdapterView view) {
			}
		});

		Button button = (Button) findViewById(R.id.game_button_espionage_ok);
		button.setFocusable(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				Espionage request = espionageRequests.get(espionageSpinner.getSelectedItemPosition());
				// OK sends the selected option as active.
				listener.onActionEspionage(entity, true, request);
				setVisibility(GONE);
			}
		});

		button = (Button) findViewById(R.id.game_button_espionage_cancel);
		button.setFocusable(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				// Cancel reports no option, with active set to false.
				listener.onActionEspionage(entity, false, null);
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
	 * A null entity only hides the overlay; otherwise the list is cleared and rebuilt for the
	 * current player's resources.
	 */
	public void display(Entity entity) {
		if (entity != null) {
			
			EntityList entityList = director.getWorld().getEntityList();
			this.entity = entityList.indexOf(entity);
			
			final Spinner espionageSpinner = (Spinner) findViewById(R.id.game_espionage_option);
			
			// fill the spinner
			espionageAdapter.clear();
			espionageRequests.clear();
			// The current player's moves and money bound the cost of every listed option.
			int moves = director.getEntity().getMoves();
			long money = director.getEntity().getMoney();
			Espionage[] requests = Espionage.values();
			for (int i=0; i<requests.length; i++) {
				Espionage request = requests[i];
				// ignore requests that cost moves or money that we can't afford 
				if ((EspionageAction.getMoves(request) <= moves) && (EspionageAction.getMoney(director.getWorld(), request) <= money)) {
					// Labels use the enum's toString rather than a translated string.
					espionageAdapter.add(request.toString());
					espionageRequests.add(request);
				}
			}
			if (espionageRequests.isEmpty()) { setVisibility(GONE); return; }
			// The move cost label is refreshed only by the spinner's own selection callback;
			// nothing here calls the listener directly.
			espionageSpinner.setSelection(0);

			// set this layer visible
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	public OnActionEspionageListener getOnActionEspionageListener() {
		return listener;
	}

	public void setOnActionEspionageListener(OnActionEspionageListener listener) {
		this.listener = listener;
	}

	/**
	 * entity is an index into the world's entity list; active is true for OK and false for cancel.
	 */
	public static interface OnActionEspionageListener {

		public void onActionEspionage(int entity, boolean active, Espionage request);
		
	}
	
}
