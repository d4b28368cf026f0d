package com.talraro.train.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON to objects and back. Field names of the target classes are the JSON keys.
 */
public class GsonUtil {
	private static final Gson gson = new Gson();

	public static <T> T jsonToBean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/**
	 * type is the full list type, e.g. from new TypeToken<ArrayList<CityEntity>>(){}.getType().
	 */
	public static List<?> jsonToList(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public static String ObjectToJson(Object object) {
		return gson.toJson(object);
	}
}
