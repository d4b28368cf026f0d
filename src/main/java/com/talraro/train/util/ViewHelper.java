package com.talraro.train.util;

import android.view.View;

/**
 * Vertical translation of a view, used to slide the detail pages' header.
 */
public class ViewHelper {

	public static float getTranslationY(View view) {
		return view.getTranslationY();
	}

	public static void setTranslationY(View view, float translationY) {
		view.setTranslationY(translationY);
	}
}
