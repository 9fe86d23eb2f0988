/*
 * A dialog with a username field and two buttons: onCreate loads its layout and forwards the
 * action and cancel clicks to one OnActionListener supplied by the caller. The caller reads or
 * presets the typed text with getUsername and setUsername. These only work after onCreate has
 * found the field, because usernameField is assigned there.
 */
package com.fentador.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fentador.androidlite.R;

public class FriendAddDialog extends Dialog {

	private EditText usernameField;
	private OnActionListener listener;
	
	public FriendAddDialog(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_friend_add);
		
		setTitle(getContext().getString(R.string.title_add_friend));
		
		this.usernameField = (EditText) findViewById(R.id.input_username);

		// handle
		Button actionButton = (Button) findViewById(R.id.button_action);
		// Neither click handler checks the listener, so setOnActionListener must be called before
		// the dialog is shown and either button is pressed.
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAction();
			}
		});
		
		// handle
		Button cancelButton = (Button) findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancel();
			}
		});
	}
	
	
	public String getUsername() {
		return this.usernameField.getText().toString();
	}
	
	public void setUsername(String username) {
		this.usernameField.setText(username);
	}

	
	public OnActionListener getOnActionListener() {
		return listener;
	}


	
	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}



	public static interface OnActionListener {
		public void onAction();
		public void onCancel();
	}
}
