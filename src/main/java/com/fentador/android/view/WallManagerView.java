/*
 * Combines a wall of messages with a text box and a post button, backed by a WallManager. setup
 * stores the manager, prepares the child WallListView and wires the button. The public refresh
 * loads messages, and the private refresh chooses between the list and a no-posts label. Posting
 * loads the list first if needed, appends the text through the manager and puts the returned
 * message at the top. A failed post shows a connection error alert, while a failed refresh is only
 * logged.
 */
package com.fentador.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.elvovex.lib.comm.wall.control.WallException;
import com.elvovex.lib.comm.wall.control.WallManager;
import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.comm.wall.model.WallMessageList;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WallManagerView extends LinearLayout {
	
	private static Logger logger = Logger.getLogger("com.fentador.android");

	private WallManager manager;
	private WallMessageList messages;

	public WallManagerView(Context context) {
		super(context);
	}
	
	public WallManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setup(WallManager manager, Bitmap userIcon) {
		setup(manager, userIcon, null);
	}

	/**
	 * soundPlayer may be null, and clicks then make no sound; the list view is set up here, before
	 * any refresh can reach it.
	 */
	public void setup(WallManager manager, Bitmap userIcon, SoundPlayer soundPlayer) {
		this.manager = manager;

		WallListView listView = (WallListView) this.findViewById(R.id.wall_post_list);
		listView.setup(userIcon);
		
		// set listener
		Button button = (Button) this.findViewById(R.id.wall_post_button);
		button.setFocusable(false);
	    button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (soundPlayer != null) soundPlayer.playButtonClick();
				
				// get text
				EditText editText = ((EditText) WallManagerView.this.findViewById(R.id.wall_post_text));
				String text = editText.getText().toString();
				
				// add message
				try {
					try {
						// A wall that was never loaded, or whose load failed, is fetched now; if
						// it is still missing, the post is abandoned with the same alert as a
						// network failure.
						if (messages == null) refresh();
						if (messages == null) throw new IOException("Wall messages not loaded.");
						WallMessage post = manager.appendMessage(text);
						// Inserting at index 0 makes the new post show first in the list.
						messages.add(0, post);
					} catch (WallException e) {
						// Rewrapped so that wall errors and connection errors end in the same
						// alert below.
						throw new IOException(e.getMessage());
					}
					
					// clear input
					editText.setText("");
					refresh(messages);

					// close keyboard
					InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

				} catch (IOException e) {
	    			new AlertDialog.Builder(getContext())
	    		    .setTitle(R.string.error_title)
	    		    .setMessage(R.string.error_text_connection)
	    		    .setPositiveButton(R.string.button_ok_text, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// do nothing
						}
	    		    })
	    		    .show();
				}
			}
	    });
	}
	
	public void refresh() {
		try {
			// On IOException the previous list stays in place and only a warning is logged.
			this.messages = new WallMessageList(this.manager.getMessageList(0, 32));
			refresh(this.messages);
		} catch (IOException e) {
			logger.log(Level.WARNING, "Error loading wall messages.", e);
		}
	}
	
	private void refresh(WallMessageList messages) {
		WallListView listView = (WallListView) this.findViewById(R.id.wall_post_list);
		TextView noPostsView = (TextView) this.findViewById(R.id.wall_post_none);
		// An empty list hides the list view and shows the no-posts label instead, without passing
		// the list to the view.
		if (messages.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			noPostsView.setVisibility(View.GONE);
			((WallListView) this.findViewById(R.id.wall_post_list)).refresh(messages);
		}
		else {
			listView.setVisibility(View.GONE);
			noPostsView.setVisibility(View.VISIBLE);
		}
		this.invalidate();
	}
	
	/**
	 * Drops the manager and the messages and releases the list view's references; refresh and
	 * posting need a new setup call after this.
	 */
	public void cleanup() {
		this.manager = null;
		this.messages = null;
		((WallListView) this.findViewById(R.id.wall_post_list)).cleanup();
	}
}
