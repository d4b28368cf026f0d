/*
 * Exercises the map search screen at a fixed location in Futian. Results come in pages of up to
 * ten, and the map view's children are the current page's markers. A tap on a marker opens a panel
 * that steps through that page's results. The page helper joins the page label with the marker
 * count, for example 第1/3页 10, so one compare checks both. click waits after each tap until the
 * label leaves its loading text.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.talraro.train.activity.CourseDetailActivity;
import com.talraro.train.activity.FindListActivity;
import com.talraro.train.activity.MainActivity;
import com.talraro.train.activity.MapActivity;
import com.talraro.train.entity.CourseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Map search, at a fix in Futian (114.058, 22.543), where 22 campuses are near. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {
	private MapActivity map;
	/**
	 * The map view holds one child per marker, so its child count is the number of markers on the
	 * page.
	 */
	private ViewGroup markers;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
		FindSupport.fix(114.058, 22.543, "深圳市", "福田区", "深南大道", "6008号");
	}

	private void loaded() throws Exception {
		// The label shows the loading string while a request runs; any other text means the answer
		// has been applied.
		AppTestSupport.waitFor(() -> !FindSupport.text(map, R.id.txt_page_info).equals(map.getString(R.string.search_loading)));
	}

	private String page() {
		return FindSupport.text(map, R.id.txt_page_info) + " " + markers.getChildCount();
	}

	private void click(int id) throws Exception {
		map.findViewById(id).performClick();
		loaded();
	}

	@Test
	public void nearbySchoolsShowAsMarkersWhosePanelOpensCourseAndSchool() throws Exception {
		MainActivity main = FindSupport.main(1);
		main.getSupportFragmentManager().findFragmentByTag("find").getView().findViewById(R.id.image_menu_right).performClick();
		map = AppTestSupport.next(main);
		markers = map.findViewById(R.id.bmapView);
		loaded();
		// 22 campuses in pages of ten make three pages, the first holding 10 markers.
		assertEquals("第1/3页 10", page());
		assertEquals("当前位置：深圳市福田区深南大道6008号", FindSupport.text(map, R.id.txt_location));

		// The second marker opens the panel at result 2 of the page's 10, and the title starts
		// with its number and the marker's description.
		markers.getChildAt(1).performClick();
		assertEquals("2/10", FindSupport.text(map, R.id.txt_page_result));
		assertTrue(FindSupport.text(map, R.id.txt_title).startsWith("2." + markers.getChildAt(1).getContentDescription()));
		ListView courses = map.findViewById(R.id.list_course);
		String title = ((TextView) FindSupport.row(courses, 0)).getText().toString();
		FindSupport.tap(courses, 0);
		assertEquals(title, ((CourseEntity) AppTestSupport.started(map).getSerializableExtra(CourseDetailActivity.COURSEENTITY)).getCourse());
		map.findViewById(R.id.txt_detail).performClick();
		// The school link passes the school's name, which equals the marker's description.
		assertEquals(markers.getChildAt(1).getContentDescription(), AppTestSupport.started(map).getStringExtra("schoolname"));

		map.findViewById(R.id.image_menu_right).performClick();
		Intent list = AppTestSupport.started(map);
		assertEquals(FindListActivity.class.getName(), list.getComponent().getClassName());
		// Switching to the list finishes the map instead of leaving it underneath.
		assertTrue(map.isFinishing());
	}

	@Test
	public void pagesMarkersKeywordMyPositionAndAFailedRequest() throws Exception {
		String server = System.getProperty(HttpUtils.BASE_PROPERTY);
		map = Robolectric.buildActivity(MapActivity.class).setup().get();
		markers = map.findViewById(R.id.bmapView);
		loaded();
		click(R.id.img_next);
		click(R.id.img_next);
		// The third page holds the last 2 of the 22. A further next keeps it, because there is no
		// fourth page.
		assertEquals("第3/3页 2", page());
		click(R.id.img_next);
		assertEquals("第3/3页 2", page());

		markers.getChildAt(1).performClick();
		click(R.id.img_next_result);
		assertEquals("2/2", FindSupport.text(map, R.id.txt_page_result));
		click(R.id.img_previous_result);
		click(R.id.img_previous_result);
		// The panel now steps through the last page's 2 results. Two steps back stop at the first
		// result rather than wrapping.
		assertEquals("1/2", FindSupport.text(map, R.id.txt_page_result));
		click(R.id.img_previous);
		assertEquals("第2/3页 10", page());
		// Turning the page hides the result panel.
		assertEquals(View.GONE, map.findViewById(R.id.ll_search_result).getVisibility());

		((TextView) map.findViewById(R.id.edt_search_top)).setText("培训");
		click(R.id.txt_search);
		// The keyword gives two pages; the second next below stays on page 2.
		assertEquals("第1/2页 10", page());
		click(R.id.img_next);
		click(R.id.img_next);
		assertEquals("第2/2页 10", page());

		click(R.id.txt_locate);
		// 1000 ms lets the relocation run before its reload is awaited, and the result is again
		// page 1 of 2.
		AppTestSupport.pass(1000);
		loaded();
		assertEquals("第1/2页 10", page());

		System.setProperty(HttpUtils.BASE_PROPERTY, "http://127.0.0.1:1");
		click(R.id.img_next);
		assertEquals(map.getString(R.string.net_not_good_text), ShadowToast.getTextOfLatestToast());
		// A failed request toasts and keeps the page and markers it had.
		assertEquals("第1/2页 10", page());

		// a term that no place matches leaves no marker of the search before
		System.setProperty(HttpUtils.BASE_PROPERTY, server);
		((TextView) map.findViewById(R.id.edt_search_top)).setText("没有这门课");
		click(R.id.txt_search);
		// Even with no result, the label still counts one page.
		assertEquals("第1/1页 0", page());
	}
}
