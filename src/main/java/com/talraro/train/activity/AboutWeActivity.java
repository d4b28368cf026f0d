/*
 * Shows the about page: a title bar with a back button, app info rendered from an HTML string
 * resource, and a row that opens the phone dialer with a consultation number. onCreate inflates
 * the layout, wires the views in initView and then registers the activity with TrainApplication;
 * taps come back through onClick.
 */
package com.talraro.train.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;

/**
 * 关于我们页面
 * 
 */
public class AboutWeActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView image_menu_left, image_menu_right;
	private TextView text_menu_title, txt_app_info;
	private RelativeLayout rl_synergism_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_we);
		initView();
		TrainApplication.getInstance().addActivity(this);
	}

	/**
	 * 此Activity开启的方法
	 * @param mContext
	 */
	public static void startAction(Context mContext) {
		Intent intent = new Intent(mContext, AboutWeActivity.class);
		mContext.startActivity(intent);
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		image_menu_left = get(R.id.image_menu_left);
		image_menu_right = get(R.id.image_menu_right);
		text_menu_title = get(R.id.text_menu_title);
		txt_app_info = get(R.id.txt_app_info);
		rl_synergism_phone = get(R.id.rl_synergism_phone);
		image_menu_left.setOnClickListener(this);
		rl_synergism_phone.setOnClickListener(this);
		
		image_menu_left.setImageResource(R.drawable.img_menu_back);
		// Both side icons get the back drawable, but the right one is hidden just below, so only
		// the left one acts as a back button.
		image_menu_right.setImageResource(R.drawable.img_menu_back);
		
		// 隐藏右放图标
		image_menu_right.setVisibility(View.INVISIBLE);

		// Html.fromHtml lets the version_info string carry markup instead of plain text.
		txt_app_info.setText(Html.fromHtml(getString(R.string.version_info)));
		text_menu_title.setText(R.string.about_we);

	}

	@Override
	public void onClick(View v) {
		if (v == image_menu_left) {	  // 返回
			finish();
		} else if (v == rl_synergism_phone) { // 咨询电话
			try {
				// ACTION_VIEW with a tel: URI opens the dialer with the number filled in but does
				// not place the call; if no app handles it, startActivity throws and the empty
				// catch leaves the tap without effect.
				Intent mIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("tel:" + getString(R.string.synergism_phone2)));
				startActivity(mIntent);
			} catch (Exception e) {
			}
		
		}
	}

}
