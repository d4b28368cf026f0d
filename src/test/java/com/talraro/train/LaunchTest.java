/*
 * Runs the splash screen on a fresh install and lets 1500 ms pass. It then checks that the guide
 * it opens has three pages and starts on the first. On that first page, the first dot of the
 * indicator is disabled and the second is enabled.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.talraro.train.activity.FristLaunchActivity;
import com.talraro.train.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	@Test
	public void firstLaunchShowsTheGuidesFirstPage() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppTestSupport.pass(1500);
		FristLaunchActivity guide = AppTestSupport.next(splash);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_fristlunch);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		// The current page's dot is the disabled one, so dot1 off and dot2 on mark page 0.
		assertFalse(guide.findViewById(R.id.image_dot1).isEnabled());
		assertTrue(guide.findViewById(R.id.image_dot2).isEnabled());
	}
}
