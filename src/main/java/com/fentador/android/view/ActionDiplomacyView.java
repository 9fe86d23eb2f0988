/*
 * Shows an overlay in which the current player picks a diplomacy request toward another entity, or
 * cancels their relation with it, and reports the choice to a listener. setup wires the spinner,
 * both buttons and touch handling, and must run before display, which relies on the director and
 * adapter it stores. display rebuilds the spinner from the current relation and the player's
 * remaining moves, then shows the overlay, or hides it when no option is left. The spinner labels
 * and diplomacyRequests are filled side by side, so a spinner position picks the matching request,
 * and a null entry stands for cancelling the relation.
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
import com.fentador.core.model.action.DiplomacyAction;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.talk.DiplomacyRequest;
import com.elvovex.lib.text.translate.Translator;

import java.util.ArrayList;
import java.util.List;

/**
 * The view to manage a diplomacy action.
 */
public class ActionDiplomacyView extends LinearLayout {

	private Director director;

	private OnActionDiplomacyListener listener;

	private ArrayAdapter<CharSequence> diplomacyAdapter;

	/**
	 * Kept in step with diplomacyAdapter: entry i is the request shown at spinner position i, and
	 * null marks the cancel-relation option.
	 */
	private List<DiplomacyRequest> diplomacyRequests;
	
	/**
	 * Index of the target entity in the world's entity list, set by display; the listener receives
	 * this index rather than the Entity object.
	 */
	private int entity;

	public ActionDiplomacyView(Context context) {
		super(context);
	}

	public ActionDiplomacyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Finds child views by id, so the layout's children must already exist when this is called.
	 */
	public void setup(Director director, final SoundPlayer soundPlayer) {
		this.director = director;
		
		final Spinner diplomacySpinner = (Spinner) findViewById(R.id.game_diplomacy_request);
		diplomacyAdapter = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_spinner_item);
		diplomacyRequests = new ArrayList<DiplomacyRequest>(); 
		diplomacySpinner.setAdapter(diplomacyAdapter);
		diplomacySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView parent, View v, int position, long id) {
				// update move cost
				DiplomacyRequest request = diplomacyRequests.get(diplomacySpinner.getSelectedItemPosition());
				String text;
				// A null entry is the cancel-relation option, whose cost is fixed at 25 moves, the
				// same threshold display checks before offering it.
				if (request != null) {
					text = Texter.movesText(-DiplomacyAction.getMoves(request));
				} else {
					text = Texter.movesText(-25);
				}
				((TextView) findViewById(R.id.game_diplomacy_move_cost_text)).setText(text);
			}
			@Override
			public void onNothingSelected(AdapterView view) {
			}
		});

		Button button = (Button) findViewById(R.id.game_button_diplomacy_ok);
		button.setFocusable(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				// OK sends the selected request as active; if the cancel-relation entry is
				// selected, onActionCancel is called instead.
				DiplomacyRequest request = diplomacyRequests.get(diplomacySpinner.getSelectedItemPosition());
				if (request != null) {
					listener.onActionDiplomacy(entity, true, request);
				} else {
					listener.onActionCancel(entity, true);
				}
				setVisibility(GONE);
			}
		});

		button = (Button) findViewById(R.id.game_button_diplomacy_cancel);
		button.setFocusable(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				// Cancel reports an inactive action through the same callback that OK would use
				// for this entry, so the listener can tell which kind of choice was dismissed.
				DiplomacyRequest request = diplomacyRequests.get(diplomacySpinner.getSelectedItemPosition());
				if (request != null) {
					listener.onActionDiplomacy(entity, false, null);
				} else {
					listener.onActionCancel(entity, false);
				}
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
	 * A null entity only hides the overlay; otherwise the option list is rebuilt each time, so
	 * options from an earlier target never remain.
	 */
	public void display(Entity entity) {
		if (entity != null) {
			
			EntityList entityList = director.getWorld().getEntityList();
			this.entity = entityList.indexOf(entity);
			
			final Spinner diplomacySpinner = (Spinner) findViewById(R.id.game_diplomacy_request);
			
			// fill the spinner
			diplomacyAdapter.clear();
			diplomacyRequests.clear();
			// The current player's remaining moves, the upper bound for the cost of every option
			// listed below.
			int moves = director.getEntity().getMoves();
			// see which relations exist
			Relation relation = entity.getDiplomacy().getRelation(director.getEntity());
			// add cancel relation entry?
			if (relation.isCancelable() && (25 <= moves)) {
				// Offered only when the relation can be cancelled and at least 25 moves remain;
				// e.g. with 20 moves this entry is left out.
				diplomacyAdapter.add(Translator.getString("label.DiplomacyCancelRelation[i18n]: Cancel Relation"));
				diplomacyRequests.add(null);
			}
			// add requests
			DiplomacyRequest[] requests = DiplomacyRequest.values();
			// Every DiplomacyRequest value is tried in declaration order. A request is skipped if
			// it asks for the relation already held: alliance while allied, peace while at peace,
			// or vassalization while either side is already vassal or master. It is also skipped
			// if it costs more moves than remain.
			for (int i=0; i<requests.length; i++) {
				DiplomacyRequest request = requests[i];
				// ignore requests that don't make sense in the current relation state or that cost moves that we can't afford 
				if (!((request == DiplomacyRequest.ALLIANCE) && (relation == Relation.ALLIANCE))
						&& !((request == DiplomacyRequest.PEACE) && (relation == Relation.AT_PEACE))
						&& !((request == DiplomacyRequest.VASSALIZATION) && (relation == Relation.VASSAL_MASTER))
						&& !((request == DiplomacyRequest.VASSALIZATION) && (relation == Relation.VASSAL_SLAVE))
						&& (DiplomacyAction.getMoves(request) <= moves)) {
					diplomacyAdapter.add(Translator.getString("label.Request[i18n]: Request") + ": " + Translator.getString(request.getText()));
					diplomacyRequests.add(request);
				}
			}
			// With no option left the overlay stays hidden, and returning here avoids selecting in
			// an empty spinner.
			if (diplomacyRequests.isEmpty()) { setVisibility(GONE); return; }
			diplomacySpinner.setSelection(0);
			// The selection listener is called directly so the move cost label matches the new
			// first entry even if setSelection reports no change; the listener reads the spinner's
			// own selected position, so the null view and zero arguments are harmless.
			diplomacySpinner.getOnItemSelectedListener().onItemSelected(diplomacySpinner, null, 0, 0);

			// set this layer visible
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	public OnActionDiplomacyListener getOnActionDiplomacyListener() {
		return listener;
	}

	public void setOnActionDiplomacyListener(OnActionDiplomacyListener listener) {
		this.listener = listener;
	}

	/**
	 * entity is an index into the world's entity list; active is true for OK and false for cancel.
	 */
	public static interface OnActionDiplomacyListener {

		public void onActionDiplomacy(int entity, boolean active, DiplomacyRequest request);
		
		public void onActionCancel(int entity, boolean active);
		
	}
	
	
}
