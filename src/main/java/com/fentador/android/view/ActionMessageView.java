/*
 * Shows an overlay in which the player writes a text message to another entity and reports it to a
 * listener. setup wires both buttons and touch handling and fixes the move cost label at one move.
 * display stores the target's index, clears the input and shows the overlay. Both buttons call the
 * listener, hide the overlay and hide the soft keyboard.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.control.Director;
import com.fentador.core.control.Texter;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;

/**
 * The view to manage a message action.
 */
public class ActionMessageView extends LinearLayout {

	private Director director;

	private OnActionMessageListener listener;

	/**
	 * Index of the target entity in the world's entity list, set by display and passed to the
	 * listener.
	 */
	private int entity;

	public ActionMessageView(Context context) {
		super(context);
	}

	public ActionMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setup(Director director, final SoundPlayer soundPlayer) {
		this.director = director;

		((TextView) findViewById(R.id.game_message_move_cost_text)).setText(Texter.movesText(-1));
		
		Button button = (Button) findViewById(R.id.game_button_message_ok);
		button.setFocusable(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				// get text
				EditText editText = (EditText) findViewById(R.id.game_message_text_input);
				// The text is passed on exactly as typed, including an empty string if nothing was
				// entered.
				String text = editText.getText().toString();
				// inform
				listener.onActionMessage(entity, true, text);
				// disable
				setVisibility(GONE);
		        //hide keyboard
		        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		        // The keyboard is hidden through the input field's window token, which connects
		        // the request to this window.
		        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		});

		button = (Button) findViewById(R.id.game_button_message_cancel);
		button.setFocusable(false);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				// inform
				listener.onActionMessage(entity, false, null);
				// disable
				setVisibility(GONE);
				//hide keyboard
                EditText editText = (EditText) findViewById(R.id.game_message_text_input);
				InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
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

	public void display(Entity entity) {
		if (entity != null) {
			EntityList entityList = director.getWorld().getEntityList();
			this.entity = entityList.indexOf(entity);
			((EditText) findViewById(R.id.game_message_text_input)).setText("");
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	public OnActionMessageListener getOnActionMessageListener() {
		return listener;
	}

	public void setOnActionMessageListener(OnActionMessageListener listener) {
		this.listener = listener;
	}

	/**
	 * entity is an index into the world's entity list; active is true for OK and false for cancel.
	 */
	public static interface OnActionMessageListener {

		public void onActionMessage(int entity, boolean active, String text);
		
	}
	
	
}
