package com.talraro.train.util;

import android.app.Activity;
import android.content.Intent;

import com.talraro.train.R;

/**
 * Starts a screen that slides in from the right while the current one slides out to the left.
 */
public class IntentUtil {

	/**
	 * The intent carries the extras; its target is set here.
	 */
	public static void start_activity_Left(Activity activity, Class<?> cls, Intent intent) {
		intent.setClass(activity, cls);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public static void start_activity_left(Activity activity, Class<?> cls) {
		start_activity_Left(activity, cls, new Intent());
	}
}
