/*
 * Shows an update prompt with the current version, the new version and the update notes. The
 * confirm button sends Click_OK to the caller's Handler and then closes; cancel only closes. The
 * view fields exist only after show has run.
 */
package com.talraro.train.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talraro.train.R;

public class UpdateVersionDialog implements View.OnClickListener {
	private Activity activity;
	private AlertDialog dialog;
	private Handler handler;
	private String str_nowversion, str_newversion, str_updatebody;
	private TextView text_nowversion,text_newversion,text_updatebody;
	/**
	 * Sent as a bare what code with no data, so the receiving Handler must match on this value.
	 */
	public static final int Click_OK = 111;

	public UpdateVersionDialog(Activity activity, Handler handler, String str_nowversion, String str_newversion,
			String str_updatebody) {
		this.activity = activity;
		this.handler = handler;
		this.str_nowversion = str_nowversion;
		this.str_newversion = str_newversion;
		this.str_updatebody = str_updatebody;
	}

	public void show() {
		dialog = new AlertDialog.Builder(activity).create();
		// The content view is set after show(), since AlertDialog installs its own layout when
		// first shown and would replace one set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_update_version);

		text_nowversion = window.findViewById(R.id.text_nowversion);
		text_newversion = window.findViewById(R.id.text_newversion);
		text_updatebody = window.findViewById(R.id.text_updatebody);
		Button btn_prompt_cancle = window.findViewById(R.id.btn_prompt_cancle);
		Button btn_prompt_sure = window.findViewById(R.id.btn_prompt_sure);

		// Each resource string is a format pattern whose placeholder takes the version string.
		text_nowversion.setText(String.format(activity.getString(R.string.nowversion_info), str_nowversion));
		text_newversion.setText(String.format(activity.getString(R.string.newversion_info), str_newversion));
		text_updatebody.setText(str_updatebody);

		btn_prompt_cancle.setOnClickListener(this);
		btn_prompt_sure.setOnClickListener(this);
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view fall through and are ignored.
		switch (v.getId()) {
		case R.id.btn_prompt_cancle:
			dismiss();
			break;

		case R.id.btn_prompt_sure:
			// The message is queued before dismiss, so the caller is notified even though the
			// dialog closes straight away.
			handler.sendEmptyMessage(Click_OK);
			dismiss();
			break;
		}
	}
}
