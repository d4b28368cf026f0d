package com.talraro.train.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All settings live in one preferences file. put stores a value by its type; get returns the
 * stored value typed like the default, or the default when nothing is stored.
 * SharedPreferences has no double, so a Double is stored as its decimal text.
 */
public class SharedPreferencesUtil {
	private static final String FILE_NAME = "train_preferences";

	public static final String IS_FRIST_START = "is_frist_start";
	public static final String VERSIONCODE = "versioncode";
	// 选择的城市
	public static final String SELECT_CITY_NAME = "select_city_name";
	public static final String SELECT_CITY_ID = "select_city_id";
	public static final String SELECT_CITY_EN = "select_city_en";
	// 定位信息
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String ADDRSTR = "addrstr";
	public static final String LOCATION_CITY_NAME = "location_city_name";
	public static final String LOCATION_CITY_ID = "location_city_id";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A null value removes the key.
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Double) {
			editor.putString(key, String.valueOf(value));
		} else if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value.toString());
		}
		editor.apply();
	}

	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = getPreferences(context);
		if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Double) {
			String value = sp.getString(key, null);
			return value == null ? defaultValue : Double.valueOf(value);
		}
		return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
	}
}
