package com.talraro.train.base;

import android.content.Context;
import android.content.Intent;

/**
 * Shares through Android's own chooser as plain text: title as the subject, text (which already
 * ends with the link) as the body.
 */
public class OneKeyShareUtil {

	/**
	 * titleUrl, url and imageUrl are not sent separately: a text share has no place for them, and
	 * the link is part of text.
	 */
	public static void showShare(Context context, String title, String titleUrl, String text, String url,
			String imageUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, title);
		// Some callers pass the application context, which needs a new task to start a screen.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
