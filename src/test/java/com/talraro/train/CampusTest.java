/*
 * Drives the campus screens under Robolectric. Each test resets the app through AppTestSupport and
 * starts a screen from a host activity's intent. It then runs main-thread work until the server's
 * rows arrive and checks what the next started screen shows. Paging relies on
 * PullToRefreshListView starting a load-more when its last data row comes into sight. The map
 * tests store a city and a located address in SharedPreferences and choose what the Geocoder
 * returns. They then check the map's child count or the toast.
 */
package com.talraro.train;

import static com.talraro.train.DetailScreens.count;
import static com.talraro.train.DetailScreens.row;
import static com.talraro.train.DetailScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Address;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.talraro.train.activity.CampusesInfoActivity;
import com.talraro.train.activity.CampusesMapActivity;
import com.talraro.train.activity.SchoolDetailActivity;
import com.talraro.train.entity.CampusesEntity;
import com.talraro.train.entity.SchoolEntity;
import com.talraro.train.util.GsonUtil;
import com.talraro.train.util.SharedPreferencesUtil;
import com.talraro.train.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The campus list and the campus map. */
@RunWith(RobolectricTestRunner.class)
public class CampusTest {

	/**
	 * Runs before every test, so each test starts with the server setting in place and no database
	 * from an earlier test.
	 */
	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	private static String text(Activity a, int id) {
		// Throws ClassCastException if the id is not a TextView, and a NullPointerException if the
		// screen lacks it.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theCampusListPagesAndOpensACampusMap() throws Exception {
		// school qihang has 12 campuses
		Activity host = DetailScreens.host();
		// startAction only records the intent on the host; next(host) then builds
		// CampusesInfoActivity from it, with server answers held back until the first layout.
		CampusesInfoActivity.startAction(host, GsonUtil.jsonToBean("{\"username\":\"qihang\"}", SchoolEntity.class));
		CampusesInfoActivity campuses = AppTestSupport.next(host);
		PullToRefreshListView list = campuses.findViewById(R.id.list_campuses_info);
		// The first page holds 10 campuses, and waitFor keeps idling the main looper until this
		// holds or 10 seconds pass.
		AppTestSupport.waitFor(() -> count(list) == 10);
		// scrolled to the last row, the next frame's layout asks for the next page
		list.setSelection(list.getHeaderViewsCount() + 9);
		// The frame's layout fires onScroll: with 1 header, 10 rows and 1 footer, totalItemCount
		// is 12, and a load starts once firstVisibleItem + visibleItemCount reaches 11.
		AppTestSupport.pass(100);
		AppTestSupport.waitFor(() -> count(list) == 12);
		// rows(list) is indexed by data, so index 11 is the twelfth and last campus; header
		// positions do not count here.
		CampusesEntity last = (CampusesEntity) DetailScreens.rows(list).getItem(11);
		row(list, 11).findViewById(R.id.text_campuses_look_map).performClick();
		assertEquals(last.getBranchname(), text(AppTestSupport.next(campuses), R.id.text_campuses_name));
	}

	@Test
	public void theSchoolIntroOpensACampusMapAndSeeMoreTheList() throws Exception {
		Activity host = DetailScreens.host();
		SchoolDetailActivity.startAction(host, "启航英语", "qihang");
		SchoolDetailActivity school = AppTestSupport.next(host);
		AppTestSupport.waitFor(() -> count(tab(school, 0)) > 0);
		View intro = row(tab(school, 0), 0);
		ListView first = intro.findViewById(R.id.list_campuses_info);
		// Index 1 is the second campus in the intro's embedded list.
		CampusesEntity second = (CampusesEntity) first.getAdapter().getItem(1);
		// getView builds a fresh row outside any layout; its map button still starts the map
		// screen.
		first.getAdapter().getView(1, null, first).findViewById(R.id.text_campuses_look_map).performClick();
		assertEquals(second.getAddress(), text(AppTestSupport.next(school), R.id.text_campuses_address));
		// See more opens the full campus list.
		intro.findViewById(R.id.text_see_more).performClick();
		CampusesInfoActivity campuses = AppTestSupport.next(school);
		PullToRefreshListView list = campuses.findViewById(R.id.list_campuses_info);
		AppTestSupport.waitFor(() -> count(list) > 0);
		// The full list puts the same campus second, so both lists share one order.
		assertEquals(second.getBranchname(), ((CampusesEntity) DetailScreens.rows(list).getItem(1)).getBranchname());
	}

	/** The map of 华强北 campus; the route starts at the stored located address. */
	private static CampusesMapActivity openMap() throws Exception {
		// The map screen reads the city name and the located address from these keys.
		SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.SELECT_CITY_NAME, "深圳");
		SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.ADDRSTR, "深圳市福田区深南大道6008号");
		Activity host = DetailScreens.host();
		// The map field holds longitude before latitude, which is why the latitude checked later
		// is 22.532.
		CampusesMapActivity.startAction(host, GsonUtil.jsonToBean("{\"branchname\":\"恒信会计华强北校区\","
				+ "\"address\":\"福田区华强北路1002号\",\"map\":\"114.043,22.532\"}", CampusesEntity.class));
		return AppTestSupport.next(host);
	}

	private static void geocoderFinds(List<Address> places) {
		// Sets the list that the Geocoder's getFromLocation returns, so each test decides whether
		// the route search finds a place.
		shadowOf(SDKInitializer.getGeocoder(RuntimeEnvironment.getApplication())).setFromLocation(places);
	}

	@Test
	public void goHereDrawsTheRouteAndSeeDetailsGoesBack() throws Exception {
		CampusesMapActivity map = openMap();
		assertEquals("恒信会计华强北校区", text(map, R.id.text_campuses_name));
		assertEquals("福田区华强北路1002号", text(map, R.id.text_campuses_address));
		MapView mapView = map.findViewById(R.id.map);
		// Before a route is drawn the map holds only the campus marker.
		assertEquals(1, mapView.getChildCount());
		assertEquals(22.532, mapView.getMap().getMapStatusUpdate().target.latitude, 1e-9);

		Address place = new Address(Locale.CHINA);
		place.setLatitude(22.54);
		place.setLongitude(114.05);
		geocoderFinds(Collections.singletonList(place));
		map.findViewById(R.id.relayout_go).performClick();
		// the campus marker, then the route's start and end
		AppTestSupport.waitFor(() -> mapView.getChildCount() == 3);

		map.findViewById(R.id.relayout_see_details).performClick();
		// See details closes the map screen instead of opening another.
		assertTrue(map.isFinishing());
	}

	@Test
	public void aRouteNotFoundIsSaid() throws Exception {
		CampusesMapActivity map = openMap();
		// No place found, so no route can be drawn.
		geocoderFinds(Collections.<Address>emptyList());
		map.findViewById(R.id.relayout_go).performClick();
		AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		// The failed search adds nothing to the map; only the campus marker remains.
		assertEquals(1, ((MapView) map.findViewById(R.id.map)).getChildCount());
	}
}
