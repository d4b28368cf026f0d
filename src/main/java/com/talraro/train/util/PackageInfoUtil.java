package com.talraro.train.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about this app's installed package.
 */
public class PackageInfoUtil {

	/**
	 * The versionCode from the manifest, or 0 if the package cannot be found.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("PackageInfoUtil", e.getMessage());
			return 0;
		}
	}
}
