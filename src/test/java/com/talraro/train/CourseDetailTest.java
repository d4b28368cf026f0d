/*
 * Opens CourseDetailActivity either from the hot list in MainActivity or straight from a host
 * activity. The tests check its three tabs: the intro, the open classes and the similar courses.
 * Row taps on PullToRefreshListView pass a list position one ahead of the data index because of
 * its single header. The chain runs from a similar course into a second detail screen and on to a
 * submitted FreeTrialActivity. Other tests check the bottom-bar intents, a screen rebuilt by
 * DetailScreens.recreated, and the toast shown when requests fail.
 */
package com.talraro.train;

import static com.talraro.train.DetailScreens.count;
import static com.talraro.train.DetailScreens.row;
import static com.talraro.train.DetailScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.talraro.train.activity.CourseDetailActivity;
import com.talraro.train.activity.FreeTrialActivity;
import com.talraro.train.activity.MainActivity;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Course detail, from the hot tab's list. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts with the server setting in place and no database.
		AppTestSupport.reset();
	}

	private static String title(CourseDetailActivity a) {
		return ((TextView) a.findViewById(R.id.text_menu_title)).getText().toString();
	}

	/** Course 1001 opened as the hot list opens it, its three tabs filled by the server. */
	static CourseDetailActivity open1001() throws Exception {
		// A host activity only records the intent that startAction builds; next() then opens the
		// screen from it.
		Activity host = DetailScreens.host();
		CourseDetailActivity.startAction(host, DetailScreens.course1001());
		CourseDetailActivity detail = AppTestSupport.next(host);
		// Waits until the third tab, the similar courses, has rows before the screen is handed
		// back.
		AppTestSupport.waitFor(() -> count(tab(detail, 2)) > 0);
		return detail;
	}

	@Test
	public void aHotRowOpensItsCourseWithIntroOpenClassesAndSimilarCourses() throws Exception {
		// A city has to be chosen first, or MainActivity has no city to load hot courses for.
		DetailScreens.chooseCity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PullToRefreshListView hot = main.findViewById(R.id.list_view);
		// The hot list's first page has arrived.
		AppTestSupport.waitFor(() -> count(hot) > 0);
		// course 1013, whose category other schools teach too
		int at = 0;
		// Searches the data rows one by one; the server's hot list has to contain course 1013.
		while (!"1013".equals(((CourseEntity) DetailScreens.rows(hot).getItem(at)).getCourseid())) {
			at++;
		}
		CourseEntity tapped = (CourseEntity) DetailScreens.rows(hot).getItem(at);
		// The list position is at + 1, since the pull head sits at position 0.
		hot.performItemClick(null, at + 1, at + 1);
		CourseDetailActivity detail = AppTestSupport.next(main);
		AppTestSupport.waitFor(() -> count(tab(detail, 2)) > 0);
		// The detail title is the tapped course's name, and the intro row shows its school's
		// abbreviation.
		assertEquals(tapped.getCourse(), title(detail));
		assertEquals(tapped.getAbbreviation(),
				((TextView) row(tab(detail, 0), 0).findViewById(R.id.text_school_name)).getText().toString());
		assertTrue(count(tab(detail, 1)) > 0);

		// the last similar course opens its own detail, and its school takes a sign-up for it
		ListView similar = tab(detail, 2);
		// the tab's top placeholder opens nothing
		similar.performItemClick(null, 0, 0);
		assertNull(AppTestSupport.started(detail));
		int last = count(similar);
		CourseEntity other = (CourseEntity) DetailScreens.rows(similar).getItem(last - 1);
		// The last data index is last - 1, which is list position last.
		similar.performItemClick(null, last, last);
		CourseDetailActivity second = AppTestSupport.next(detail);
		assertEquals(other.getCourse(), title(second));
		AppTestSupport.waitFor(() -> count(tab(second, 1)) > 0);
		row(tab(second, 1), 0).findViewById(R.id.text_free_trail).performClick();
		FreeTrialActivity form = AppTestSupport.next(second);
		FreeTrialTest.type(form, R.id.edittext_join_user_name, "王五");
		FreeTrialTest.type(form, R.id.edittext_join_user_phone, "13800000133");
		// A name and phone number are enough for the form to submit successfully.
		assertEquals(form.getString(R.string.submit_success_text), FreeTrialTest.submit(form));
	}

	@Test
	public void theBottomBarDialsChatsSharesAndAnOpenClassPassesItsId() throws Exception {
		CourseDetailActivity detail = open1001();
		// The first open class's trial button passes its class id, 5001, in the intent.
		row(tab(detail, 1), 0).findViewById(R.id.text_free_trail).performClick();
		Intent trial = AppTestSupport.started(detail);
		assertEquals(FreeTrialActivity.class.getName(), trial.getComponent().getClassName());
		assertEquals("5001", trial.getStringExtra("classid"));

		detail.findViewById(R.id.image_menu_consult_phone).performClick();
		// The phone button starts a dial intent with the school's number.
		assertEquals("tel:0755-83261234", AppTestSupport.started(detail).getDataString());
		detail.findViewById(R.id.image_menu_consult_chart).performClick();
		assertTrue(AppTestSupport.started(detail).getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin=800012345"));
		detail.findViewById(R.id.image_menu_right).performClick();
		// The share button starts a chooser, and the share intent travels inside it as
		// EXTRA_INTENT.
		Intent share = AppTestSupport.started(detail).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(detail.getString(R.string.share_course_url, "1001")));

		// no app takes the QQ link
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With activity checking on, starting the QQ link finds no app, and the screen shows the
		// not_have_qq toast instead.
		detail.findViewById(R.id.image_menu_consult_chart).performClick();
		assertEquals(detail.getString(R.string.not_have_qq), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecreatedScreenFillsItsRestoredTabsAndSwitchesThem() throws Exception {
		Activity host = DetailScreens.host();
		CourseDetailActivity.startAction(host, DetailScreens.course1001());
		// The screen is built by DetailScreens.recreated from the host's intent rather than by
		// next(), so the restored tab fragments are the ones that get filled.
		CourseDetailActivity detail = DetailScreens.recreated(CourseDetailActivity.class, AppTestSupport.started(host));
		AppTestSupport.waitFor(() -> count(tab(detail, 0)) > 0 && count(tab(detail, 2)) > 0);
		((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
		assertTrue(count(tab(detail, 1)) > 0);
	}

	@Test
	public void aFailedRequestSaysTheNetworkIsPoor() throws Exception {
		System.setProperty(HttpUtils.BASE_PROPERTY, "http://127.0.0.1:1");
		Activity host = DetailScreens.host();
		CourseDetailActivity.startAction(host, DetailScreens.course1001());
		CourseDetailActivity detail = AppTestSupport.next(host);
		AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// Any failed request shows the net_not_good_text toast.
		assertEquals(detail.getString(R.string.net_not_good_text), ShadowToast.getTextOfLatestToast());
	}
}
