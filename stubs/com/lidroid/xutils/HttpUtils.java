// Stand-in for xUtils 2's HttpUtils: form-encoded POST on a worker thread, answer on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
	/**
	 * System property holding the base address (such as http://127.0.0.1:8090) that every request
	 * and picture download goes to. Unset, each URL is used as written.
	 */
	public static final String BASE_PROPERTY = "train.http.base";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpUtils() {
	}

	public void post(final String url, final RequestParams params, final RequestCallBack<String> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = new String(request(url, params), "UTF-8");
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (IOException e) {
					final HttpException error = e instanceof HttpStatusException
							? new HttpException(e.getMessage()) : new HttpException(e);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(error, error.getMessage());
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Sends the request (a POST when params is not null, else a GET) and returns the body.
	 * A status outside 2xx throws HttpStatusException.
	 */
	static byte[] request(String url, RequestParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
		try {
			if (params != null) {
				byte[] form = encode(params.getBodyParams()).getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(form.length);
				OutputStream out = conn.getOutputStream();
				out.write(form);
				out.close();
			}
			int status = conn.getResponseCode();
			if (status < 200 || status > 299) {
				throw new HttpStatusException("HTTP " + status + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * The URL that is really fetched: with the base address set, that base followed by the
	 * URL's own path and query; otherwise the URL as written.
	 */
	static String resolve(String url) throws IOException {
		String base = System.getProperty(BASE_PROPERTY);
		if (base == null || base.length() == 0) {
			return url;
		}
		URL u = new URL(url);
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		String query = u.getQuery();
		return base + u.getPath() + (query == null ? "" : "?" + query);
	}

	private static String encode(Map<String, String> fields) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=');
			// A null value is sent empty
			if (field.getValue() != null) {
				form.append(URLEncoder.encode(field.getValue(), "UTF-8"));
			}
		}
		return form.toString();
	}

	/** A response whose status is outside 2xx. */
	static class HttpStatusException extends IOException {
		private static final long serialVersionUID = 1L;

		HttpStatusException(String message) {
			super(message);
		}
	}
}
