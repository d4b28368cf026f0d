package com.talraro.train.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;

import com.talraro.train.application.TrainApplication;
import com.talraro.train.util.SharedPreferencesUtil;
import com.talraro.train.util.StringUtil;

/**
 * Base of the app's plain screens.
 */
public class BaseActivity extends Activity {

	/**
	 * findViewById typed by the caller's variable, so no cast is needed.
	 */
	public <T extends View> T get(int id) {
		return findViewById(id);
	}

	/**
	 * Decodes a drawable at the smallest power-of-two reduction that still covers the screen. The
	 * caller owns the bitmap and recycles it.
	 */
	public Bitmap compressBitmap(Context context, int drawableResId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), drawableResId, options);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int sampleSize = 1;
		// Halved while the half is still at least as large as the screen in both directions.
		while (options.outWidth / (sampleSize * 2) >= dm.widthPixels
				&& options.outHeight / (sampleSize * 2) >= dm.heightPixels) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeResource(context.getResources(), drawableResId, options);
	}

	/**
	 * True when a city has been chosen: its name, id and code are all stored.
	 */
	public boolean isSelectCity() {
		String name = (String) SharedPreferencesUtil.get(this, SharedPreferencesUtil.SELECT_CITY_NAME, "");
		String id = (String) SharedPreferencesUtil.get(this, SharedPreferencesUtil.SELECT_CITY_ID, "");
		String en = (String) SharedPreferencesUtil.get(this, SharedPreferencesUtil.SELECT_CITY_EN, "");
		return !StringUtil.isEmpty(name) && !StringUtil.isEmpty(id) && !StringUtil.isEmpty(en);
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
