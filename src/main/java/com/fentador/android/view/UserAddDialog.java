/*
 * Dialog that asks for a username and passes clicks on the action and cancel buttons to a listener
 * set by the caller. The caller reads the entered name through getUsername.
 */
package com.fentador.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fentador.androidlib.R;

public class UserAddDialog extends Dialog {
    public interface OnActionListener {
        void onAction();

        void onCancel();
    }

    private EditText usernameField;
    private OnActionListener listener;

    public UserAddDialog(Context context) {
        super(context);
    }

    /**
     * The username field exists only after this runs, so getUsername and setUsername need the
     * dialog created first. A listener must be set before either button is pressed.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_user_add);
        setTitle(getContext().getString(R.string.title_add_user));

        usernameField = (EditText) findViewById(R.id.input_username);

        Button actionButton = (Button) findViewById(R.id.button_action);
        actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAction();
            }
        });

        Button cancelButton = (Button) findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onCancel();
            }
        });
    }

    public String getUsername() {
        return usernameField.getText().toString();
    }

    public void setUsername(String usernameText) {
        usernameField.setText(usernameText);
    }

    public OnActionListener getOnActionListener() {
        return listener;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
