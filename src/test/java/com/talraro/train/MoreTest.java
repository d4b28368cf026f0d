/*
 * Tests the more tab of the main screen and the about screen. The update check shows a prompt
 * while it asks the server, then either a dialog comparing versions or a toast. Confirming queues
 * one DownloadManager request. The completion broadcast leads to the installer only when the
 * downloaded archive has this app's package name and the installed signature. The helpers chain in
 * that order: checkUpdate, confirmUpdate reading the queued id, and finishDownload marking it
 * successful, registering the archive at its local path, broadcasting and returning any started
 * intent.
 */
package com.talraro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.text.Html;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.talraro.train.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The more tab (update check, clear cache, share, rate) and about. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	/**
	 * Two signatures that differ only in their last bytes. OURS is given to the installed package
	 * in setUp; OTHER is used for an archive signed differently.
	 */
	private static final Signature OURS = new Signature("3082010a0282010100c1");
	private static final Signature OTHER = new Signature("3082010a0282010100d2");
	private MainActivity main;
	private DownloadManager dm;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
		main = moreTab();
		dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		// The installed package gets OURS so that a downloaded archive with the same signature
		// matches it.
		installed(main).signatures = new Signature[] { OURS };
	}

	/** The main screen with its third tab tapped. */
	static MainActivity moreTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(2).performClick();
		// 10 ms lets the tab switch finish before tests tap rows in it.
		AppTestSupport.pass(10);
		return main;
	}

	static PackageInfo installed(Activity a) {
		// This is the package record the app reads back, so a test's changes to its signatures or
		// version code are what the app sees.
		return shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName());
	}

	/** Taps "check for updates" and waits until the check's prompt closes; the dialog shown after it, or null. */
	private Dialog checkUpdate() throws Exception {
		main.findViewById(R.id.rl_check_update).performClick();
		final Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		AppTestSupport.waitFor(() -> !prompt.isShowing());
		// If no new dialog replaced the prompt, the latest dialog is still the prompt, and null
		// means the check ended with a toast instead.
		return ShadowDialog.getLatestDialog() == prompt ? null : ShadowDialog.getLatestDialog();
	}

	private long confirmUpdate() throws Exception {
		checkUpdate().findViewById(R.id.btn_prompt_sure).performClick();
		AppTestSupport.pass(10);
		// The confirm must queue exactly one request.
		assertEquals(1, shadowOf(dm).getRequestCount());
		Cursor c = dm.query(new DownloadManager.Query());
		c.moveToFirst();
		// The single row's id is what the completion broadcast must carry.
		long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
		c.close();
		return id;
	}

	/** The download ends with an APK of this package and signature at the path it reports. */
	private Intent finishDownload(long id, String pkg, Signature sig) {
		shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		Cursor c = dm.query(new DownloadManager.Query().setFilterById(id));
		c.moveToFirst();
		PackageInfo apk = new PackageInfo();
		apk.packageName = pkg;
		apk.signatures = new Signature[] { sig };
		// The archive info is registered under the local file name the download reports, so
		// reading that path yields this package and signature.
		shadowOf(main.getPackageManager()).setPackageArchiveInfo(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)), apk);
		c.close();
		// The broadcast carries the id, letting the receiver match it to the download it queued.
		main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		AppTestSupport.pass(10);
		// Returns null when nothing was started, which is how a refused archive shows.
		return AppTestSupport.started(main);
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void newerVersionDownloadsOnConfirmAndOpensTheInstaller() throws Exception {
		Dialog dialog = checkUpdate();
		assertTrue(dialog.isShowing());
		// The installed version is 1.0 and the server offers 1.1.
		assertEquals(main.getString(R.string.nowversion_info, "1.0"), text(dialog, R.id.text_nowversion));
		assertEquals(main.getString(R.string.newversion_info, "1.1"), text(dialog, R.id.text_newversion));
		assertTrue(text(dialog, R.id.text_updatebody).startsWith("1.1版本更新"));
		dialog.findViewById(R.id.btn_prompt_cancle).performClick();
		AppTestSupport.pass(10);
		assertFalse(dialog.isShowing());
		// Cancelling queues nothing.
		assertEquals(0, shadowOf(dm).getRequestCount());

		long id = confirmUpdate();
		DownloadManager.Request request = shadowOf(dm).getRequest(id);
		assertEquals("http://dl.train.example/apk/train-1.1.apk", shadowOf(request).getUri().toString());
		// The file is saved as train.apk in a huixueDownload folder.
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/huixueDownload/train.apk"));
		Intent install = finishDownload(id, main.getPackageName(), OURS);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer opens the URI the DownloadManager gives for that id, not a path built by
		// hand.
		assertEquals(dm.getUriForDownloadedFile(id), install.getData());
	}

	@Test
	public void anotherPackageOrSignatureIsNotInstalled() throws Exception {
		long id = confirmUpdate();
		// Package name and signature must both match; failing either one starts nothing.
		assertNull(finishDownload(id, "com.other.app", OURS));
		assertNull(finishDownload(id, main.getPackageName(), OTHER));
	}

	@Test
	public void noNewerVersionOrNoServerGivesAToast() throws Exception {
		// With the installed version code raised to 2, the server's version is no longer newer.
		installed(main).versionCode = 2;
		assertNull(checkUpdate());
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

		System.setProperty(HttpUtils.BASE_PROPERTY, "http://127.0.0.1:1");
		assertNull(checkUpdate());
		assertEquals(main.getString(R.string.net_not_good_text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearCacheEmptiesThePictureCacheAfterItsPrompt() throws Exception {
		final File cache = new File(main.getCacheDir(), "xbitmap");
		// The tab's images fill the picture cache first, so there is something to clear.
		AppTestSupport.waitFor(() -> cache.list() != null && cache.list().length > 0);
		main.findViewById(R.id.rl_clear_cache).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals(main.getString(R.string.clear_loading), text(prompt, R.id.text));
		// The files are already gone while the prompt still shows its loading text; its done text
		// appears only after 3000 ms.
		assertEquals(0, cache.list().length);
		AppTestSupport.pass(3000);
		assertEquals(main.getString(R.string.clear_ok), text(prompt, R.id.text));
	}

	@Test
	public void shareAndRateOpenTheirScreens() {
		main.findViewById(R.id.rl_share_pal).performClick();
		// Share starts a chooser, and the send intent is the one wrapped inside it.
		Intent send = AppTestSupport.started(main).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getString(R.string.share_app_url)));
		main.findViewById(R.id.rl_store).performClick();
		// Rating opens the store page for the app's package.
		assertEquals(Uri.parse("market://details?id=com.talraro.train"), AppTestSupport.started(main).getData());
	}

	@Test
	public void aboutShowsTheVersionInfoAndItsPhoneRowDials() throws Exception {
		main.findViewById(R.id.rl_about_we).performClick();
		Activity about = AppTestSupport.next(main);
		// Html.fromHtml strips the markup, so the compare is against the plain text the view
		// shows.
		assertEquals(Html.fromHtml(main.getString(R.string.version_info)).toString(),
				((TextView) about.findViewById(R.id.txt_app_info)).getText().toString());
		about.findViewById(R.id.rl_synergism_phone).performClick();
		Intent dial = AppTestSupport.started(about);
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		// The phone row uses ACTION_VIEW with a tel URI, which opens the dialer without placing
		// the call.
		assertEquals(Uri.parse("tel:" + main.getString(R.string.synergism_phone2)), dial.getData());
	}
}
