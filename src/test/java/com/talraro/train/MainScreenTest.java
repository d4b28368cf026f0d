/*
 * Checks that the three buttons of the main screen's bottom bar each show one fragment and hide
 * the others. The shown helper reads the hidden flag of the fragments tagged hot, find and more,
 * in that order, into a string such as 100, so each step is a single compare.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentManager;
import android.widget.RadioGroup;

import com.talraro.train.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's three bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	/** Which of the hot, find and more fragments shows, as "1 0 0". */
	private static String shown(MainActivity main) {
		// Tab clicks commit fragment transactions that run later. Executing them first makes the
		// hidden flags current.
		main.getSupportFragmentManager().executePendingTransactions();
		FragmentManager fm = main.getSupportFragmentManager();
		String s = "";
		for (String tag : new String[] { "hot", "find", "more" }) {
			// A missing tag would throw here, so all three fragments must already be added when
			// this runs.
			s += (fm.findFragmentByTag(tag).isHidden() ? "0" : "1");
		}
		return s;
	}

	@Test
	public void theBottomTabsSwitchTheirFragments() throws Exception {
		CitySelectionTest.storeCity("深圳", "31", "sz");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_tab);
		// Right after setup the hot tab is the one shown.
		assertEquals("100", shown(main));
		tabs.getChildAt(1).performClick();
		assertEquals("010", shown(main));
		tabs.getChildAt(2).performClick();
		assertEquals("001", shown(main));
		tabs.getChildAt(0).performClick();
		assertEquals("100", shown(main));
	}
}
