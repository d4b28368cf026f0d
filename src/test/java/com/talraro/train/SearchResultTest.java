/*
 * Drives the search-result screen under Robolectric. The first test reaches it from the search
 * screen, pages through results and opens a tapped course. The second builds it directly and walks
 * through each filter popup. After each popup choice it checks the query parameters recorded in
 * FindSupport.sent, the rows shown, and how a failed connection or a non-JSON answer is reported.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.talraro.train.activity.CourseDetailActivity;
import com.talraro.train.activity.SearchActivity;
import com.talraro.train.activity.SearchResultActivity;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.entity.SearchEntity;
import com.talraro.train.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search results. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

	/**
	 * Runs before every test, so each one starts from the same shared test state.
	 */
	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	/**
	 * Reads the course that the detail screen was asked to show from the intent this screen last
	 * started.
	 */
	private static CourseEntity opened(SearchResultActivity screen) {
		return (CourseEntity) AppTestSupport.started(screen).getSerializableExtra(CourseDetailActivity.COURSEENTITY);
	}

	@Test
	public void findResultsPageToTheTotalAndATappedRowOpensThatCourse() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("searchType", SearchActivity.search_find)).setup().get();
		((TextView) search.findViewById(R.id.edittext_search)).setText("会计");
		search.findViewById(R.id.text_start_search).performClick();
		// Clicking start search is expected to have started the result screen, which the helper
		// then builds.
		SearchResultActivity screen = AppTestSupport.next(search);
		PullToRefreshListView list = screen.findViewById(R.id.list_search_result);
		FindSupport.refreshed(list);
		// Scrolling to the end keeps loading pages until the row count stops at the reported total
		// of 29.
		assertEquals(29, FindSupport.scrollToEnd(list));
		// Goes back to the top so that position 3 is among the laid-out rows when it is tapped and
		// read.
		list.setSelection(0);
		FindSupport.tap(list, 3);
		assertEquals("1003", opened(screen).getCourseid());
		assertEquals("会计从业资格零基础全程班", ((TextView) FindSupport.row(list, 3).findViewById(R.id.txt_title)).getText().toString());
	}

	@Test
	public void eachPopupRequeriesWithItsCodeAndCourseRowsOpenTheirCourse() throws Exception {
		FindSupport.relay();
		SearchEntity term = new SearchEntity();
		term.setSearchBody("会计");
		// Built directly with a SearchEntity and the hot search type, as the search screen would
		// send them.
		SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class,
				new Intent().putExtra("SearchEntity", term).putExtra("searchType", SearchActivity.search_hot)).setup().get();
		PullToRefreshListView list = screen.findViewById(R.id.list_search_result);
		FindSupport.refreshed(list);

		// Choosing entry 1 of the popup at rl_job_class must requery with order "2".
		FindSupport.choose(screen, list, R.id.rl_job_class, 1);
		assertEquals("2", FindSupport.sent.get("order"));
		FindSupport.tap(list, 2);
		assertEquals("1007", opened(screen).getCourseid());
		// Entry 5 of the price popup sends multiple "50000", and the list is refilled from that
		// answer.
		FindSupport.choose(screen, list, R.id.rl_price_area, 5);
		assertEquals("50000", FindSupport.sent.get("multiple"));
		assertEquals("注册会计师六科全程班", ((CourseEntity) list.getItemAtPosition(1)).getCourse());
		FindSupport.choose(screen, list, R.id.rl_area, 3);
		assertEquals("103", FindSupport.sent.get("areaid"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_prompt).getVisibility());
		// The filter popup's picks go out with the original keyword still attached.
		FindSupport.filter(screen, list, false, 4, 3, 5);
		assertEquals("54300", FindSupport.sent.get("multiple"));
		assertEquals("5", FindSupport.sent.get("people"));
		assertEquals("会计", FindSupport.sent.get("keyword"));

		// Points the HTTP base at a local port where no answer is expected, so the next query
		// fails and the screen must toast net_not_good_text.
		System.setProperty(HttpUtils.BASE_PROPERTY, "http://127.0.0.1:1");
		FindSupport.choose(screen, list, R.id.rl_area, 0);
		assertEquals(screen.getString(R.string.net_not_good_text), ShadowToast.getTextOfLatestToast());

		// a row without a score keeps the rows after it; an answer that is not JSON ends the refresh
		FindSupport.relay();
		// The first course has an empty score; the second course must still reach the list.
		FindSupport.canned = "{\"ret\":0,\"list\":{\"total\":2,\"courseLists\":[{\"courseid\":\"1\",\"course\":\"甲\",\"score\":\"\"},"
				+ "{\"courseid\":\"2\",\"course\":\"乙\",\"score\":\"4.5\"}]}}";
		FindSupport.choose(screen, list, R.id.rl_area, 1);
		assertEquals("乙", ((CourseEntity) list.getItemAtPosition(2)).getCourse());
		FindSupport.canned = "Service Unavailable";
		// Clears the earlier toast so the check below can only pass on a new one.
		ShadowToast.reset();
		FindSupport.choose(screen, list, R.id.rl_area, 2);
		assertEquals(screen.getString(R.string.net_not_good_text), ShadowToast.getTextOfLatestToast());
	}
}
