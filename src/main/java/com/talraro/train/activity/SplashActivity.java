/*
 * Shows the splash layout and, after SPLASH_DELAY milliseconds, runs enterRunnable on the handler
 * to pick the next screen. The guide opens when it was never finished or the installed version
 * code is above the stored one. Otherwise the main screen opens if a city is stored, and city
 * selection opens if not; the splash then finishes. onDestroy removes the pending runnable.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.talraro.train.R;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;
import com.talraro.train.util.IntentUtil;
import com.talraro.train.util.PackageInfoUtil;
import com.talraro.train.util.SharedPreferencesUtil;

/**
 * 启动页：短暂显示欢迎图，然后进入引导页、主页或城市选择
 */
public class SplashActivity extends BaseActivity {

	/** 欢迎图显示时长 */
	private static final long SPLASH_DELAY = 1500;

	/**
	 * Kept as this so the runnable can hand it to IntentUtil.
	 */
	private Activity activity;
	private Context context;
	/**
	 * Created while the activity is constructed on the main thread, so the delayed runnable runs
	 * on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		activity = this;
		context = getApplicationContext();
		TrainApplication.getInstance().addActivity(activity);
		handler.postDelayed(enterRunnable, SPLASH_DELAY);
	}

	private Runnable enterRunnable = new Runnable() {
		@Override
		public void run() {
			// FristLaunchActivity stores true and the version code when the guide is left.
			boolean isFristStartDone = (Boolean) SharedPreferencesUtil.get(context, SharedPreferencesUtil.IS_FRIST_START, false);
			// The default 0 makes any installed version code above 0 count as newer; e.g. stored 3
			// and installed 4 show the guide again.
			int versionCode = (Integer) SharedPreferencesUtil.get(context, SharedPreferencesUtil.VERSIONCODE, 0);
			if (!isFristStartDone || PackageInfoUtil.getVersionCode(context) > versionCode) {
				// 第一次启动或新版本：引导页
				IntentUtil.start_activity_left(activity, FristLaunchActivity.class);
			} else if (isSelectCity()) {
				// isSelectCity, from BaseActivity, needs the city's name, id and code all stored.
				IntentUtil.start_activity_left(activity, MainActivity.class);
			} else {
				IntentUtil.start_activity_left(activity, CitySelectionActivity.class);
			}
			// Finished so that going back from the next screen does not return to the splash.
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		// Leaving during the delay (back key) must not open the next screen afterwards.
		handler.removeCallbacks(enterRunnable);
		super.onDestroy();
	}
}
