package com.talraro.train.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.talraro.train.R;
import com.talraro.train.activity.SplashActivity;
import com.talraro.train.application.TrainApplication;

/**
 * Handler for exceptions no one caught: it tells the user, schedules a new start of the app
 * from its launcher screen and ends the process through TrainApplication.exit().
 */
public class UnCeHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "UnCeHandler";
	/**
	 * How long the prompt is shown before the process ends, in ms.
	 */
	private static final long PROMPT_TIME = 2000;
	/**
	 * Delay from the end of the process to the new start, in ms.
	 */
	private static final long RESTART_DELAY = 1000;

	private TrainApplication application;

	public UnCeHandler(TrainApplication application) {
		this.application = application;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.e(TAG, Log.getStackTraceString(ex));
		showPrompt();
		try {
			Thread.sleep(PROMPT_TIME);
		} catch (InterruptedException e) {
		}
		scheduleRestart();
		application.exit();
	}

	/**
	 * The crashed thread may be the main thread, so the toast gets a thread with its own Looper.
	 */
	private void showPrompt() {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Toast.makeText(application, R.string.restart_app_prompt, Toast.LENGTH_LONG).show();
				Looper.loop();
			}
		}.start();
	}

	private void scheduleRestart() {
		Intent intent = new Intent(application, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent restartIntent = PendingIntent.getActivity(application, 0, intent,
				PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + RESTART_DELAY, restartIntent);
	}
}
