/*
 * Tests the find list of the category 会计从业资格 in Shenzhen: paging up to its 25 courses, rows that
 * open course detail and school screens, the new-class screen, and the filter popups. The popup
 * checks read the POST form that FindSupport's relay records in sent. open reaches the list either
 * through the find tab (group 1, first category) or by starting FindListActivity with the same
 * extras, then waits for the first refresh. rows counts only course rows, leaving out header and
 * footer views.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.talraro.train.activity.CourseDetailActivity;
import com.talraro.train.activity.FindListActivity;
import com.talraro.train.activity.MainActivity;
import com.talraro.train.activity.NewOpenClassActivity;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The find list and the new open classes. */
@RunWith(RobolectricTestRunner.class)
public class FindListTest {
	/**
	 * The list screen and its pull-to-refresh list are set by open, so every test must call it
	 * first.
	 */
	private FindListActivity screen;
	private PullToRefreshListView list;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	/** The find list of the category 会计从业资格 (25 courses in Shenzhen), as the find tab opens it. */
	private void open(boolean fromFindTab) throws Exception {
		// The find-tab route also covers how the tab passes title and enname; the direct route
		// starts the screen with the same two extras.
		if (fromFindTab) {
			MainActivity main = FindSupport.main(1);
			View tab = main.getSupportFragmentManager().findFragmentByTag("find").getView();
			FindSupport.tap((ListView) tab.findViewById(R.id.list_parent), 1);
			FindSupport.tap(tab.findViewById(R.id.grid_child), 0);
			screen = AppTestSupport.next(main);
		} else {
			screen = Robolectric.buildActivity(FindListActivity.class,
					new Intent().putExtra("title", "会计从业资格").putExtra("enname", "xkj")).setup().get();
		}
		list = screen.findViewById(R.id.list_find);
		// Waits for the first pull-down refresh to end so that rows exist before the test reads
		// them.
		FindSupport.refreshed(list);
	}

	@Test
	public void coursesPageToTheTotalAndRowsOpenCourseAndSchool() throws Exception {
		open(true);
		// scrollToEnd keeps loading pages until none is added; the 25 rows it counts exclude the
		// header and footer.
		assertEquals(25, FindSupport.scrollToEnd(list));
		// Scrolls back to the top so that row 2 is among the laid-out children, since
		// FindSupport.row subtracts the first visible position.
		list.setSelection(0);
		// Position 2 counts the header row and holds course 1002.
		FindSupport.tap(list, 2);
		CourseDetailActivity detail = AppTestSupport.next(screen);
		assertEquals("1002", ((CourseEntity) detail.getIntent().getSerializableExtra(CourseDetailActivity.COURSEENTITY)).getCourseid());
		// the course's intro tab opens its school with the school's account
		AppTestSupport.waitFor(() -> DetailScreens.count(DetailScreens.tab(detail, 0)) > 0);
		DetailScreens.row(DetailScreens.tab(detail, 0), 0).findViewById(R.id.relayout_schoolname).performClick();
		assertEquals("hengxin", AppTestSupport.started(detail).getStringExtra("username"));
		// Tapping a row's org text opens the school screen directly, with both its short name and
		// its account.
		FindSupport.row(list, 2).findViewById(R.id.txt_org).performClick();
		Intent school = AppTestSupport.started(screen);
		assertEquals("恒信会计", school.getStringExtra("schoolname"));
		assertEquals("hengxin", school.getStringExtra("username"));
	}

	@Test
	public void newClassesListTheTitleAndClassSystemOfEachClass() throws Exception {
		open(false);
		FindSupport.row(list, 1).findViewById(R.id.txt_new_course).performClick();
		NewOpenClassActivity classes = AppTestSupport.next(screen);
		ListView rows = classes.findViewById(R.id.listview);
		// Course row 1 has one new class, shown with its title and its class times.
		assertEquals(1, rows.getCount());
		assertEquals("周末班", ((TextView) FindSupport.row(rows, 0).findViewById(R.id.text1)).getText().toString());
		assertEquals("周六、周日 9:00-16:30，共60课时", ((TextView) FindSupport.row(rows, 0).findViewById(R.id.text2)).getText().toString());
	}

	@Test
	public void eachPopupRequeriesWithItsCodeAndAnEmptyResultShowsThePrompt() throws Exception {
		// The relay is set before open, so the form of every request, the first one included, is
		// recorded in sent.
		FindSupport.relay();
		open(false);
		screen.findViewById(R.id.rl_job_class).performClick();
		// The job-class popup has two levels: row 1 of list1, then row 1 of list2, which sends
		// enname xkjz and gives 3 rows.
		FindSupport.tap(FindSupport.popup(R.id.list1), 1);
		FindSupport.tap(FindSupport.popup(R.id.list2), 1);
		FindSupport.refreshed(list);
		assertEquals("xkjz", FindSupport.sent.get("enname"));
		assertEquals(3, rows());

		// Price row 3 sends multiple 30000; area row 4 then sends areaid 104 and narrows the list
		// to 1 row.
		FindSupport.choose(screen, list, R.id.rl_price_area, 3);
		assertEquals("30000", FindSupport.sent.get("multiple"));
		FindSupport.choose(screen, list, R.id.rl_area, 4);
		assertEquals("104", FindSupport.sent.get("areaid"));
		assertEquals(1, rows());
		// One cell in each of the three grids changes multiple to 31200 and sets people to 3; the
		// result is empty, so the prompt shows.
		FindSupport.filter(screen, list, false, 1, 2, 3);
		assertEquals("31200", FindSupport.sent.get("multiple"));
		assertEquals("3", FindSupport.sent.get("people"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_prompt).getVisibility());
		// Reset clears only the filter popup's choices: multiple goes back to the price popup's
		// 30000, people becomes 0 and the one row returns.
		FindSupport.filter(screen, list, true);
		assertEquals("30000", FindSupport.sent.get("multiple"));
		assertEquals("0", FindSupport.sent.get("people"));
		assertEquals(View.GONE, screen.findViewById(R.id.rl_prompt).getVisibility());
		assertEquals(1, rows());

		// Setting the base property directly skips the relay and points at a closed port, so the
		// request fails and the rows stay as they were.
		System.setProperty(HttpUtils.BASE_PROPERTY, "http://127.0.0.1:1");
		FindSupport.choose(screen, list, R.id.rl_area, 0);
		assertEquals(screen.getString(R.string.net_not_good_text), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows());

		// an answer that is not JSON ends the refresh and says so
		FindSupport.relay();
		FindSupport.canned = "Service Unavailable";
		// The toasts are cleared first, so the check sees a new toast and not the earlier one with
		// the same text.
		ShadowToast.reset();
		FindSupport.choose(screen, list, R.id.rl_area, 1);
		assertEquals(screen.getString(R.string.net_not_good_text), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows());
	}

	private int rows() {
		// Example: an adapter count of 3 with one header and one footer gives 1 course row.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
