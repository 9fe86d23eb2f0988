/*
 * Mailbox panel that lists messages as clickable rows and shows one opened message, reporting
 * reads, replies, forwards and deletions to a listener. setup wires the buttons and fixes whether
 * the box is the inbox. setMessageList rebuilds every row and closes the open message. A row click
 * calls open, which fills the message text and, in the inbox, marks an unread message read. The
 * opened message is kept in a field that the button handlers pass to the listener.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.elvovex.lib.comm.mail.model.MailMessage;
import com.elvovex.lib.comm.mail.model.MailMessageList;
import com.elvovex.lib.role.user.model.Account;

/**
 * A mailbox, the inbox or the sent mail: the list of messages and the message opened, with
 * reply (inbox only), forward and delete; opening an unread message reports it read.
 */
public class MailManagerView extends LinearLayout {

	/**
	 * Chooses the row icons, the name shown (sender in the inbox, recipient otherwise) and whether
	 * opening a message reports it read.
	 */
	private boolean inbox;
	private MailMessageList messages = new MailMessageList();
	/**
	 * The opened message; reset to null by each setMessageList, which also hides the message view.
	 */
	private MailMessage message;
	private OnMailListener listener;

	public MailManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before setMessageList, since the rows read inbox for their icon and name.
	 */
	public void setup(boolean inbox) {
		this.inbox = inbox;
		findViewById(R.id.mail_button_reply).setVisibility(inbox ? VISIBLE : GONE);
		findViewById(R.id.mail_button_reply).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onReply(message);
			}
		});
		findViewById(R.id.mail_button_forward).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onForward(message);
			}
		});
		// Delete reports the message first, then drops it from the local list and rebuilds the
		// rows, which also closes the message view.
		findViewById(R.id.mail_button_delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onDelete(message);
				messages.remove(message);
				setMessageList(messages);
			}
		});
	}

	public MailMessageList getMessageList() {
		return messages;
	}

	/**
	 * Keeps the given list itself, so getMessageList returns the same object the caller passed in;
	 * all rows are rebuilt from scratch.
	 */
	public void setMessageList(MailMessageList messages) {
		this.messages = messages;
		this.message = null;
		findViewById(R.id.mail_message_view).setVisibility(GONE);
		// The "none" label shows only for an empty list.
		findViewById(R.id.mail_message_none).setVisibility(messages.size() > 0 ? GONE : VISIBLE);
		LinearLayout list = (LinearLayout) findViewById(R.id.mail_message_list);
		list.removeAllViews();
		for (int i = 0; i < messages.size(); i++) {
			final MailMessage item = messages.get(i);
			TextView row = new TextView(getContext());
			row.setPadding(4, 6, 4, 6);
			row.setTextColor(0xffeeeeee);
			row.setCompoundDrawablePadding(6);
			// Rows in the sent box share one icon; inbox rows get the read or unread icon from the
			// message's flag.
			row.setCompoundDrawablesWithIntrinsicBounds(!inbox ? R.drawable.mail_out : item.isRead() ? R.drawable.mail_in_old : R.drawable.mail_in_new, 0, 0, 0);
			Account who = inbox ? item.getSender() : item.getRecipient();
			// A missing account leaves the name empty, so the row reads ": Subject".
			row.setText((who != null ? who.getUsername() : "") + ": " + item.getSubject());
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					open(item, (TextView) view);
				}
			});
			list.addView(row);
		}
	}

	/**
	 * The clicked row is passed in so its icon can switch to read without rebuilding the whole
	 * list.
	 */
	private void open(MailMessage item, TextView row) {
		message = item;
		((TextView) findViewById(R.id.mail_message_text)).setText(item.getDateTime().formatLocal("MMM d, yyyy HH:mm") + "\n" + item.getSubject() + "\n\n" + item.getBody());
		findViewById(R.id.mail_message_view).setVisibility(VISIBLE);
		// Only an unread inbox message is reported, and only once: the read flag is set on the
		// item, so reopening it does not report again.
		if (inbox && !item.isRead()) {
			listener.onRead(item);
			item.setRead(true);
			row.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mail_in_old, 0, 0, 0);
		}
	}

	public void cleanup() {
		listener = null;
		messages = null;
	}

	public void setOnMailListener(OnMailListener listener) {
		this.listener = listener;
	}

	public interface OnMailListener {
		public void onRead(MailMessage message);
		public void onReply(MailMessage message);
		public void onForward(MailMessage message);
		public void onDelete(MailMessage message);
	}
}
