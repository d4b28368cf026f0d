package com.talraro.train.util;

import android.util.Log;

/**
 * Logging that can be switched off for the whole app. A null message is logged as "null",
 * because android.util.Log rejects null.
 */
public class LogUtil {
	private static boolean isLog = true;

	/**
	 * 关闭所有日志输出
	 */
	public static void closeAll() {
		isLog = false;
	}

	public static void i(String tag, String msg) {
		if (isLog) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (isLog) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
