/*
 * Lets the user send written feedback with an optional email address, and pick, crop, show and
 * store a picture. A submit first checks the text and email, then disables the submit button and
 * shows a progress dialog while the post, carrying the package name and version code, is in
 * flight; both callback branches dismiss the dialog and re-enable the button, and a reply with ret
 * 0 closes the screen. The picture flow runs through onActivityResult twice: a gallery pick under
 * photo_lib starts the cropper, and the cropper's result under photo_crop is shown on the add
 * button and written to a PNG file.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talraro.train.R;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;
import com.talraro.train.dialog.PromptDialog;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.PackageInfoUtil;
import com.talraro.train.util.StringUtil;
import com.talraro.train.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private ImageView image_menu_left, image_menu_right;
	private TextView text_menu_title;

	private EditText edt_text, edt_email;
	private ImageView img_add;
	private TextView txt_submit;
	private Context context;

	private Activity activity;
	/**
	 * Request codes that tell the pick result apart from the crop result in onActivityResult.
	 */
	private static int photo_lib = 10; // 相册选择
	private static int photo_crop = 20; // 剪切图片
	private Bitmap bitmap = null;
	/**
	 * One fixed file name in external storage, so each new crop overwrites the last one.
	 */
	private static final String photo_filename = "temp_photo.png";
	private File tempFile = null;

	private PromptDialog dialog;
	private static final String tag = "FeedbackActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		activity = this;
		context = getApplicationContext();
		initView();
		TrainApplication.getInstance().addActivity(this);

	}

	/**
	 * 初始化方法
	 */
	private void initView() {
		image_menu_left = get(R.id.image_menu_left);
		text_menu_title = get(R.id.text_menu_title);
		image_menu_right = get(R.id.image_menu_right);
		edt_text = get(R.id.edt_text);
		edt_email = get(R.id.edt_email);
		img_add = get(R.id.img_add);
		txt_submit = get(R.id.txt_submit);
		image_menu_left.setOnClickListener(this);
		img_add.setOnClickListener(this);
		txt_submit.setOnClickListener(this);

		image_menu_right.setImageResource(R.drawable.img_menu_back);
		image_menu_right.setVisibility(View.INVISIBLE);
		image_menu_left.setImageResource(R.drawable.img_menu_back);
		text_menu_title.setText(R.string.feedback);
	}

	public static void startAction(Context ctx) {
		Intent intent = new Intent(ctx, FeedbackActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == image_menu_left) {
			finish();
		} else if (v == img_add) {
			addImage();
		} else if (v == txt_submit) {
			submitData();
		}
	}

	private void addImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, photo_lib);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not read; a result without an Intent or a Uri is simply skipped.
		if (requestCode == photo_lib) {
			if (data != null) {
				if (data.getData() != null) {
					crop(data.getData());
				}
			}
		} else if (requestCode == photo_crop) {
			try {
				if (data != null) {
					bitmap = data.getParcelableExtra("data");
					// A crop that returns no picture keeps the one shown.
					if (bitmap != null) {
						img_add.setImageBitmap(bitmap);
						saveImageToFile();
					}
				} else {
					LogUtil.i("add img", "image is null");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void crop(Uri uri) {
		// Asks the platform crop activity to return the cropped image in the "data" extra of its
		// result, which onActivityResult reads under photo_crop.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", "PNG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, photo_crop);

	}

	private void saveImageToFile() {
		try {
			if (null == tempFile) {
				// Created on the first save and reused afterwards; createNewFile does nothing if
				// the file exists, and opening the stream empties it before writing.
				tempFile = new File(Environment.getExternalStorageDirectory(), photo_filename);
			}
			tempFile.createNewFile();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 0 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
			byte[] bitmapdata = bos.toByteArray();

			FileOutputStream fos = new FileOutputStream(tempFile);
			// The stream is closed even if the write fails; any IOException is only logged.
			try {
				fos.write(bitmapdata);
			} finally {
				fos.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void submitData() {
		String text = edt_text.getText().toString().trim();
		// Text is required after trimming; the email is optional but must pass StringUtil.isEmail
		// when given.
		if (text.length() == 0) {
			ToastUtil.showMessage(this, R.string.feedback_input_prompt);
			return;
		}
		String email = edt_email.getText().toString().trim();
		if (email.length() > 0) {
			if (!StringUtil.isEmail(email)) {
				ToastUtil.showMessage(this, R.string.email_error);
				return;
			}
		}

		dialog = new PromptDialog(activity);
		dialog.setMessage(R.string.submit_loading, false);
		// Disabled until a callback runs, so a second tap cannot send a duplicate request.
		txt_submit.setEnabled(false);

		RequestParams params = RequestParamsUtil.submitFeedBackInfo(getPackageName(),
				PackageInfoUtil.getVersionCode(context), text, email);
		HttpUtilsManager.getInstance().doPost("http://im.courses.example:88/app/newFeedbackAction", params, callBack);

	}

	RequestCallBack<String> callBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Dismissed before parsing so the dialog closes even when the JSON is malformed, which is
			// shown as a failed request.
			dialog.dismiss();
			txt_submit.setEnabled(true);
			LogUtil.i(tag, responseInfo.result);
			try {
				JSONObject obj = new JSONObject(responseInfo.result);
				// optInt returns 0 when "ret" is missing, so a JSON object without it is treated
				// as success.
				int ret = obj.optInt("ret");
				String msg = obj.optString("msg");
				if (ret == 0) {
					// The toast uses the application context, so it can still show after the
					// screen has finished.
					finish();
					ToastUtil.showMessage(context, R.string.submit_success);
				} else {
					ToastUtil.showMessage(context, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showMessage(context, R.string.net_not_good_text);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtil.i(tag, msg);
			dialog.dismiss();
			txt_submit.setEnabled(true);
			ToastUtil.showMessage(context, R.string.net_not_good_text);
		}
	};
}
