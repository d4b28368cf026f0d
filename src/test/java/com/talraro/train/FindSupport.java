package com.talraro.train;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.lidroid.xutils.HttpUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talraro.train.activity.MainActivity;
import com.talraro.train.util.SharedPreferencesUtil;
import com.talraro.train.view.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Steps shared by the search, find and map tests. */
final class FindSupport {
	/** The form of the last POST that went through the relay. */
	static volatile Map<String, String> sent;
	/** When set, the relay answers every request with this body instead of the server's; reset() clears it. */
	static volatile String canned;
	private static HttpServer relay;
	private static volatile String target;

	private FindSupport() {
	}

	/** The main screen of a user who picked Shenzhen, on the given bottom tab. */
	static MainActivity main(int tab) {
		Context c = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.put(c, SharedPreferencesUtil.SELECT_CITY_NAME, "深圳");
		SharedPreferencesUtil.put(c, SharedPreferencesUtil.SELECT_CITY_ID, "31");
		SharedPreferencesUtil.put(c, SharedPreferencesUtil.SELECT_CITY_EN, "sz");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RadioGroup tabs = main.findViewById(R.id.rg_tab);
		tabs.check(tabs.getChildAt(tab).getId());
		AppTestSupport.pass(100);
		return main;
	}

	/** The shown row at the position (header rows count), once the rows are laid out. */
	static View row(AdapterView<?> view, int position) {
		AppTestSupport.pass(100);
		return view.getChildAt(position - view.getFirstVisiblePosition());
	}

	static void tap(AdapterView<?> view, int position) {
		view.performItemClick(row(view, position), position, position);
	}

	/** A view of the popup window shown last. */
	static <T extends View> T popup(int id) {
		AppTestSupport.pass(100);
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Opens the filter-bar popup and taps its row; returns once the list is refreshed. */
	static void choose(Activity screen, PullToRefreshListView list, int tab, int row) throws Exception {
		screen.findViewById(tab).performClick();
		tap(popup(R.id.list1), row);
		refreshed(list);
	}

	/** Opens the "filter" popup, taps a cell of each grid (or reset) and OK. */
	static void filter(Activity screen, PullToRefreshListView list, boolean reset, int... cells) throws Exception {
		screen.findViewById(R.id.rl_filter).performClick();
		int[] grids = { R.id.grid1, R.id.grid2, R.id.grid3 };
		for (int i = 0; i < cells.length; i++) {
			tap(popup(grids[i]), cells[i]);
		}
		if (reset) {
			popup(R.id.txt_reset).performClick();
		}
		popup(R.id.txt_ok).performClick();
		refreshed(list);
	}

	/** Waits for the pull-down refresh to end. */
	static void refreshed(PullToRefreshListView list) throws Exception {
		AppTestSupport.waitFor(() -> list.findViewById(R.id.head_progressBar).getVisibility() != View.VISIBLE);
	}

	/** Scrolls to the last row until no page is loaded; returns the number of course rows. */
	static int scrollToEnd(PullToRefreshListView list) throws Exception {
		int rows;
		do {
			rows = list.getAdapter().getCount();
			list.setSelection(rows - 1 - list.getFooterViewsCount());
			AppTestSupport.pass(100);
			AppTestSupport.waitFor(() -> list.findViewById(R.id.pull_to_refresh_progress).getVisibility() != View.VISIBLE);
		} while (list.getAdapter().getCount() > rows);
		return rows - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The device's fix (with the location permissions) and the address that the Geocoder gives for it. */
	static void fix(double lng, double lat, String city, String district, String street, String number) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(lng);
		fix.setLatitude(lat);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Address a = new Address(Locale.CHINA);
		a.setLocality(city);
		a.setSubLocality(district);
		a.setThoroughfare(street);
		a.setSubThoroughfare(number);
		a.setAddressLine(0, city + district + street + number);
		shadowOf(SDKInitializer.getGeocoder(app)).setFromLocation(Collections.singletonList(a));
	}

	/** Sends the app's requests to the stand-in server through a relay that keeps each POST's form in sent. */
	static void relay() throws IOException {
		target = System.getProperty(HttpUtils.BASE_PROPERTY);
		if (relay == null) {
			relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			relay.createContext("/", FindSupport::forward);
			relay.start();
		}
		System.setProperty(HttpUtils.BASE_PROPERTY, "http://127.0.0.1:" + relay.getAddress().getPort());
	}

	private static void forward(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			if (canned != null) {
				byte[] answer = canned.getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, answer.length);
				ex.getResponseBody().write(answer);
				return;
			}
			HttpURLConnection c = (HttpURLConnection) new URL(target + ex.getRequestURI()).openConnection();
			if ("POST".equals(ex.getRequestMethod())) {
				Map<String, String> form = new HashMap<String, String>();
				for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
					String[] kv = pair.split("=", 2);
					form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
				}
				sent = form;
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
				c.getOutputStream().write(body);
			}
			int status = c.getResponseCode();
			InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
			byte[] answer = in == null ? new byte[0] : in.readAllBytes();
			ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
			ex.getResponseBody().write(answer);
		} finally {
			ex.close();
		}
	}
}
