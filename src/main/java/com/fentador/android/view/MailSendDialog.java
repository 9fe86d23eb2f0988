/*
 * Mail composer dialog that looks up the recipient by username, sends through the app's
 * coordinator and hands the sent message to an optional listener. display is the only way to
 * create it: it shows the dialog first so that onCreate has inflated the layout, then fills the
 * three fields. Failures stay inside the dialog and are shown in an alert, whether the user is
 * unknown or an exception is thrown, so the user can correct the input and retry.
 */
package com.fentador.android.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fentador.androidlib.R;
import com.fentador.androidlite.MainApp;
import com.fentador.core.control.Coordinator;
import com.elvovex.lib.comm.mail.model.MailMessage;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.text.translate.Translator;

/**
 * Dialog writing a mail: it sends the mail itself and reports the sent message to its listener.
 * Create it through display so the fields are filled in once shown.
 */
public class MailSendDialog extends Dialog {

	private OnActionListener listener;

	private MailSendDialog(Context context) {
		super(context);
	}

	/**
	 * show must come before the findViewById calls, because the layout is set in onCreate, which
	 * Dialog.show runs on first display.
	 */
	public static MailSendDialog display(Context context, String recipient, String subject, String body) {
		MailSendDialog dialog = new MailSendDialog(context);
		dialog.show();
		((EditText) dialog.findViewById(R.id.input_recipient)).setText(recipient);
		((EditText) dialog.findViewById(R.id.input_subject)).setText(subject);
		((EditText) dialog.findViewById(R.id.input_message)).setText(body);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_mail_send);
		setTitle(getContext().getString(R.string.title_send_mail));
		findViewById(R.id.button_action).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				send();
			}
		});
		findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	/**
	 * Any exception from the lookup or the send becomes alert text through the Translator; a
	 * message-less exception passes the text "null" via String.valueOf.
	 */
	private void send() {
		String error;
		try {
			Coordinator coordinator = ((MainApp) getContext().getApplicationContext()).getCoordinator();
			String username = ((EditText) findViewById(R.id.input_recipient)).getText().toString();
			Account recipient = coordinator.getUserManager().getAccount(username);
			if (recipient != null) {
				MailMessage message = coordinator.getMailManager().sendMessage(recipient,
					((EditText) findViewById(R.id.input_subject)).getText().toString(),
					((EditText) findViewById(R.id.input_message)).getText().toString());
				// Dismisses before calling back, so the listener sees the dialog already closed;
				// the return skips the error alert.
				dismiss();
				if (listener != null) listener.onSend(message);
				return;
			}
			// Reached only when the username matched no account.
			error = getContext().getString(R.string.error_text_user_not_found);
		} catch (Exception e) {
			error = Translator.getString(String.valueOf(e.getMessage()));
		}
		new AlertDialog.Builder(getContext()).setTitle(R.string.error_title).setMessage(error)
			.setPositiveButton(R.string.button_ok_text, null).show();
	}

	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}

	public interface OnActionListener {
		public void onSend(MailMessage message);
	}
}
