/*
 * Shows a first-launch guide of three pages in a ViewPager, each with a downscaled bitmap, dot
 * indicators that follow the page, and a start button on the last page. onCreate also copies and
 * initialises the bundled database. The start button, the close image, and a leftward drag on the
 * last page all lead to enterMain. enterMain stores the first-start flag and the version code,
 * opens MainActivity or city selection depending on isSelectCity, and finishes the guide. Back
 * calls TrainApplication's exit instead of the default back handling.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.talraro.train.R;
import com.talraro.train.adapter.GuidePagerAdapter;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;
import com.talraro.train.db.DbUtilsManage;
import com.talraro.train.util.IntentUtil;
import com.talraro.train.util.PackageInfoUtil;
import com.talraro.train.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class FristLaunchActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

	private ViewPager viewpager_fristlunch;
	private GuidePagerAdapter mGuidePagerAdapter;
	private ImageView image_close;
	private ImageView image_dot1,image_dot2,image_dot3;
	/**
	 * The array is built while the three fields are still null; initView fills its slots directly,
	 * so the named dot fields themselves remain null.
	 */
	private ImageView [] image_dots = {image_dot1,image_dot2,image_dot3};
	private Button btn_start_enter;
	
	private ArrayList<View> pagersList = new ArrayList<View>();
	private View view1,view2,view3;
	private ImageView img_layoutview1,img_layoutview2,img_layoutview3;
	
	private Activity activity;
	private Context context;
	
	private Animation animationTop;
	
	/**
	 * Only b3 has an initializer, but all three start null until initView assigns them.
	 */
	private Bitmap b1,b2,b3 = null;    // 销毁图片时的临时引用。
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fristlaunch);
		context = getApplicationContext();
		activity = this;
		TrainApplication.getInstance().addActivity(activity);

		initView();
		initData();
		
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
		// Recycling frees the pixel memory of the guide bitmaps; any exception is swallowed so
		// super.onDestroy still runs.
		try {
			b1.recycle();
			b2.recycle();
			b3.recycle();
			b1 = null;
			b2 = null;
			b3 = null;
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	private void initView() {
		viewpager_fristlunch = get(R.id.viewpager_fristlunch);
		image_close = get(R.id.image_close);
		image_close.setOnClickListener(this);
		// Each slot index equals the page position, which changeDot relies on.
		image_dots[0] = get(R.id.image_dot1);
		image_dots[1] = get(R.id.image_dot2);
		image_dots[2] = get(R.id.image_dot3);
		// A disabled dot marks the current page, so dot 0 starts selected for page 0.
		image_dots[0].setEnabled(false);
		
		view1 = LayoutInflater.from(context).inflate(R.layout.layout_tutorial_1, null);
		img_layoutview1 = view1.findViewById(R.id.img_layoutview1);
		pagersList.add(view1);
		
		view2 = LayoutInflater.from(context).inflate(R.layout.layout_tutorial_2, null);
		img_layoutview2 = view2.findViewById(R.id.img_layoutview2);
		pagersList.add(view2);
		
		view3 = LayoutInflater.from(context).inflate(R.layout.layout_tutorial_3, null);
		img_layoutview3 = view3.findViewById(R.id.img_layoutview3);
		
		// The start button belongs to the third page's layout, so it is looked up on view3.
		btn_start_enter = view3.findViewById(R.id.btn_start_enter);
		btn_start_enter.setOnClickListener(this);
		
		pagersList.add(view3);
		// The bitmaps are kept in fields so onDestroy can recycle them.
		b1=compressBitmap(this, R.drawable.image1);
		b2=compressBitmap(this, R.drawable.image2);
		b3 =compressBitmap(this, R.drawable.image3);

		img_layoutview1.setImageBitmap(b1); 
		img_layoutview2.setImageBitmap(b2); 
		img_layoutview3.setImageBitmap(b3); 

		mGuidePagerAdapter = new GuidePagerAdapter(pagersList);
		viewpager_fristlunch.setAdapter(mGuidePagerAdapter);

		// onTouch always returns false, so the pager still receives every touch and swipes between
		// pages normally.
		viewpager_fristlunch.setOnTouchListener(mOnTouchListener);
		viewpager_fristlunch.setOnPageChangeListener(this);
	}
	
	private void initData() {
		DbUtilsManage.getInstance().copyDBToDatabases(context);
		DbUtilsManage.getInstance().initDB(context);
	}

	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		// down_x is only updated while the last page is shown, and MOVE events compare against
		// that stored value.
		private float down_x;
		private float up_x;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (viewpager_fristlunch.getCurrentItem() == pagersList.size() - 1) {
					down_x = event.getX();
				}

				break;
			case MotionEvent.ACTION_MOVE:
				if (viewpager_fristlunch.getCurrentItem() == pagersList.size() - 1) {
					up_x = event.getX();
					// A leftward drag of more than 20 px leaves the guide, once. Example: down at
					// x=300, moving to 270 gives 30 > 20.
					if ((down_x - up_x) > 20 && !isFinishing()) {
						// enterMain calls finish, so isFinishing becomes true and later MOVE
						// events of the same drag skip it.
						enterMain();
					}
				}

				break;

			default:
				break;
			}
			return false;
		}
	};

	private void enterMain() {
		// The flag and the current version code are saved before navigating.
		SharedPreferencesUtil.put(context, SharedPreferencesUtil.IS_FRIST_START, true);
		SharedPreferencesUtil.put(context, SharedPreferencesUtil.VERSIONCODE, PackageInfoUtil.getVersionCode(context));
		if(isSelectCity()){
			IntentUtil.start_activity_left(activity, MainActivity.class);
		}else{
			IntentUtil.start_activity_left(activity, CitySelectionActivity.class);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		TrainApplication.getInstance().exit();
	}

	/**
	 * The close image and the start button are the only registered views, and both leave the
	 * guide, so no id check is needed.
	 */
	@Override
	public void onClick(View v) {
		enterMain();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		changeDot(position);
		// Position 2 is the last of the three pages; the start button animates each time that page
		// is reached.
		if(position == 2){
			anim();
		}
	}
	/**
	 * 改变状态栏 点
	 * @param postion
	 */
	private void changeDot(int postion) {
		// Example: position 1 disables dot 1 and enables dots 0 and 2.
		for (int i = 0; i < image_dots.length; i++) {
			if (i == postion) {
				image_dots[i].setEnabled(false);
			} else {
				image_dots[i].setEnabled(true);
			}
		}
	}
	
	/**
	 * 开始按钮的动画
	 */
	private void anim(){
		animationTop = AnimationUtils.loadAnimation(this, R.anim.tutorail_scalate_top);
		btn_start_enter.startAnimation(animationTop);
	}
}
