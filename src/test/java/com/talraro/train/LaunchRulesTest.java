/*
 * Checks where the splash screen leads, given the stored first-start flag, the stored version code
 * and the stored city. It also checks the three ways out of the first-run guide: the close icon, a
 * left swipe on its last page and the start button. Every guide exit must store the flag and the
 * current version code, finish the guide and start exactly one next screen. assertLeft checks
 * that, then nulls both keys so the next exit in the same test writes them afresh.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.talraro.train.activity.CitySelectionActivity;
import com.talraro.train.activity.FristLaunchActivity;
import com.talraro.train.activity.MainActivity;
import com.talraro.train.activity.SplashActivity;
import com.talraro.train.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first run's rules: the launcher's routing and the guide's three ways out. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRulesTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
		app = RuntimeEnvironment.getApplication();
	}

	private String splashLeadsTo() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The clock is advanced 1500 ms before reading what the splash started.
		AppTestSupport.pass(1500);
		return AppTestSupport.started(splash).getComponent().getClassName();
	}

	@Test
	public void theLauncherOpensTheGuideOnAFirstRunOrNewVersionElseMainOrCitySelection() {
		// With nothing stored, a first run goes to the guide.
		assertEquals(FristLaunchActivity.class.getName(), splashLeadsTo());
		// The guide was left under an older version code (the manifest's is 1)
		SharedPreferencesUtil.put(app, SharedPreferencesUtil.IS_FRIST_START, true);
		SharedPreferencesUtil.put(app, SharedPreferencesUtil.VERSIONCODE, 0);
		assertEquals(FristLaunchActivity.class.getName(), splashLeadsTo());
		SharedPreferencesUtil.put(app, SharedPreferencesUtil.VERSIONCODE, 1);
		// The flag is set and the version matches, but no city is stored yet, so city selection
		// follows. Once a city is stored, the splash leads to the main screen.
		assertEquals(CitySelectionActivity.class.getName(), splashLeadsTo());
		CitySelectionTest.storeCity("深圳", "31", "sz");
		assertEquals(MainActivity.class.getName(), splashLeadsTo());
	}

	/** Checks that the guide stored the flag and version code, closed and opened the screen once. */
	private void assertLeft(Activity guide, Class<?> next) {
		assertTrue(guide.isFinishing());
		assertEquals(true, SharedPreferencesUtil.get(app, SharedPreferencesUtil.IS_FRIST_START, false));
		// 1 is the manifest's version code, as noted in the test above.
		assertEquals(1, SharedPreferencesUtil.get(app, SharedPreferencesUtil.VERSIONCODE, 0));
		assertEquals(next.getName(), AppTestSupport.started(guide).getComponent().getClassName());
		// A second started intent would mean the guide opened two screens for one exit.
		assertNull("the guide is left once", AppTestSupport.started(guide));
		// Both keys are nulled so each later exit is judged on its own writes, not on values left
		// by the previous one.
		SharedPreferencesUtil.put(app, SharedPreferencesUtil.IS_FRIST_START, null);
		SharedPreferencesUtil.put(app, SharedPreferencesUtil.VERSIONCODE, null);
	}

	private static void swipeLeft(ViewPager pager) {
		// Drags from x 300 to x 210 at y 200, in three 30 px moves over 80 ms. The pager reads
		// this as a move toward the next page.
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		for (int i = 1; i <= 3; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 300 - 30 * i, 200, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 210, 200, 0));
	}

	@Test
	public void theCloseIconTheStartButtonAndALeftSwipeOnPageThreeLeaveTheGuide() {
		FristLaunchActivity guide = Robolectric.buildActivity(FristLaunchActivity.class).setup().get();
		guide.findViewById(R.id.image_close).performClick();
		assertLeft(guide, CitySelectionActivity.class);

		guide = Robolectric.buildActivity(FristLaunchActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_fristlunch);
		swipeLeft(pager);
		// On the first page the swipe only turns the page and starts nothing.
		assertNull("a swipe on page 1 only pages", AppTestSupport.started(guide));
		// Index 2 is the third and last page, where a left swipe leaves the guide.
		pager.setCurrentItem(2, false);
		swipeLeft(pager);
		assertLeft(guide, CitySelectionActivity.class);

		// With a city stored, the start button leads to the main screen instead of city selection.
		CitySelectionTest.storeCity("深圳", "31", "sz");
		guide = Robolectric.buildActivity(FristLaunchActivity.class).setup().get();
		((ViewPager) guide.findViewById(R.id.viewpager_fristlunch)).setCurrentItem(2, false);
		guide.findViewById(R.id.btn_start_enter).performClick();
		assertLeft(guide, MainActivity.class);
	}
}
