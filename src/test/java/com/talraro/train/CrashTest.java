/*
 * Checks that an exception thrown on a background thread makes the app show the restart prompt,
 * schedule an alarm that reopens SplashActivity with FLAG_ACTIVITY_CLEAR_TASK, and call exit().
 * The test runs with App as its application, so exit() only sets a flag that the test can read.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.talraro.train.activity.SplashActivity;
import com.talraro.train.application.TrainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An uncaught exception reaches UnCeHandler, which tells the user and restarts the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrashTest.App.class)
public class CrashTest {

	/** The app with exit() recorded instead of ending the test's process. */
	public static class App extends TrainApplication {
		/**
		 * The flag is volatile because the crashing worker thread sets it and the test thread
		 * reads it.
		 */
		volatile boolean exited;

		@Override
		public void exit() {
			// Only records the call so that the test can assert on it.
			exited = true;
		}
	}

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	@Test
	public void crashOnAThreadPromptsAndSchedulesTheLauncherThenExits() throws Exception {
		MoreTest.moreTab();
		Thread worker = new Thread() {
			@Override
			public void run() {
				throw new IllegalStateException("crash");
			}
		};
		worker.start();
		// Joining the worker makes sure the exception handling on that thread has finished before
		// exited is checked.
		worker.join();
		final App app = (App) RuntimeEnvironment.getApplication();
		assertTrue(app.exited);
		// The toast is polled with waitFor instead of read at once, because it may appear only
		// after the handler's work is run.
		AppTestSupport.waitFor(() -> app.getString(R.string.restart_app_prompt).equals(ShadowToast.getTextOfLatestToast()));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Takes the PendingIntent of the next scheduled alarm and gets back the Intent it was
		// built from.
		Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
		// Only the CLEAR_TASK bit is masked out, so other flags on the intent do not affect the
		// check.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}
}
