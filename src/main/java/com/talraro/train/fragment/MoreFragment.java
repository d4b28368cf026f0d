/*
 * Builds a menu page and handles each row tap: checking for an update, clearing the image cache,
 * opening the feedback or about screens, sharing the app, or opening its store listing. The update
 * path runs in a fixed order: CheckNewVersion posts the installed versionCode, callBack keeps the
 * APK URL and shows UpdateVersionDialog, myHandler answers Click_OK by calling startDownload, and
 * DownloadManager fetches the file. DownloadReceiver is registered once in initData and
 * unregistered in onDestroy. It hears each finished download and opens the installer only when the
 * file resolves and its signatures match the installed app's.
 */
package com.talraro.train.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talraro.train.R;
import com.talraro.train.activity.AboutWeActivity;
import com.talraro.train.activity.FeedbackActivity;
import com.talraro.train.base.OneKeyShareUtil;
import com.talraro.train.dialog.PromptDialog;
import com.talraro.train.dialog.UpdateVersionDialog;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.BitmapUtilsManage;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 更多
 */
public class MoreFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "MoreFragment";
	private RelativeLayout rl_check_update, rl_feedback, rl_about_we,rl_store;
	private RelativeLayout rl_clear_cache, rl_share_pal;
	/**
	 * Set in onAttach and used for dialogs, toasts, package lookups, starting activities and
	 * registering the receiver, so it must be set before any of these run.
	 */
	private Activity context = null;
	private ImageView image_menu_left, image_menu_right;
	private TextView text_menu_title;
	/**
	 * Created in CheckNewVersion and dismissed by callBack, so it holds the dialog of the latest
	 * check.
	 */
	private PromptDialog dialog;
	/**
	 * Stays null until the first initData; that null check is what keeps registration to one.
	 */
	private DownloadReceiver downloadReceiver = null;
	/**
	 * The update APK is saved as huixueDownload/train.apk in the external public Download folder.
	 */
	public static final String DOWNLOAD_FOLDER_NAME = "huixueDownload";
	public static final String DOWNLOAD_FILE_NAME = "train.apk";
	/**
	 * Null until a ret 0 response; startDownload parses whatever value the last such response
	 * held.
	 */
	private String appApkUrl = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, null);
		// initView must run first because initData writes to the title bar views that initView
		// looks up.
		initView(view);
		initData();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause bracket the time this page is visible, under
		// the same page name.
		MobclickAgent.onPageStart("MoreFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreFragment");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Pairs with the registerReceiver call in initData, made on the first onCreateView; both go
		// through the attached activity.
		context.unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}

	private void initView(View view) {
		image_menu_left = view.findViewById(R.id.image_menu_left);
		text_menu_title = view.findViewById(R.id.text_menu_title);
		image_menu_right = view.findViewById(R.id.image_menu_right);
		rl_check_update = view
				.findViewById(R.id.rl_check_update);
		rl_clear_cache = view.findViewById(R.id.rl_clear_cache);
		rl_feedback = view.findViewById(R.id.rl_feedback);
		rl_about_we = view.findViewById(R.id.rl_about_we);
		rl_share_pal = view.findViewById(R.id.rl_share_pal);
		rl_store = view.findViewById(R.id.rl_store);
		rl_check_update.setOnClickListener(this);
		rl_clear_cache.setOnClickListener(this);
		rl_feedback.setOnClickListener(this);
		rl_about_we.setOnClickListener(this);
		rl_share_pal.setOnClickListener(this);
		rl_store.setOnClickListener(this);

	}

	private void initData() {
		// Registered once for the fragment, though the view may be created again.
		if (downloadReceiver == null) {
			downloadReceiver = new DownloadReceiver();
			context.registerReceiver(downloadReceiver, new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		image_menu_left.setVisibility(View.GONE);
		text_menu_title.setText(R.string.main_fragment3_title_text);
		image_menu_right.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Compares by identity against the row views kept in initView; a tap on any other view
		// does nothing.
		if (v == rl_check_update) {
			CheckNewVersion();
		} else if (v == rl_clear_cache) {
			// The prompt is shown and the bitmap cache is cleared right away on the same tap, with
			// no confirmation step.
			new PromptDialog(context).setMessage(R.string.clear_loading,
					R.string.clear_ok, true);
			BitmapUtilsManage.getInstance(context).clearCache();
		} else if (v == rl_feedback) {
			FeedbackActivity.startAction(context); 
		} else if (v == rl_about_we) {
			AboutWeActivity.startAction(context);
		} else if (v == rl_share_pal) {
			OneKeyShareUtil.showShare(context,
					getString(R.string.share_app_title),
					getString(R.string.share_app_url),
					getString(R.string.share_app_text)
							+ getString(R.string.share_app_url),
					getString(R.string.share_app_url),
					getString(R.string.share_app_image_url));
		} else if(v == rl_store){
			toStore();
		}
	}
	private void toStore(){
		// The market scheme asks whichever store app handles it to open this package's details
		// page.
		Uri uri = Uri.parse("market://details?id="+context.getPackageName());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the store activity open in its own task, not in this app's back stack.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
        
	}

	/**
	 * Every path dismisses the dialog created in CheckNewVersion. On ret 0 the APK URL is stored
	 * for startDownload and the installed versionName is shown next to the server's appVersion;
	 * any other ret shows the server's msg. A JSON or package lookup exception shows the network
	 * toast.
	 */
	private RequestCallBack<String> callBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtil.i("TAG",
					"CheckNewVersion onSuccess=" + responseInfo.result);
			// Dismissed before parsing, so a malformed body still clears the progress dialog.
			dialog.dismiss();
			try {
				JSONObject object = new JSONObject(responseInfo.result);
				// optInt gives 0 when ret is absent, so a body without ret takes the update
				// branch.
				int ret = object.optInt("ret");
				if (ret == 0) {
					appApkUrl = object.optString("appApk");
					// myHandler is handed to the dialog so its OK button can post Click_OK back to
					// this fragment.
					new UpdateVersionDialog(context,myHandler,
					context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionName,
							object.optString("appVersion"),
							object.optString("appInfo")).show();

				} else {
					ToastUtil.showMessage(context, object.optString("msg"));
				}
			} catch (Exception e) {
				ToastUtil.showMessage(context, R.string.net_not_good_text);
			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialog.dismiss();
			LogUtil.i("TAG", "CheckNewVersion onFailure " + msg);
			ToastUtil.showMessage(context, R.string.net_not_good_text);
		}
	};
//收到Click_OK消息时开始下载新版本
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only Click_OK starts a download; any other what value is ignored.
			switch (msg.what) {
			case UpdateVersionDialog.Click_OK:
				startDownload();
				break;
			default:
				break;
			}
		}
	};

	private void CheckNewVersion() {
		try {
			// The dialog field is set before the request is sent, so either callback can dismiss
			// it.
			dialog = new PromptDialog(context);
			dialog.setMessage(R.string.check_loading, false);
			// The server is sent the package name and installed versionCode and decides whether a
			// newer version exists.
			RequestParams params = RequestParamsUtil.checkVersion(
					context.getPackageName(), context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0).versionCode);
			HttpUtilsManager.getInstance().doPost("http://im.example:88/huixue/CheckVersionInfo", params,
					callBack);
		} catch (PackageManager.NameNotFoundException e) {

		}
	}

	private void startDownload() {
		DownloadManager dm = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// Uses appApkUrl from the last successful check; Click_OK only comes from the dialog shown
		// after that assignment.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appApkUrl));
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		// The file lands at Download/huixueDownload/train.apk on shared external storage.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				DOWNLOAD_FOLDER_NAME + "/" + DOWNLOAD_FILE_NAME);
		request.setTitle(getString(R.string.app_name));
		request.setDescription(getString(R.string.checkupdate_title));
		request.setShowRunningNotification(true);
		// The returned id is not kept; DownloadReceiver reads the id from the completion broadcast
		// instead.
		dm.enqueue(request);
	}

	private String getDownloadedFilePath(DownloadManager dm, long downloadId) {
		// Filtering by the single id gives at most one row.
		Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downloadId));
		if (cursor == null) {
			return null;
		}
		try {
			// An unknown id gives an empty cursor, so this returns null rather than reading a
			// missing row.
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor
						.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
			}
			return null;
		} finally {
			// Runs on both return paths, so the cursor is closed whether or not a row was found.
			cursor.close();
		}
	}

	private boolean hasSameSignature(Context ctx, String apkPath) {
		PackageManager pm = ctx.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_SIGNATURES);
		// Rejects a file that cannot be parsed, carries no signatures, or declares a package name
		// other than this app's.
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !ctx.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installedInfo.signatures == null) {
				return false;
			}
			// Compares as sets, so order is ignored: archive {A, B} against installed {B, A} is
			// true, while {A} against {A, B} is false.
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	

	/**
	 * Inner class so it can call the fragment's getDownloadedFilePath and hasSameSignature; the
	 * context parameter shadows the fragment's field.
	 */
	class DownloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			DownloadManager dm = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			// A broadcast without the extra yields -1, which matches no download and fails the
			// checks below.
			long downloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// Null when the download did not succeed or the id is unknown.
			Uri fileUri = dm.getUriForDownloadedFile(downloadId);
			String apkPath = getDownloadedFilePath(dm, downloadId);
			// The installer opens only if the URI and local path both resolve and the file passes
			// the signature check; otherwise the broadcast is ignored.
			if (fileUri == null || apkPath == null
					|| !hasSameSignature(context, apkPath)) {
				return;
			}
			Intent intent2 = new Intent(Intent.ACTION_VIEW);

			intent2.setDataAndType(fileUri,
					"application/vnd.android.package-archive");
			// Needed because the receiver's context is not an activity, so the installer must
			// start in a new task.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent2);
		}
	}

}
