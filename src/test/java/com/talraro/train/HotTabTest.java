/*
 * Checks the hot tab of the main screen. A stored city decides which courses the server returns.
 * Each category is a child page fragment in a ViewPager inside the hot fragment, and its list
 * fills in pages of ten as the user scrolls. The helpers find a page by the tag
 * FragmentPagerAdapter gives it, count list items minus the two that are not courses, and advance
 * the clock so fragment and request work can run. Failure is forced by pointing the HTTP base at a
 * closed local port. The city label hands off to city selection and back through an activity
 * result.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.talraro.train.activity.CitySelectionActivity;
import com.talraro.train.activity.CourseDetailActivity;
import com.talraro.train.activity.MainActivity;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The hot tab. In the server's data 深圳 has 13 hot courses and 25 of 会计从业资格 (tab 5). */
@RunWith(RobolectricTestRunner.class)
public class HotTabTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	static MainActivity main(String name, String id, String en) {
		// The city is stored before the activity is built, so the main screen created here already
		// shows it in its label, as the first test asserts.
		CitySelectionTest.storeCity(name, id, en);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The page of the hot tab at that position. */
	static View page(MainActivity main, int position) {
		Fragment hot = main.getSupportFragmentManager().findFragmentByTag("hot");
		// FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>.
		// A page the pager has not created yet has no such fragment, which is why showPage is
		// called before page 5 is read.
		return hot.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
	}

	/** The rows that the page's list holds, once the server has answered. */
	static int rows(MainActivity main, int position, int atLeast) throws InterruptedException {
		ListView list = (ListView) page(main, position).findViewById(R.id.list_view);
		// Two items of the count are not courses: the list's header and the load-more footer. For
		// example, 12 items mean 10 course rows.
		AppTestSupport.waitFor(() -> list.getCount() - 2 >= atLeast);
		return list.getCount() - 2;
	}

	static void showPage(MainActivity main, int position) {
		((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(position, false);
		// Advancing 100 ms lets the pager create and attach the page fragment before it is looked
		// up.
		AppTestSupport.pass(100);
	}

	/** Hands the result of the screen that the parent started for a result back to it. */
	static void returnResult(Activity parent, Intent asked, Activity child) {
		// Only the result code is handed back, with null data, so the main screen must get the
		// picked city from somewhere other than the result's extras.
		shadowOf(parent).receiveResult(asked, shadowOf(child).getResultCode(), null);
	}

	@Test
	public void theCityHotCoursesAndACategoryListShowAndARowOpensItsCourse() throws Exception {
		MainActivity main = main("深圳", "31", "sz");
		assertEquals("深圳", ((TextView) main.findViewById(R.id.text_menu_left)).getText().toString());
		// Only 10 of 深圳's 13 courses show, because the first load brings one page of ten.
		assertEquals(10, rows(main, 0, 10));
		ListView list = (ListView) page(main, 0).findViewById(R.id.list_view);
		CourseEntity first = (CourseEntity) list.getItemAtPosition(1);
		// Position 1 is the first course because position 0 is the header, matching
		// getItemAtPosition(1) above.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = AppTestSupport.started(main);
		assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first.getCourseid(), ((CourseEntity) detail.getSerializableExtra(CourseDetailActivity.COURSEENTITY)).getCourseid());
		showPage(main, 5);
		// Tab 5 holds 25 courses, so it too shows a full first page of 10.
		assertEquals(10, rows(main, 5, 10));
	}

	private static int scrollToEnd(MainActivity main, int position, int atLeast) throws InterruptedException {
		ListView list = (ListView) page(main, position).findViewById(R.id.list_view);
		// The last row; the load-more footer cannot be selected
		list.setSelection(list.getCount() - 2);
		AppTestSupport.pass(100);
		return rows(main, position, atLeast);
	}

	@Test
	public void scrollingLoadsPagesOfTenUntilTheTotal() throws Exception {
		MainActivity main = main("深圳", "31", "sz");
		rows(main, 0, 10);
		// 13 courses: one more page adds 3, and the footer is hidden because nothing remains.
		assertEquals(13, scrollToEnd(main, 0, 13));
		assertEquals(View.GONE, page(main, 0).findViewById(R.id.load_more).getVisibility());
		showPage(main, 5);
		rows(main, 5, 10);
		assertEquals(20, scrollToEnd(main, 5, 20));
		// 25 courses take three pages, so the rows grow 10, 20, 25, and the footer goes once the
		// total is reached.
		assertEquals(25, scrollToEnd(main, 5, 25));
		assertEquals(View.GONE, page(main, 5).findViewById(R.id.load_more).getVisibility());
	}

	@Test
	public void aFailedRequestToastsAndAnEmptyResultShowsThePrompt() throws Exception {
		// The server's address is saved so it can be restored halfway through this test.
		String server = System.getProperty(HttpUtils.BASE_PROPERTY);
		System.setProperty(HttpUtils.BASE_PROPERTY, "http://127.0.0.1:1");
		// 福州 has no hot courses, nor any of 人力资源师 (tab 1)
		MainActivity main = main("福州", "9", "fz");
		// With the server unreachable the first load only toasts. The wait ends on any toast, and
		// the next line checks it is the network one.
		AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(main.getString(R.string.net_not_good_text), ShadowToast.getTextOfLatestToast());
		System.setProperty(HttpUtils.BASE_PROPERTY, server);
		// pulled again, the hot list's empty answer shows the prompt and ends the refresh
		PullToRefreshListView hot = (PullToRefreshListView) page(main, 0).findViewById(R.id.list_view);
		hot.pull2RefreshManually();
		AppTestSupport.waitFor(() -> page(main, 0).findViewById(R.id.rl_prompt).getVisibility() == View.VISIBLE);
		// The header's progress bar is gone, so the empty answer ended the refresh rather than
		// leaving it spinning.
		assertEquals(View.GONE, hot.findViewById(R.id.head_progressBar).getVisibility());
		showPage(main, 1);
		View prompt = page(main, 1).findViewById(R.id.rl_prompt);
		AppTestSupport.waitFor(() -> prompt.getVisibility() == View.VISIBLE);
		// On an empty category the list itself is hidden, and only the prompt shows.
		assertEquals(View.GONE, page(main, 1).findViewById(R.id.list_view).getVisibility());
		assertEquals(View.GONE, page(main, 1).findViewById(R.id.head_progressBar).getVisibility());
	}

	@Test
	public void anotherCityPickedFromTheLabelReloadsTheList() throws Exception {
		MainActivity main = main("深圳", "31", "sz");
		rows(main, 0, 10);
		main.findViewById(R.id.text_menu_left).performClick();
		// The start-for-result intent is kept because returnResult must answer the very request
		// the main screen made.
		Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
		CitySelectionActivity city = AppTestSupport.next(main);
		GridView hot = (GridView) city.findViewById(R.id.gridview);
		// The grid's first cell is 北京, as the label check below confirms.
		hot.performItemClick(hot.getChildAt(0), 0, 0);
		returnResult(main, asked, city);
		assertEquals("北京", ((TextView) main.findViewById(R.id.text_menu_left)).getText().toString());
		ListView list = (ListView) page(main, 0).findViewById(R.id.list_view);
		// 北京 has 3 hot courses in the server's data, so exactly 3 rows appear after the reload.
		AppTestSupport.waitFor(() -> list.getCount() - 2 == 3);
	}
}
