/*
 * Exercises CitySelectionActivity through SharedPreferences, a shadowed LocationManager and the
 * Geocoder. A chosen city is stored as name, id and English code, which stored() joins for one
 * assertion. locateIn sets both the device's fix and the address found for it, so the screen can
 * show a located city. Other tests cover the pinyin and name filter, which drops the list's header
 * row, and the letter bar with its overlay window. The last tests cover a failed fix with its
 * retry, and the result code when the picked city differs from the stored one or matches it.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.talraro.train.activity.CitySelectionActivity;
import com.talraro.train.activity.MainActivity;
import com.talraro.train.entity.CityEntity;
import com.talraro.train.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.Locale;

/** City selection. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectionTest {

	@Before
	public void setUp() throws Exception {
		// A fresh start for each test: server setting, no database left over.
		AppTestSupport.reset();
	}

	/**
	 * Writes the three keys that the screen treats as the current choice; the last test uses it to
	 * start from 北京.
	 */
	static void storeCity(String name, String id, String en) {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.put(app, SharedPreferencesUtil.SELECT_CITY_NAME, name);
		SharedPreferencesUtil.put(app, SharedPreferencesUtil.SELECT_CITY_ID, id);
		SharedPreferencesUtil.put(app, SharedPreferencesUtil.SELECT_CITY_EN, en);
	}

	static String stored() {
		Application app = RuntimeEnvironment.getApplication();
		// Joins name, id and code with "/", as in "深圳/31/sz"; keys never written give empty parts.
		return SharedPreferencesUtil.get(app, SharedPreferencesUtil.SELECT_CITY_NAME, "") + "/"
				+ SharedPreferencesUtil.get(app, SharedPreferencesUtil.SELECT_CITY_ID, "") + "/"
				+ SharedPreferencesUtil.get(app, SharedPreferencesUtil.SELECT_CITY_EN, "");
	}

	/** The device's fix and the address that the Geocoder gives for it. */
	private static void locateIn(String locality) {
		Application app = RuntimeEnvironment.getApplication();
		// Both location permissions are granted, or the screen cannot read the fix.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.06);
		// A GPS last-known fix near Shenzhen.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setLocality(locality);
		// The Geocoder returns one address with only a locality; the screen shows it without the
		// trailing 市, as 深圳市 becomes 深圳.
		shadowOf(SDKInitializer.getGeocoder(app)).setFromLocation(Arrays.asList(address));
	}

	private static CitySelectionActivity open() throws Exception {
		// Built without AppTestSupport.held, since nothing here waits on a first layout.
		CitySelectionActivity city = Robolectric.buildActivity(CitySelectionActivity.class).setup().get();
		// The condition is already true, so this idles the main looper once and runs the work that
		// setup posted.
		AppTestSupport.waitFor(() -> true);
		return city;
	}

	private static String cityAt(ListView list, int position) {
		// getItemAtPosition counts header positions, so position 1 is the first city while the
		// header row is shown.
		return ((CityEntity) list.getItemAtPosition(position)).getCityname();
	}

	@Test
	public void theLocatedCityIsShownAndPickingItFirstStoresItAndOpensMain() throws Exception {
		locateIn("深圳市");
		CitySelectionActivity city = open();
		ListView list = (ListView) city.findViewById(R.id.listview_citys);
		// The hot-city grid holds 10 cities.
		assertEquals(10, ((GridView) city.findViewById(R.id.gridview)).getCount());
		// One header row above 46 cities.
		assertEquals(1 + 46, list.getCount());
		assertEquals("鞍山", cityAt(list, 1));
		TextView located = (TextView) city.findViewById(R.id.text_location_city);
		assertEquals("深圳", located.getText().toString());
		// Tapping the located city stores it, closes the screen and starts MainActivity.
		located.performClick();
		assertEquals("深圳/31/sz", stored());
		assertTrue(city.isFinishing());
		assertEquals(MainActivity.class, AppTestSupport.next(city).getClass());
	}

	@Test
	public void typingFiltersByNameOrPinyinWithoutTheHeaderAndATappedRowIsStored() throws Exception {
		CitySelectionActivity city = open();
		ListView list = (ListView) city.findViewById(R.id.listview_citys);
		TextView search = (TextView) city.findViewById(R.id.edittext_search);
		// A pinyin prefix matches 广州; while filtering, the header is removed, so position 0 is a
		// city.
		search.setText("guangz");
		assertEquals(0, list.getHeaderViewsCount());
		assertEquals(1, list.getCount());
		assertEquals("广州", cityAt(list, 0));
		// Clearing the text brings back the header and the full list.
		search.setText("");
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(1 + 46, list.getCount());
		search.setText("州");
		// Matching by name: 12 cities contain 州.
		assertEquals(12, list.getCount());
		for (int i = 0; i < 12; i++) {
			assertTrue(cityAt(list, i).contains("州"));
		}
		// Lets layout run so the list has child views to click.
		AppTestSupport.pass(100);
		// Without a header, child 1 is the second filtered row, 福州.
		list.getChildAt(1).findViewById(R.id.title).performClick();
		assertEquals("福州/9/fz", stored());
	}

	@Test
	public void theLetterBarJumpsToTheLetterAndShowsItInTheOverlay() throws Exception {
		CitySelectionActivity city = open();
		ListView list = (ListView) city.findViewById(R.id.listview_citys);
		View bar = city.findViewById(R.id.cityLetterListView);
		// "#A…Z": M is the 14th of 27 letters
		float y = bar.getHeight() * 13.5f / 27;
		long t = SystemClock.uptimeMillis();
		// One down event is enough; the bar reacts to the touch without a move or up.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		// Gives the list time to jump before its first visible row is read.
		AppTestSupport.pass(100);
		// 绵阳 is the first city under M, so it heads the visible rows.
		assertEquals("绵阳", cityAt(list, list.getFirstVisiblePosition()));
		TextView overlay = null;
		// The overlay is a window of its own
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(city.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (window instanceof TextView) {
				overlay = (TextView) window;
			}
		}
		assertEquals("M", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		AppTestSupport.pass(1500);
		// After 1500 ms the overlay is hidden again.
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void aFailedFixShowsTheErrorAndTheRetryLocatesAgain() throws Exception {
		// No fix has been set yet, so locating fails when the screen opens.
		CitySelectionActivity city = open();
		TextView status = (TextView) city.findViewById(R.id.text_location_status);
		View located = city.findViewById(R.id.text_location_city);
		View retry = city.findViewById(R.id.text_location_restart);
		assertEquals(city.getString(R.string.city_selection_location_error), status.getText().toString());
		assertEquals(View.GONE, located.getVisibility());
		assertEquals(View.VISIBLE, retry.getVisibility());
		// Sets a fix and an address first, so the retry can succeed.
		locateIn("杭州市");
		retry.performClick();
		// The status changes to Locating as soon as the retry is tapped.
		assertEquals(city.getString(R.string.city_selection_Locating), status.getText().toString());
		AppTestSupport.waitFor(() -> located.getVisibility() == View.VISIBLE);
		assertEquals("杭州", ((TextView) located).getText().toString());
		// Once a city is found, the retry link is hidden again.
		assertEquals(View.GONE, retry.getVisibility());
	}

	@Test
	public void pickingAnotherCityReturnsTwentyAndTheSameCityNothing() throws Exception {
		storeCity("北京", "2", "bj");
		CitySelectionActivity city = open();
		GridView hot = (GridView) city.findViewById(R.id.gridview);
		// Grid child 3 is 深圳, so this picks a city other than the stored 北京.
		hot.performItemClick(hot.getChildAt(3), 3, 3);
		assertEquals("深圳/31/sz", stored());
		// A changed city ends the screen with result code 20 and starts no other screen.
		assertEquals(20, shadowOf(city).getResultCode());
		assertTrue(city.isFinishing());
		assertNull(AppTestSupport.started(city));
		// 深圳 is now stored, so picking it again is the same city and leaves the result cancelled.
		city = open();
		hot = (GridView) city.findViewById(R.id.gridview);
		hot.performItemClick(hot.getChildAt(3), 3, 3);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(city).getResultCode());
		assertTrue(city.isFinishing());
	}
}
