package com.talraro.train.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. Callers pass either an Activity or the application context.
 */
public class ToastUtil {

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
