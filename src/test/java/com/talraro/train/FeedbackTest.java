/*
 * Checks the feedback screen reached from the more tab: picking and then cropping an image, a
 * valid submission that thanks the user and closes, local refusal of blank text or a bad email,
 * and a server refusal or failed request that leaves the screen open. setUp opens a fresh screen
 * for each test. submit fills the two fields and taps submit. answer also waits for the progress
 * dialog to close, checks that the button is enabled again and returns the last toast.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback, from the more tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	/**
	 * The feedback activity started from the main screen in setUp, a new one for every test.
	 */
	private Activity feedback;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
		Activity main = MoreTest.moreTab();
		main.findViewById(R.id.rl_feedback).performClick();
		feedback = AppTestSupport.next(main);
	}

	/**
	 * Does not wait for anything, so it suits input that is refused before any request is sent.
	 */
	private void submit(String text, String email) {
		((EditText) feedback.findViewById(R.id.edt_text)).setText(text);
		((EditText) feedback.findViewById(R.id.edt_email)).setText(email);
		feedback.findViewById(R.id.txt_submit).performClick();
	}

	/** Submits, waits for the answer and gives the toast it left. */
	private String answer(String text, String email) throws Exception {
		submit(text, email);
		// Relies on the submit having shown a dialog; if none was shown, getLatestDialog() is null
		// and this wait fails.
		AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The submit button must be enabled again after the answer, or a second submission would
		// not be possible.
		assertTrue(feedback.findViewById(R.id.txt_submit).isEnabled());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void pickedAndCroppedImageThenSubmitThanksAndCloses() throws Exception {
		feedback.findViewById(R.id.img_add).performClick();
		// The pick intent is taken (not peeked), so the next call returns the crop request that
		// follows it.
		Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the pick with a content URI; the crop request must then carry that same URI as
		// its data.
		shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(feedback).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.parse("content://media/external/images/media/7"), crop.getData());
		Bitmap cropped = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		// The crop result carries its bitmap in the "data" extra, and assertSame shows that the
		// very same bitmap is displayed.
		shadowOf(feedback).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertSame(cropped, ((BitmapDrawable) ((ImageView) feedback.findViewById(R.id.img_add)).getDrawable()).getBitmap());

		assertEquals(feedback.getString(R.string.submit_success), answer("地图找课很好用", "user@mail.example"));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void emptyTextAndBadEmailAreRefusedBeforeSending() {
		// Text made only of spaces counts as empty and is refused before the email is checked.
		submit("  ", "user@mail.example");
		assertEquals(feedback.getString(R.string.feedback_input_prompt), ShadowToast.getTextOfLatestToast());
		// An address whose domain has no dot is refused, where the address in the first case
		// passed.
		submit("很好", "user@mail");
		assertEquals(feedback.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
		// No dialog at all means that neither submit got as far as sending a request.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void serverRefusalOrFailedRequestIsShownAndTheScreenStays() throws Exception {
		// The server takes no version code below zero.
		MoreTest.installed(feedback).versionCode = -1;
		// The server's own refusal text is shown as the toast.
		assertEquals("版本号无效", answer("很好", ""));
		assertFalse(feedback.isFinishing());

		// Points the HTTP base at port 1 on loopback, so the request fails to connect and the
		// network-error message is expected.
		System.setProperty(HttpUtils.BASE_PROPERTY, "http://127.0.0.1:1");
		assertEquals(feedback.getString(R.string.net_not_good_text), answer("很好", ""));
		assertFalse(feedback.isFinishing());
	}
}
