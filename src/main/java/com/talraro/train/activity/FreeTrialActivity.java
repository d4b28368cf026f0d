/*
 * Collects a free-trial sign-up for one course. Callers open the screen through a startAction
 * overload, which puts a CourseEntity and, optionally, a class id into the Intent. onCreate reads
 * these extras, initView binds the title bar and the form, and initData loads the saved city id
 * and locks the course field when the entity already names the course. The commit button runs
 * submit, which checks the form, disables the button, shows a dialog and posts the request.
 * callBack then dismisses the dialog, re-enables the button and closes the screen when ret is 0.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.IntentUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.SharedPreferencesUtil;
import com.talraro.train.util.StringUtil;
import com.talraro.train.util.ToastUtil;

import org.json.JSONObject;

public class FreeTrialActivity extends BaseActivity implements View.OnClickListener{
	private final String tag = "FreeTrialActivity";  
	private ImageView image_menu_left,image_menu_right;//标题栏左边 和右边 ImageView
	private TextView text_menu_title;//标题栏标题
	private EditText edittext_join_course_name,edittext_join_user_name,edittext_join_user_phone;//课程类型,学生姓名,手机号.
	private TextView text_commit;//立即报名
	/**选择城市*/
	private String str_cityid = null;
	/**联系人*/
	private String str_contact = null;
	/**电话*/
	private String str_tel = null;
	/**内容*/
	private String str_content = null;
	
	/**课程实体类*/
	private CourseEntity ce;
	/**课程id*/
	public static final String CourseId = "courseid";
	/**班级id*/
	private String str_classid = null;
	private Activity activity;
	private Context context;
	
	private PromptDialog dialog;
	
	/**
	 * Extra key written by every startAction overload and read in onCreate; initData dereferences
	 * the entity read under it, so both sides must use the same key.
	 */
	private static final String COURSEENTITY = "CourseEntity";//课程实体类
	/**
	 * Only the three-argument overload sets this key, so otherwise str_classid stays null and is
	 * sent as null in the request.
	 */
	private static final String CLASSID = "classid";//班级id
	/**
	 * 跳转到 免费试听 页面
	 * @param activity
	 * @param courseid
	 */
	public static void startAction(Activity activity, String courseid) {
        Intent intent = new Intent();
        // Only the id is known, so the user types the course name.
        CourseEntity ce = new CourseEntity();
        ce.setCourseid(courseid);
        intent.putExtra(COURSEENTITY, ce);
        IntentUtil.start_activity_Left(activity, FreeTrialActivity.class, intent);
	}
	
	/**
	 * If the entity carries a course name, initData shows it in the course field and locks that
	 * field.
	 */
	public static void startAction(Activity activity, CourseEntity ce) {
		Intent intent = new Intent();
        intent.putExtra(COURSEENTITY, ce);
        IntentUtil.start_activity_Left(activity, FreeTrialActivity.class, intent);
	}
	
	/**
	 * Same as the two-argument form, but the class id is also forwarded by submit.
	 */
	public static void startAction(Activity activity, CourseEntity ce,String classid) {
		Intent intent = new Intent();
        intent.putExtra(COURSEENTITY, ce);
        intent.putExtra(CLASSID, classid);
        IntentUtil.start_activity_Left(activity, FreeTrialActivity.class, intent);
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freetrial);
		
		activity = this;
		context = getApplicationContext();
		// Both extras are read before initView and initData because initData reads ce.
		ce = (CourseEntity) getIntent().getSerializableExtra(COURSEENTITY);
		str_classid = getIntent().getStringExtra(CLASSID);
		
		// initView must come first, since initData writes into the course field that initView
		// binds.
		initView();
		initData();
		
		TrainApplication.getInstance().addActivity(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
 
	private void initView(){
		image_menu_left = get(R.id.image_menu_left);
		text_menu_title = get(R.id.text_menu_title);
		image_menu_right = get(R.id.image_menu_right);
		
		image_menu_left.setImageResource(R.drawable.img_menu_back);
		text_menu_title.setText(R.string.text_course_free_trial);
		image_menu_right.setImageResource(R.drawable.img_menu_back);
		
		// INVISIBLE hides the right icon but keeps its layout space, unlike GONE.
		image_menu_right.setVisibility(View.INVISIBLE);
		
		edittext_join_course_name = get(R.id.edittext_join_course_name);
		edittext_join_user_name = get(R.id.edittext_join_user_name);
		edittext_join_user_phone = get(R.id.edittext_join_user_phone);
		
		text_commit = get(R.id.text_commit);
		
		image_menu_left.setOnClickListener(this);
		text_commit.setOnClickListener(this);
	}
	/**
	 * 赋值
	 */
	private void initData(){
		// Falls back to the given default when no city has been saved; the value is sent as is.
		str_cityid = (String) SharedPreferencesUtil.get(context, SharedPreferencesUtil.SELECT_CITY_ID, "");
		// str_content first holds the entity's name, but submit overwrites it with the field text,
		// so the request always carries what the field shows.
		str_content = ce.getCourse();
		if(!StringUtil.isEmpty(str_content)){
			edittext_join_course_name.setText(str_content);
			// A disabled field keeps a course name supplied by the caller from being edited.
			edittext_join_course_name.setEnabled(false);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.text_commit:
			submit();
			break;
		case R.id.image_menu_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交试听信息
	 */
	private void submit(){
		LogUtil.i(tag,"提交试听信息");
		// The checks run in the order course, contact, phone, phone format and stop at the first
		// failure, so only one toast shows per tap.
		str_contact = edittext_join_user_name.getText().toString();
		str_tel = edittext_join_user_phone.getText().toString();
		str_content = edittext_join_course_name.getText().toString();
		// 课程名称是否为空
		if (StringUtil.isEmpty(str_content)) {
			ToastUtil.showMessage(context, R.string.no_course_name_text);
			return;
		}
		// 联系人是否为空
		if (StringUtil.isEmpty(str_contact)) {
			ToastUtil.showMessage(context, R.string.no_join_user_name_text);
			return;
		}
		// 联系电话是否为空
		if (StringUtil.isEmpty(str_tel)) {
			ToastUtil.showMessage(context, R.string.no_join_user_phone_text);
			return;
		}
		// 联系电话是否正确
		if (!StringUtil.isMobileNo(str_tel)) {
			ToastUtil.showMessage(context, R.string.error_join_user_phone_text);
			return;
		}
		// Disabling the button before the request stops a second tap from posting twice; both
		// callbacks turn it back on.
		text_commit.setEnabled(false);
		// callBack dismisses this field, so it relies on submit having assigned it before any
		// response arrives.
		dialog = new PromptDialog(activity);
		dialog.setMessage(R.string.submit_loading, false);
		//提交
		RequestParams params = RequestParamsUtil.submitFreeTrialInfo(str_cityid, ce.getCourseid(), ce.getSchoolid(), str_classid, str_contact, str_tel, ce.getVip(), str_content);
		HttpUtilsManager.getInstance().doPost("https://m.training.example/Api/listenAdd", params, callBack);
	}
	
	
	/**
	 * One callback instance is shared by every submit; it uses the dialog and button fields rather
	 * than its own state.
	 */
	private RequestCallBack<String> callBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Dismissed before parsing, so the dialog closes even when the body is not JSON, which
			// is shown as a failed request.
			dialog.dismiss();
			try {
				text_commit.setEnabled(true);
				LogUtil.i(tag, responseInfo.result);
				JSONObject obj = new JSONObject(responseInfo.result);
				// optInt gives 0 when "ret" is missing, so a JSON object without ret counts as
				// success.
				int ret = obj.optInt("ret");
				String msg = obj.optString("msg");
				if (ret == 0) {
					ToastUtil.showMessage(context, R.string.submit_success_text);
					finish();
				}else{
					// On a non-zero ret the server's message is shown and the screen stays open,
					// so the user can correct the form and submit again.
					ToastUtil.showMessage(context, msg);
				}
			} catch (Exception e) {
				// A body that cannot be parsed gets the same toast as a network failure.
				ToastUtil.showMessage(context, R.string.net_not_good_text);
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtil.i(tag, msg);
			dialog.dismiss();
			text_commit.setEnabled(true);
			ToastUtil.showMessage(context, R.string.net_not_good_text);
		}
	};
}
