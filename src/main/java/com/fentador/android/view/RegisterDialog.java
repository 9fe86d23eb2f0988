/*
 * Registration form in a dialog. onCreate inflates the layout and binds the three fields. The
 * register and cancel buttons only notify the listener, which reads the values through the
 * getters. Nothing is validated or sent here, and the getters work only once the dialog has been
 * shown and onCreate has run.
 */
package com.fentador.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fentador.androidlib.R;

/**
 * Dialog asking for the username, password and (optional) email of a new account.
 */
public class RegisterDialog extends Dialog {

	private EditText usernameField;
	private EditText passwordField;
	private EditText emailField;
	private OnActionListener listener;

	public RegisterDialog(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_register);
		setTitle(getContext().getString(R.string.title_register));
		usernameField = (EditText) findViewById(R.id.input_username);
		passwordField = (EditText) findViewById(R.id.input_password);
		emailField = (EditText) findViewById(R.id.input_email);
		// The listener is looked up on each click, so it can be set before or after show.
		findViewById(R.id.button_register).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onRegister();
			}
		});
		findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onCancel();
			}
		});
	}

	public String getUsername() {
		return usernameField.getText().toString();
	}

	public String getPassword() {
		return passwordField.getText().toString();
	}

	/**
	 * Returns the field text as entered, so an empty string when the field is left blank.
	 */
	public String getEmail() {
		return emailField.getText().toString();
	}

	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}

	public interface OnActionListener {
		public void onRegister();
		public void onCancel();
	}
}
