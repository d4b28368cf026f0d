// Stand-in for xUtils 2's ResponseInfo: the answer handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	/** The response body; for a String request, the body read as UTF-8 text. */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
