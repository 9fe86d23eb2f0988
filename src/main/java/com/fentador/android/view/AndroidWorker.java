package com.fentador.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Window;

import com.fentador.androidlib.R;
import com.elvovex.lib.text.translate.Translator;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A task for a screen: work runs on its own thread behind a progress dialog, then show gets the
 * result on the screen's thread; a failure shows the error and calls onError. The subclasses call
 * the screen's methods unqualified, so this class names none of them.
 */
public abstract class AndroidWorker {

	private static Logger logger = Logger.getLogger("com.fentador.android");

	private Activity workerActivity;

	public AndroidWorker(Activity activity) {
		this.workerActivity = activity;
	}

	/** Runs off the screen's thread. */
	public abstract Object work() throws Exception;

	/** Runs on the screen's thread with the result of work. */
	public abstract void show(Object result);

	/** Runs on the screen's thread after the error of work was shown. */
	public abstract void onError();

	public void start() {
		final Dialog progressDialog = new Dialog(workerActivity);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.dialog_progress);
		// Not cancelable, so the progress dialog stays up until work has ended, whether it
		// succeeded or failed.
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				Object result = null;
				Exception error = null;
				try {
					result = work();
				} catch (Exception e) {
					logger.log(Level.WARNING, "Work error.", e);
					error = e;
				}
				// Effectively final copies that the inner Runnable can capture.
				final Object workResult = result;
				final Exception workError = error;
				// Dialogs may only be touched on the screen's thread, so dismiss, show and onError
				// all run through runOnUiThread.
				workerActivity.runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						if (workError == null) {
							show(workResult);
						}
						else {
							new AlertDialog.Builder(workerActivity)
								.setTitle(R.string.error_title)
								.setMessage(Translator.getString(String.valueOf(workError.getMessage())))
								.setPositiveButton(R.string.button_ok_text, null)
								.show();
							// onError runs as soon as the alert is shown, not when the user closes
							// it.
							onError();
						}
					}
				});
			}
		}).start();
	}
}
