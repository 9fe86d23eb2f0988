/*
 * Login form in a dialog. onCreate inflates the layout and binds the two text fields. The login
 * and cancel buttons only call back to the listener, which then reads the entered values through
 * the getters. The dialog neither checks nor sends the credentials itself, and the getters and
 * setters work only after onCreate has run, which happens once the dialog is shown.
 */
package com.fentador.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fentador.androidlib.R;

/**
 * Dialog asking for username and password; the fields exist once the dialog is shown.
 */
public class LoginDialog extends Dialog {

	/**
	 * Bound in onCreate and null before it, so the getters and setters need the dialog shown
	 * first.
	 */
	private EditText usernameField;
	private EditText passwordField;
	private OnActionListener listener;

	public LoginDialog(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_login);
		setTitle(getContext().getString(R.string.title_login));
		usernameField = (EditText) findViewById(R.id.input_username);
		passwordField = (EditText) findViewById(R.id.input_password);
		// The listener field is read at click time, so setOnActionListener may be called before or
		// after show.
		findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onLogin();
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

	public void setUsername(String username) {
		usernameField.setText(username);
	}

	public String getPassword() {
		return passwordField.getText().toString();
	}

	public void setPassword(String password) {
		passwordField.setText(password);
	}

	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}

	public interface OnActionListener {
		public void onLogin();
		public void onCancel();
	}
}
