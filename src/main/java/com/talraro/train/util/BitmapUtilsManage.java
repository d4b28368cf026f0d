package com.talraro.train.util;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * One BitmapUtils for the application, so every screen shares its memory and disk caches.
 */
public class BitmapUtilsManage {
	private static BitmapUtilsManage instance = null;
	private Context context;
	private BitmapUtils bitmapUtils;

	private BitmapUtilsManage(Context context) {
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * Built again only when the application context differs, as when a new application
	 * starts in the same process.
	 */
	public static synchronized BitmapUtilsManage getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new BitmapUtilsManage(appContext);
		}
		return instance;
	}

	/**
	 * Loads the picture at url into the view in the background.
	 */
	public void display(ImageView view, String url) {
		bitmapUtils.display(view, url);
	}

	/**
	 * Empties the memory and disk caches.
	 */
	public void clearCache() {
		bitmapUtils.clearCache();
	}
}
