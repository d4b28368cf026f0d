/*
 * Tests the school detail screen, whose pager holds three lists (intro, courses and teachers), and
 * the teacher screen it leads to. openHengxin starts the school from a host, as a course row's
 * school name would, and waits until all three lists have rows. The DetailScreens helpers imported
 * above give each tab's list, a row, the row count and the load-more footer. Courses and teachers
 * load ten at a time. Each button of the bottom bar is judged by the intent it starts.
 */
package com.talraro.train;

import static com.talraro.train.DetailScreens.count;
import static com.talraro.train.DetailScreens.footer;
import static com.talraro.train.DetailScreens.row;
import static com.talraro.train.DetailScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talraro.train.activity.CourseDetailActivity;
import com.talraro.train.activity.NewOpenClassActivity;
import com.talraro.train.activity.SchoolDetailActivity;
import com.talraro.train.activity.TeacherActivity;
import com.talraro.train.entity.CourseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** School detail and teacher detail. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	/** School hengxin (3 campuses, 14 courses, 12 teachers) as a course row's school name opens it. */
	private static SchoolDetailActivity openHengxin() throws Exception {
		Activity host = DetailScreens.host();
		SchoolDetailActivity.startAction(host, "恒信会计", "hengxin");
		SchoolDetailActivity school = AppTestSupport.next(host);
		// All three tabs are awaited because the tests below read any of them, and each fills only
		// when its answer arrives.
		AppTestSupport.waitFor(() -> count(tab(school, 0)) > 0 && count(tab(school, 1)) > 0 && count(tab(school, 2)) > 0);
		return school;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void aSchoolShowsItsIntroCoursesAndTeachers() throws Exception {
		SchoolDetailActivity school = openHengxin();
		assertEquals("恒信会计", text(school.getWindow().getDecorView(), R.id.text_menu_title));
		View intro = row(tab(school, 0), 0);
		// The intro lists 2 of the 3 campuses, and the see-more link is shown for the rest.
		assertEquals(2, ((ListView) intro.findViewById(R.id.list_campuses_info)).getAdapter().getCount());
		assertEquals(View.VISIBLE, intro.findViewById(R.id.text_see_more).getVisibility());
		// 14 courses and 12 teachers each show a first page of 10.
		assertEquals(10, count(tab(school, 1)));
		assertEquals(10, count(tab(school, 2)));

		ListView courses = tab(school, 1);
		CourseEntity first = (CourseEntity) DetailScreens.rows(courses).getItem(0);
		// Position 1 because the list's header takes 0; the adapter's item 0 is the same course.
		courses.performItemClick(null, 1, 1);
		Intent detail = AppTestSupport.started(school);
		assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first.getCourseid(), ((CourseEntity) detail.getSerializableExtra("CourseEntity")).getCourseid());
		// A course row's new-course link opens that course's open classes, the first of which is
		// 周末班.
		row(courses, 0).findViewById(R.id.txt_new_course).performClick();
		NewOpenClassActivity classes = AppTestSupport.next(school);
		assertEquals("周末班", text(row((ListView) classes.findViewById(R.id.listview), 0), R.id.text1));
	}

	@Test
	public void coursesAndTeachersLoadTheirNextPageFromTheFooter() throws Exception {
		SchoolDetailActivity school = openHengxin();
		ListView courses = tab(school, 1);
		ListView teachers = tab(school, 2);
		assertEquals(View.VISIBLE, footer(courses).getVisibility());
		// Both footers are tapped before waiting, so the two next-page loads are in flight
		// together.
		footer(courses).performClick();
		footer(teachers).performClick();
		AppTestSupport.waitFor(() -> count(courses) > 10 && count(teachers) > 10);
		// The second pages add 4 and 2, reaching the totals, and both footers then hide.
		assertEquals(14, count(courses));
		assertEquals(12, count(teachers));
		assertEquals(View.GONE, footer(courses).getVisibility());
		assertEquals(View.GONE, footer(teachers).getVisibility());
	}

	@Test
	public void theBottomBarDialsChatsSignsUpAndShares() throws Exception {
		SchoolDetailActivity school = openHengxin();
		school.findViewById(R.id.image_menu_consult_phone).performClick();
		// The school's consulting number is dialled as a tel URI.
		assertEquals("tel:0755-83261234", AppTestSupport.started(school).getDataString());
		school.findViewById(R.id.text_menu_course_free_trial).performClick();
		CourseEntity ce = (CourseEntity) AppTestSupport.started(school).getSerializableExtra("CourseEntity");
		assertEquals("1", ce.getSchoolid());
		// From the school only the school id is passed, with no course, so the sign-up form leaves
		// the course name to be typed.
		assertNull(ce.getCourse());
		school.findViewById(R.id.image_menu_right).performClick();
		Intent share = AppTestSupport.started(school).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(school.getString(R.string.share_school_url, "hengxin")));
		// checkActivities(true) makes a start that no app can handle fail, so the chat button
		// finds no target and shows its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		school.findViewById(R.id.image_menu_consult_chart).performClick();
		assertEquals(school.getString(R.string.not_have_qq), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecreatedSchoolFillsItsRestoredTabsAndSwitchesThem() throws Exception {
		Activity host = DetailScreens.host();
		SchoolDetailActivity.startAction(host, "恒信会计", "hengxin");
		// The school is built by the recreated helper from the intent the host started, rather
		// than taken with next.
		SchoolDetailActivity school = DetailScreens.recreated(SchoolDetailActivity.class, AppTestSupport.started(host));
		// Tab 1 is not awaited; after the switch it must already hold its 10 courses.
		AppTestSupport.waitFor(() -> count(tab(school, 0)) > 0 && count(tab(school, 2)) > 0);
		((ViewPager) school.findViewById(R.id.viewpager)).setCurrentItem(1);
		assertEquals(10, count(tab(school, 1)));
	}

	@Test
	public void seeDetailOpensTheTeacher() throws Exception {
		SchoolDetailActivity school = openHengxin();
		// The first teacher row's see-detail link opens that teacher.
		row(tab(school, 2), 0).findViewById(R.id.text_teacher_see_detail).performClick();
		TeacherActivity teacher = AppTestSupport.next(school);
		// The name field stays empty until the teacher's data arrives, so its length marks the
		// load.
		AppTestSupport.waitFor(() -> ((TextView) teacher.findViewById(R.id.text_teacher_name)).length() > 0);
		View v = teacher.getWindow().getDecorView();
		assertEquals("姓名：王丽华", text(v, R.id.text_teacher_name));
		assertEquals("学历：中南财经政法大学-硕士", text(v, R.id.text_teacher_degrees));
		assertEquals("学校：恒信会计", text(v, R.id.text_teacher_school));
		// Only the start of the intro is compared.
		assertTrue(text(v, R.id.text_teacher_intro).startsWith("高级会计师"));
	}
}
