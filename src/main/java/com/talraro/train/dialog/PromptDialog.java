/*
 * Wraps a ProgressDialog that appears as soon as the object is built, with a custom layout of
 * spinner, image and text; setType shows either the spinner or the image. Timers run on a Handler
 * bound to the constructing thread. Auto-close dismisses after 3000 ms. The two-message form shows
 * the first text with the spinner for 3000 ms, then changeMsg with the image, then closes 1500 ms
 * later, 4500 ms in all.
 */
package com.talraro.train.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talraro.train.R;

public class PromptDialog {

	public static final int LOADING = 11;
	public static final int RESULT_OK = 12;

	private static final int CHANGE_SHOW_TIME = 1500;
	private static final int SHOW_TIME = 3000;

	private Activity context = null;
	private ProgressDialog dialog = null;

	private Handler myHandler = null;
	/**
	 * Read only when the delayed change fires, so a newer changeMsg set within those 3000 ms
	 * replaces the text that gets shown.
	 */
	private String changeMsg = null;

	private ProgressBar progress;
	private ImageView image;
	private TextView txtView;

	public PromptDialog(Activity context) {
		this.context = context;
		// The no-argument Handler needs a Looper on the current thread, so construct this on the
		// UI thread.
		myHandler = new Handler();

		dialog = ProgressDialog.show(context, null, null);
		dialog.setContentView(R.layout.dialog_prompt);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.setCancelable(true);

		progress = dialog.findViewById(android.R.id.progress);
		image = dialog.findViewById(R.id.image);
		txtView = dialog.findViewById(R.id.text);
	}

	/**
	 * Type values other than LOADING and RESULT_OK leave both views as they were.
	 */
	private void setType(int type) {
		if (type == LOADING) {
			progress.setVisibility(View.VISIBLE);
			image.setVisibility(View.GONE);
		} else if (type == RESULT_OK) {
			progress.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
		}
	}

	private void delayedClose(int time) {
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		}, time);
	}

	/**
	 * Chains two timers: after SHOW_TIME it switches text and icon, then delayedClose adds
	 * CHANGE_SHOW_TIME.
	 */
	private void delayedChange() {
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				txtView.setText(changeMsg);
				setType(RESULT_OK);
				delayedClose(CHANGE_SHOW_TIME);
			}
		}, SHOW_TIME);
	}

	public void setMessage(String msg, boolean autoClose) {
		setType(LOADING);
		txtView.setText(msg);
		if (autoClose) {
			delayedClose(SHOW_TIME);
		}
	}

	public void setMessage(int msg, boolean autoClose) {
		setMessage(context.getString(msg), autoClose);
	}

	/**
	 * With autoClose false, changeMsg is stored but never shown.
	 */
	public void setMessage(String msg, String changeMsg, boolean autoClose) {
		this.changeMsg = changeMsg;
		setType(LOADING);
		txtView.setText(msg);
		if (autoClose) {
			delayedChange();
		}
	}

	public void setMessage(int msg, int changeMsg, boolean autoClose) {
		setMessage(context.getString(msg), context.getString(changeMsg), autoClose);
	}

	public void showMessage(int type, String msg, boolean autoClose) {
		// setMessage shows the spinner, so the type is set after it.
		setMessage(msg, autoClose);
		setType(type);
	}

	public void showMessage(int type, int msg, boolean autoClose) {
		showMessage(type, context.getString(msg), autoClose);
	}

	public void dismiss() {
		// The check makes repeat calls, or calls after a timer has closed the dialog, do nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
