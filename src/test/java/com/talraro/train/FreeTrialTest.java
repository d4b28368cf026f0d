/*
 * Drives the free-trial sign-up form against the test server. It opens the form from a host
 * screen, either with a course entity or with a bare course id, fills its three text fields and
 * reads back the toast that each tap of submit produces. setUp clears state and then picks a city,
 * so every form here is opened with a city stored. The same form is submitted again and again in
 * one test, so each submit must see only its own toast.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.talraro.train.activity.FreeTrialActivity;
import com.talraro.train.entity.CourseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The free-trial sign-up. */
@RunWith(RobolectricTestRunner.class)
public class FreeTrialTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
		// The city is chosen after the reset, because the reset would otherwise clear it and the
		// sign-up would go out with no city.
		DetailScreens.chooseCity();
	}

	/**
	 * Starts the form from the host with the entity and returns the screen that the start
	 * produced. Every test that passes an entity goes through here.
	 */
	private static FreeTrialActivity form(CourseEntity ce) throws Exception {
		Activity host = DetailScreens.host();
		FreeTrialActivity.startAction(host, ce);
		return AppTestSupport.next(host);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps submit and returns the toast it gives at once (a check) or after the server's answer. */
	static String submit(FreeTrialActivity form) throws Exception {
		// Without this reset the wait below could end at once on the previous submit's toast, and
		// the text returned would belong to the earlier click.
		ShadowToast.reset();
		form.findViewById(R.id.text_commit).performClick();
		AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aCourseSignUpIsSentAndClosesTheForm() throws Exception {
		// Course 1001 comes with its name, so the course field arrives filled and disabled, as the
		// two asserts below check.
		FreeTrialActivity form = form(DetailScreens.course1001());
		EditText course = form.findViewById(R.id.edittext_join_course_name);
		assertEquals("会计从业资格周末精品班", course.getText().toString());
		assertFalse(course.isEnabled());
		type(form, R.id.edittext_join_user_name, "张小明");
		type(form, R.id.edittext_join_user_phone, "13800000131");
		// The server refuses a city id it does not know, such as the city's code.
		assertEquals(form.getString(R.string.submit_success_text), submit(form));
		// Only a successful sign-up finishes the form; the refusal cases in the last test assert
		// the opposite.
		assertTrue(form.isFinishing());
	}

	@Test
	public void aSignUpByCourseIdSendsTheIdWithTheTypedCourseName() throws Exception {
		Activity host = DetailScreens.host();
		// This overload passes only the id, so the name field stays editable and has to be typed
		// before submit.
		FreeTrialActivity.startAction(host, "1001");
		FreeTrialActivity form = AppTestSupport.next(host);
		assertTrue(form.findViewById(R.id.edittext_join_course_name).isEnabled());
		type(form, R.id.edittext_join_course_name, "会计从业资格周末精品班");
		type(form, R.id.edittext_join_user_name, "赵六");
		type(form, R.id.edittext_join_user_phone, "13800000134");
		// the server takes the school from the course, and refuses a sign-up without either
		assertEquals(form.getString(R.string.submit_success_text), submit(form));
	}

	@Test
	public void eachMissingOrWrongFieldHasItsToastAndTheServerHasTheLastWord() throws Exception {
		// from the school page: only the school is known, so the course name is typed
		CourseEntity school = new CourseEntity();
		// The checks fire in field order: course name, user name, phone present, phone format.
		// Each step below fills one field to reach the next toast.
		school.setSchoolid("1");
		school.setVip("1");
		FreeTrialActivity form = form(school);
		assertTrue(form.findViewById(R.id.edittext_join_course_name).isEnabled());
		assertEquals(form.getString(R.string.no_course_name_text), submit(form));
		type(form, R.id.edittext_join_course_name, "会计实操");
		assertEquals(form.getString(R.string.no_join_user_name_text), submit(form));
		type(form, R.id.edittext_join_user_name, "李四");
		assertEquals(form.getString(R.string.no_join_user_phone_text), submit(form));
		// Ten digits, one short of the eleven in the accepted numbers, so the phone is present but
		// fails the format check.
		type(form, R.id.edittext_join_user_phone, "1380000013");
		assertEquals(form.getString(R.string.error_join_user_phone_text), submit(form));
		type(form, R.id.edittext_join_user_phone, "13800000132");
		assertEquals(form.getString(R.string.submit_success_text), submit(form));

		// the same sign-up again: the server's refusal is shown and the form stays
		FreeTrialActivity again = form(school);
		type(again, R.id.edittext_join_course_name, "会计实操");
		type(again, R.id.edittext_join_user_name, "李四");
		type(again, R.id.edittext_join_user_phone, "13800000132");
		// The expected text is the server's own message rather than a string resource, so it is
		// compared literally.
		assertEquals("您已报名，请等待机构联系", submit(again));
		assertFalse(again.isFinishing());

		// Port 1 on the loopback address refuses connections, so the next submit fails to connect
		// and takes the network-failure path.
		System.setProperty(HttpUtils.BASE_PROPERTY, "http://127.0.0.1:1");
		assertEquals(again.getString(R.string.net_not_good_text), submit(again));
		assertFalse(again.isFinishing());
		// After the failure the submit button is enabled again, so the user can retry from the
		// same form.
		assertTrue(again.findViewById(R.id.text_commit).isEnabled());
	}
}
