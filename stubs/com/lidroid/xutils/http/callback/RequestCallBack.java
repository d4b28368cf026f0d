// Stand-in for xUtils 2's RequestCallBack: what HttpUtils calls on the main thread when a request ends.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/**
	 * An I/O error or a status outside 2xx; msg is the error's message.
	 */
	public abstract void onFailure(HttpException error, String msg);
}
