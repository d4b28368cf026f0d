package com.talraro.train.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talraro.train.application.TrainApplication;

/**
 * Base of the screens that hold support fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * findViewById typed by the caller's variable, so no cast is needed.
	 */
	public <T extends View> T get(int id) {
		return findViewById(id);
	}

	/**
	 * A destroyed screen leaves the application's list.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TrainApplication.getInstance().removeActivity(this);
	}
}
