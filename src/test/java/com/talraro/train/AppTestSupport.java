package com.talraro.train;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.talraro.train.db.CourseTypeManage;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * Runs the app as it runs for its users: the stand-in server started once and the HTTP setting
 * pointing at it, a fresh database folder for each test, and the next screen built from the
 * intent that the current one started.
 */
public final class AppTestSupport {
	public static final String DB_FOLDER = "/data/data/com.talraro.train";
	private static StubServer server;

	private AppTestSupport() {
	}

	/** Call first in each test: the server up, the setting at it, no database left from earlier tests. */
	public static void reset() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
		}
		System.setProperty(HttpUtils.BASE_PROPERTY, "http://127.0.0.1:" + server.getPort());
		FindSupport.canned = null;
		delete(new File(DB_FOLDER));
		// CourseTypeManage keeps its handle in statics, which outlive a Robolectric test.
		CourseTypeManage.courseItemManage = null;
		Field db = CourseTypeManage.class.getDeclaredField("db");
		db.setAccessible(true);
		db.set(null, null);
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** Runs posted main-thread work, including answers of the server, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Lets main-thread time pass, as for the splash screen's delay. */
	public static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The intent that the activity started last, or null. */
	public static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * Opens the screen that the activity started, as Android would: Android creates, resumes and
	 * lays a screen out in one main-thread message, so a server answer always arrives after the
	 * first layout; Robolectric's setup() runs these steps one by one, so a sync barrier holds the
	 * answers back meanwhile.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = started(from);
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return held(() -> Robolectric.buildActivity(cls, intent).setup().get());
	}

	/** Runs lifecycle steps with the server's answers held back until they are done, as next() does. */
	public static <T> T held(Supplier<T> steps) {
		MessageQueue queue = Looper.getMainLooper().getQueue();
		int barrier = queue.postSyncBarrier();
		try {
			return steps.get();
		} finally {
			queue.removeSyncBarrier(barrier);
		}
	}

	/** Draws the activity's window into a PNG. */
	public static void screenshot(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
