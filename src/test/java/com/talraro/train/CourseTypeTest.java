/*
 * Checks that categories moved on the category screen, which opens from the main screen's add
 * icon, become the hot tab's tab strip, change which course the second page lists first, and
 * survive a restart. The one test reads the strip's tab names, opens CourseTypeActivity, taps
 * items in its two grids and hands the result back through HotTabTest.returnResult. It then clears
 * CourseTypeManage's static state so that a new MainActivity has to load the order from the
 * database. CitySelectionTest, HotTabTest and AppTestSupport supply the stored city, page access
 * and navigation.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talraro.train.activity.CourseTypeActivity;
import com.talraro.train.activity.MainActivity;
import com.talraro.train.db.CourseTypeManage;
import com.talraro.train.entity.CourseNType;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.fragment.HotFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Category management from the hot tab's add icon. */
@RunWith(RobolectricTestRunner.class)
public class CourseTypeTest {

	@Before
	public void setUp() throws Exception {
		// Starts every test from AppTestSupport.reset() so that state left by an earlier test does
		// not leak in.
		AppTestSupport.reset();
	}

	/** The hot tab's category tabs as shown. */
	private static List<String> tabs(MainActivity main) {
		// Child 0 of the strip is the row that holds one view per tab, and each child is cast to
		// TextView to read the tab's title in on-screen order.
		ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mPagerSlidingTabStrip)).getChildAt(0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < strip.getChildCount(); i++) {
			names.add(((TextView) strip.getChildAt(i)).getText().toString());
		}
		return names;
	}

	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		// Reads the adapter's items through getItemAtPosition rather than the drawn children, so
		// items that are not laid out are counted too.
		for (int i = 0; i < grid.getCount(); i++) {
			names.add(((CourseNType) grid.getItemAtPosition(i)).getNtype());
		}
		return names;
	}

	private static String firstCourse(MainActivity main, int position) throws InterruptedException {
		// HotTabTest.rows is called before reading, so the page's list has its rows when position
		// 1 is read.
		HotTabTest.rows(main, position, 1);
		ListView list = (ListView) HotTabTest.page(main, position).findViewById(R.id.list_view);
		return ((CourseEntity) list.getItemAtPosition(1)).getCourse();
	}

	@Test
	public void movedCategoriesBecomeTheHotTabsTabsAndOutliveARestart() throws Exception {
		// Stores Shenzhen as the city first, so the main screen loads that city's lists.
		CitySelectionTest.storeCity("深圳", "31", "sz");
		ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = run.get();
		HotTabTest.showPage(main, 1);
		assertEquals("人力资源管理师三级班", firstCourse(main, 1));
		List<String> expected = tabs(main);
		assertEquals("热门课程", expected.get(0));

		main.findViewById(R.id.img_add_channel).performClick();
		Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
		CourseTypeActivity types = AppTestSupport.next(main);
		GridView user = (GridView) types.findViewById(R.id.userGridView);
		GridView other = (GridView) types.findViewById(R.id.otherGridView);
		assertEquals(expected, names(user));
		// The hot list stays; 人力资源师 goes to the end of the others; the first other is followed
		user.performItemClick(user.getChildAt(0), 0, 0);
		user.performItemClick(user.getChildAt(1), 1, 1);
		String added = names(other).get(0);
		other.performItemClick(other.getChildAt(0), 0, 0);
		expected.remove("人力资源师");
		expected.add(added);
		assertEquals(expected, names(user));
		List<String> others = names(other);
		assertEquals("人力资源师", others.get(others.size() - 1));
		types.onBackPressed();
		// Pressing back is what sets COURSEITEM_RESULT, so the main screen only rebuilds its tabs
		// once the result arrives.
		assertEquals(HotFragment.COURSEITEM_RESULT, shadowOf(types).getResultCode());
		HotTabTest.returnResult(main, asked, types);
		assertEquals(expected, tabs(main));
		assertEquals("室内设计师就业班", firstCourse(main, 1));

		// A restart: a new process (fresh statics) on the same database
		run.pause().stop().destroy();
		// The cached manager and its private static db are both nulled (db through reflection), so
		// the next MainActivity can only get the order from what the database stored.
		CourseTypeManage.courseItemManage = null;
		Field db = CourseTypeManage.class.getDeclaredField("db");
		db.setAccessible(true);
		db.set(null, null);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(expected, tabs(main));
		main.findViewById(R.id.img_add_channel).performClick();
		other = (GridView) ((CourseTypeActivity) AppTestSupport.next(main)).findViewById(R.id.otherGridView);
		// After the restart, the removed category is back among the others and the added one is
		// not, which proves that both moves were stored.
		assertTrue(names(other).contains("人力资源师"));
		assertFalse(names(other).contains(added));
	}
}
