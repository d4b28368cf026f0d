// Stand-in for xUtils 2's RequestParams: the body parameters of a form-encoded POST.
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	/** Kept in the order they were added; a name added again keeps its place and takes the new value. */
	private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

	public RequestParams() {
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}

	public Map<String, String> getBodyParams() {
		return bodyParams;
	}
}
