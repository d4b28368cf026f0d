package com.talraro.train.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * One HttpUtils for every request of the app.
 */
public class HttpUtilsManager {
	private static volatile HttpUtilsManager instance = null;
	private HttpUtils httpUtils;

	private HttpUtilsManager() {
		httpUtils = new HttpUtils();
	}

	public static HttpUtilsManager getInstance() {
		if (instance == null) {
			synchronized (HttpUtilsManager.class) {
				if (instance == null) {
					instance = new HttpUtilsManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Posts the params form-encoded to url in the background; callBack runs on the main thread.
	 */
	public void doPost(String url, RequestParams params, RequestCallBack<String> callBack) {
		httpUtils.post(url, params, callBack);
	}
}
