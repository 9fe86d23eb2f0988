/*
 * Dialog where the user edits the password, the email and eight notification switches. The caller
 * fills it with the setters and reads it back when the listener's onUpdate fires. onCreate must
 * have run first, because it inflates the layout and finds the fields the getters and setters use.
 * Both buttons only forward to the listener, which must be set before the user can tap.
 */
package com.fentador.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentador.androidlib.R;
import com.elvovex.lib.base.type.BitGroup;

/**
 * Dialog for the account's password, email and notifications; notification bit i is the i-th
 * check box of the layout.
 */
public class AccountDialog extends Dialog {

	/**
	 * Reordering this array remaps the saved notification bits onto other check boxes, so a new
	 * switch must be appended to keep the existing bits in place.
	 */
	private static final int[] NOTIFICATIONS = {R.id.notification_private_messages, R.id.notification_game_start,
		R.id.notification_new_turn, R.id.notification_system_updates, R.id.notification_newsletter,
		R.id.notification_tourney, R.id.notification_league, R.id.notification_ladder};

	private EditText passwordField;
	private EditText emailField;
	private OnActionListener listener;

	public AccountDialog(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_account);
		setTitle(getContext().getString(R.string.title_account));
		passwordField = (EditText) findViewById(R.id.input_password);
		emailField = (EditText) findViewById(R.id.input_email);
		findViewById(R.id.button_update).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onUpdate();
			}
		});
		findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onCancel();
			}
		});
	}

	public String getPassword() {
		return passwordField.getText().toString();
	}

	public void setPassword(String password) {
		passwordField.setText(password);
	}

	public String getEmail() {
		return emailField.getText().toString();
	}

	public void setEmail(String email) {
		emailField.setText(email);
	}

	public BitGroup getNotifications() {
		// Builds a fresh group on each call: only bits 0 to 7 are set from the boxes, and any
		// higher bit keeps whatever a new BitGroup holds.
		BitGroup notifications = new BitGroup();
		for (int i = 0; i < NOTIFICATIONS.length; i++) {
			notifications.setOn(i, ((CheckBox) findViewById(NOTIFICATIONS[i])).isChecked());
		}
		return notifications;
	}

	public void setNotifications(BitGroup notifications) {
		for (int i = 0; i < NOTIFICATIONS.length; i++) {
			((CheckBox) findViewById(NOTIFICATIONS[i])).setChecked(notifications.isOn(i));
		}
	}

	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}

	public interface OnActionListener {
		public void onUpdate();
		public void onCancel();
	}
}
