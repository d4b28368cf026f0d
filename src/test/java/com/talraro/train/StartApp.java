package com.talraro.train;

import android.app.Activity;
import android.content.Intent;

import com.talraro.train.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (README): the stand-in server up, the launcher opened under Robolectric and
 * followed to the screen it leads to, whose name is printed and whose screenshot is saved to
 * target/screen.png. Excluded from the test run; run by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppTestSupport.reset();
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppTestSupport.pass(1500);
		Intent next = AppTestSupport.started(screen);
		if (next != null) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		AppTestSupport.pass(500);
		File png = new File("target/screen.png");
		AppTestSupport.screenshot(screen, png);
		System.out.println("Screen up: " + screen.getClass().getSimpleName() + "; screenshot: " + png.getAbsolutePath());
	}
}
