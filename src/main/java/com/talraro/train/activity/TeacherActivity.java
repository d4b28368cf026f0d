/*
 * Shows one teacher's detail screen. A caller opens it with startAction, which packs a
 * TeacherEntity, a school name and a user name into the intent. onCreate binds the views, and then
 * initData reads those extras and posts a detail request with the teacher's id and the user name.
 * The shared callBack parses the JSON reply into TeacherDetailInfo. When ret is 0 it replaces
 * mTeacherEntity with the server's copy and fills the avatar and text fields; any other ret toasts
 * the server's message. The school name shown comes only from the extras, never from the reply.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talraro.train.R;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;
import com.talraro.train.entity.TeacherDetailInfo;
import com.talraro.train.entity.TeacherEntity;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.BitmapUtilsManage;
import com.talraro.train.util.GsonUtil;
import com.talraro.train.util.IntentUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.ToastUtil;

/**
 * 讲师详情页面
 * 
 */

public class TeacherActivity extends BaseActivity implements View.OnClickListener {
	
	private final String									tag						= TeacherActivity.class.getSimpleName();
	
	private Activity										activity;
	
	private Context											context;
	
	/**
	 * Extra keys: startAction writes and initData reads these same constants, so both sides must
	 * keep using them for the lookups to match.
	 */
	private static final String								TEACHERENTITY			= "TeacherEntity";
	private static final String								SCHOOLNAME				= "schoolname";
	private static final String								USERNAME				= "username";
	
	private TextView										text_menu_title;
	private ImageView										image_menu_left;
	private ImageView										image_menu_right;
	
	/** 头像 */
	private ImageView										img_teacher;
	/** 教师姓名 */
	private TextView										text_teacher_name;
	/** 教师学历 */
	private TextView										text_teacher_degrees;
	/** 所属学校 */
	private TextView										text_teacher_school;
	/** 教师类型 */
	private TextView										text_teacher_type;
	/** 教师介绍 */
	private TextView										text_teacher_intro;
	
	private String											username;
	
	private String											schoolname;
	
	private TeacherEntity									mTeacherEntity;
	
	/**
	 * The entity travels as a Serializable extra, because initData reads it back with
	 * getSerializableExtra; only its id is needed to start the request.
	 */
	public static void startAction(Activity activity, TeacherEntity mTeacherEntity, String schoolname, String username) {
		Intent intent = new Intent();
		intent.putExtra(TeacherActivity.TEACHERENTITY, mTeacherEntity);
		intent.putExtra(TeacherActivity.SCHOOLNAME, schoolname);
		intent.putExtra(TeacherActivity.USERNAME, username);
		IntentUtil.start_activity_Left(activity, TeacherActivity.class, intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher);
		
		activity = this;
		// The callback uses this application context, not the activity, for image loading and
		// toasts.
		context = getApplicationContext();
		
		// initView must run before initData: the request's callback writes into the views looked
		// up here.
		initView();
		initData();
		
		TrainApplication.getInstance().addActivity(activity);
	}
	
	private void initView() {
		image_menu_left = get(R.id.image_menu_left);
		text_menu_title = get(R.id.text_menu_title);
		image_menu_right = get(R.id.image_menu_right);
		
		image_menu_left.setImageResource(R.drawable.img_menu_back);
		image_menu_left.setOnClickListener(this);
		
		image_menu_right.setImageResource(R.drawable.img_menu_back);
		// INVISIBLE, unlike GONE, hides the right icon while keeping its space in the title bar.
		image_menu_right.setVisibility(View.INVISIBLE);
		
		img_teacher = get(R.id.img_teacher);
		text_teacher_name = get(R.id.text_teacher_name);
		text_teacher_degrees = get(R.id.text_teacher_degrees);
		text_teacher_school = get(R.id.text_teacher_school);
		text_teacher_type = get(R.id.text_teacher_type);
		text_teacher_intro = get(R.id.text_teacher_intro);
	}
	
	private void initData() {
		text_menu_title.setText("讲师详情");
		
		// The passed entity is read here and supplies the id for the request; on a successful
		// reply the callback replaces it with the server's entity.
		mTeacherEntity = (TeacherEntity) getIntent().getSerializableExtra(TEACHERENTITY);
		schoolname = getIntent().getStringExtra(SCHOOLNAME);
		username = getIntent().getStringExtra(USERNAME);
		// The username read just above is sent with the request, so these reads must come before
		// this call.
		getTeacherDetail(mTeacherEntity.getId(), username);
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
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_menu_left:
			finish();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Runs after getTeacherDetail's asynchronous post completes; every field it reads or writes is
	 * set up in initView or initData first.
	 */
	private RequestCallBack<String> callBack = new RequestCallBack<String>() {
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtil.i(tag, responseInfo.result);
			TeacherDetailInfo mTeacherDetailInfo = GsonUtil.jsonToBean(responseInfo.result, TeacherDetailInfo.class);
			// A ret of 0 means success; any other value falls to the default branch and shows the
			// reply's msg.
			switch (mTeacherDetailInfo.getRet()) {
			case 0:
				mTeacherEntity = mTeacherDetailInfo.getList().getTeacherInfo();
				
				BitmapUtilsManage.getInstance(context).display(img_teacher, mTeacherEntity.getAvatar());
				
				text_teacher_name.setText(getResources().getString(R.string.detail_teacher_name_text, mTeacherEntity.getTeacher()));
				// Graduation and educational are joined by a hyphen before formatting, e.g. "A"
				// and "B" become "A-B" inside the degrees string resource.
				text_teacher_degrees.setText(getResources().getString(R.string.detail_teacher_degrees_text, mTeacherEntity.getGraduation() + "-" + mTeacherEntity.getEducational()));
				text_teacher_school.setText(getResources().getString(R.string.detail_teacher_school_text, schoolname));
				// The type line is always formatted with an empty string, so only the resource's
				// fixed label text appears.
				text_teacher_type.setText(getResources().getString(R.string.detail_teacher_type_text, ""));
				
				// The introduction is treated as HTML and shown as styled text through
				// Html.fromHtml.
				text_teacher_intro.setText(Html.fromHtml(mTeacherEntity.getIntroduction()));
				break;
			default:
				ToastUtil.showMessage(context, mTeacherDetailInfo.getMsg());
				break;
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtil.i(tag, msg);
			// The failure message goes only to the log; the user sees the fixed network string.
			ToastUtil.showMessage(context, R.string.net_not_good_text);
		}
	};
	
	/**
	 * Builds the parameters from the teacher id and user name and posts them; the reply arrives
	 * later in callBack, not as a return value.
	 */
	private void getTeacherDetail(String teacherid, String username) {
		RequestParams params = RequestParamsUtil.getTeacherDetail(teacherid, username);
		HttpUtilsManager.getInstance().doPost("http://m.training.example/Api/teacherDetail", params, callBack);
	}
	
}
