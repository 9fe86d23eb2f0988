/*
 * Chat panel for one channel. setup wires the send button, start launches a thread that polls
 * every two seconds, and stop makes that thread quit at its next loop check. poll asks the manager
 * for an update from the last message number, stores the new number, and posts the lines and the
 * active-user count to the screen's thread through the handler. A send runs on its own short
 * thread, shows any answer text, then polls at once so the sent message appears without waiting.
 */
package com.fentador.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.elvovex.lib.comm.chat.control.ChatManager;
import com.elvovex.lib.comm.chat.model.ChatAnswer;
import com.elvovex.lib.comm.chat.model.ChatChannel;
import com.elvovex.lib.comm.chat.model.ChatMessage;
import com.elvovex.lib.comm.chat.model.ChatUpdate;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A chat channel: polls it on its own thread while started, shows the messages and posts the
 * typed text; the listener gets the number of users in the channel.
 */
public class ChatManagerView extends LinearLayout implements Runnable {

	private static Logger logger = Logger.getLogger("com.fentador.android");

	private static final long POLL = 2000;

	private ChatManager manager;
	private ChatChannel channel;
	/**
	 * Starts at 0; it is passed to each pollUpdate and then replaced by the number that update
	 * returns.
	 */
	private long messageNumber;
	private Handler handler;
	private Thread thread;
	private OnChatListener listener;

	public ChatManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(ChatManager manager, ChatChannel channel) {
		this.manager = manager;
		this.channel = channel;
		// A Handler binds to the thread that creates it, so setup must be called on the screen's
		// thread for the posted updates to run there.
		this.handler = new Handler();
		findViewById(R.id.button_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				final EditText postText = (EditText) findViewById(R.id.post_text);
				final String text = postText.getText().toString();
				postText.setText("");
				if (text.length() > 0) {
					new Thread(new Runnable() {
						public void run() {
							try {
								final ChatAnswer answer = ChatManagerView.this.manager.sendMessage(ChatManagerView.this.channel, text);
								if (answer != null && answer.getText() != null) {
									handler.post(new Runnable() {
										public void run() {
											append(answer.getText());
										}
									});
								}
								poll();
							} catch (IOException e) {
								logger.log(Level.WARNING, "Chat post error.", e);
							}
						}
					}).start();
				}
			}
		});
	}

	public void start() {
		thread = new Thread(this);
		thread.start();
	}

	public void stop() {
		// Clearing the field ends run at its next check, up to POLL milliseconds later, since the
		// thread is not interrupted.
		thread = null;
	}

	public void run() {
		Thread thisThread = Thread.currentThread();
		// Comparing with the thread this run started on means that after a stop and a new start,
		// the old thread exits while the new one keeps polling.
		while (thread == thisThread) {
			try {
				poll();
			} catch (IOException e) {
				logger.log(Level.WARNING, "Chat poll error.", e);
			}
			try { Thread.sleep(POLL); } catch (InterruptedException e) { return; }
		}
	}

	/**
	 * Synchronized so the poll thread and a send thread never read and replace messageNumber at
	 * the same time, which could show the same messages twice.
	 */
	private synchronized void poll() throws IOException {
		final ChatUpdate update = manager.pollUpdate(channel, messageNumber);
		messageNumber = update.getMessageNumber();
		handler.post(new Runnable() {
			public void run() {
				for (int i = 0; update.getMessages() != null && i < update.getMessages().size(); i++) {
					ChatMessage message = update.getMessages().get(i);
					append((message.getAccount() != null ? message.getAccount().getUsername() + ": " : "") + message.getText());
				}
				if (listener != null) listener.onChat(update.getActiveUsers());
			}
		});
	}

	private void append(String line) {
		TextView chatText = (TextView) findViewById(R.id.chat_text);
		chatText.append(line + "\n");
		final ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	public void setOnChatListener(OnChatListener listener) {
		this.listener = listener;
	}

	public interface OnChatListener {
		public void onChat(int loggedInUsers);
	}
}
