/*
 * Hosts the hot tab: a city button, a search button and a category editor above a pager of course
 * lists, with one tab per course type the user has chosen. The city read from shared preferences
 * and the type list from CourseTypeManage are pushed into each child list whenever the pager
 * instantiates it. When the city or category screen returns a change, the fields are reloaded and
 * the pager adapter is notified. This instantiates every child again, so the new values reach the
 * lists and their setters decide whether to reload.
 */
package com.talraro.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.activity.CitySelectionActivity;
import com.talraro.train.activity.CourseTypeActivity;
import com.talraro.train.activity.SearchActivity;
import com.talraro.train.db.CourseTypeManage;
import com.talraro.train.entity.CourseNType;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.SharedPreferencesUtil;
import com.talraro.train.view.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 *  主页--------->热点Fragment
 */

public class HotFragment extends Fragment implements ViewPager.OnPageChangeListener,View.OnClickListener{

	private static final String TAG = "HotFragment";
	/**
	 * Request codes for the two screens started for a result, each paired with the result code
	 * that signals a change.
	 */
	public static final int COURSEITEM_REQUEST = 1;
	public static final int COURSEITEM_RESULT = 10;
	public static final int CITY_SELECTION_REQUEST = 2;
	public static final int CITY_SELECTION_RESULT = 20;
	
	private Activity activity;
	private Context context;
	
	private TextView text_menu_left,text_search_menu;
	private ImageView img_add_channel;
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private ViewPager viewPager;
	private MyPagerAdapter myPagerAdapter;
	/**
	 * Course types shown as tabs, in tab order. The adapter reads this field at call time, so
	 * replacing it and then notifying the adapter changes the tabs.
	 */
	private ArrayList<CourseNType> userCourseItemList = new ArrayList<CourseNType>();
	/**
	 * Current city from shared preferences; the display name fills the city button and only the
	 * English name is handed to the child lists.
	 */
	private String select_city_name,select_city_id,select_city_en;
	
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_hot, null);
		initView(rootView);
		initData();
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void initView(View rootView) {
		text_menu_left = rootView.findViewById(R.id.text_menu_left);
		text_search_menu = rootView.findViewById(R.id.text_search_menu);
		img_add_channel = rootView.findViewById(R.id.img_add_channel);
		// 初始化ViewPager
		mPagerSlidingTabStrip = rootView.findViewById(R.id.mPagerSlidingTabStrip);
		viewPager = rootView.findViewById(R.id.viewpager);
		mPagerSlidingTabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.hotfragemnt_PagerSlidingTabStrip_text_size));

		text_menu_left.setOnClickListener(this);
		text_search_menu.setOnClickListener(this);
		img_add_channel.setOnClickListener(this);
		mPagerSlidingTabStrip.setOnPageChangeListener(this);
	}
	
	private void initData() {

		// Each value falls back to an empty string when nothing is stored.
		select_city_name = (String)
				SharedPreferencesUtil.get(context, SharedPreferencesUtil.SELECT_CITY_NAME,"");
		select_city_id = (String)
				SharedPreferencesUtil.get(context, SharedPreferencesUtil.SELECT_CITY_ID,"");
		select_city_en = (String)
				SharedPreferencesUtil.get(context, SharedPreferencesUtil.SELECT_CITY_EN,"");
		text_menu_left.setText(select_city_name);
		
		initColumnData();
	}
	
	/**
	 * 初始化类别
	 */
	private void initColumnData(){
		// The cast requires getUserCourseItem to return an ArrayList at run time.
		userCourseItemList = (ArrayList<CourseNType>) CourseTypeManage.getManage(context).getUserCourseItem();
		// The child fragment manager makes the tab fragments belong to this fragment rather than
		// to the activity.
		myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(myPagerAdapter);
		// The tab strip is bound after the adapter is set, so it can read the tab count and titles
		// from it.
		mPagerSlidingTabStrip.setViewPager(viewPager);
	}
	
	
	/**
	 * An inner class, so it reads userCourseItemList and select_city_en from the fragment each
	 * time it is called.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return userCourseItemList.get(position).getNtype();
		}
		@Override
		public int getCount() {
			return userCourseItemList.size();
		}
		
		@Override
		public Fragment getItem(int position) {
			// Tab 0 always gets the hot list. Every other tab uses the same list class and differs
			// only by the type passed in instantiateItem.
			if(position == 0){
				return new HotCourseListFragment();
			}else{
				return new CourseListFragment();
			}
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment ;
			if(position == 0){
				HotCourseListFragment hotListFragment = (HotCourseListFragment)super.instantiateItem(container, position);
				fragment  = hotListFragment;
				hotListFragment.setCourseItem(userCourseItemList.get(position));
				hotListFragment.setSelect_city_en(select_city_en);
			}else{
				CourseListFragment courseListFragment = (CourseListFragment)super.instantiateItem(container, position);
				fragment  = courseListFragment;
				courseListFragment.setCourseItem(userCourseItemList.get(position));
				courseListFragment.setSelect_city_en(select_city_en);
			}
			return fragment;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as changed makes notifyDataSetChanged instantiate each item
			// again, which runs the setters above again.
			return  POSITION_NONE;
		}
	}
	

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_add_channel:
			//类别管理
			Intent intent_channel = new Intent(activity, CourseTypeActivity.class);
			// Started from the fragment, so the result comes back to this fragment's
			// onActivityResult.
			startActivityForResult(intent_channel, COURSEITEM_REQUEST);
			activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.text_menu_left:
			//城市选择
			Intent intent_citySelection = new Intent(activity, CitySelectionActivity.class);
			startActivityForResult(intent_citySelection, CITY_SELECTION_REQUEST);
			activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.text_search_menu:
			//搜索
			SearchActivity.startAction(activity, SearchActivity.search_hot);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			
		case COURSEITEM_REQUEST: //课程类别
			// Any other result code, such as a cancel, keeps the current tabs.
			if(resultCode == COURSEITEM_RESULT){
				LogUtil.i("onActivityResult", "类别发生变化");
				userCourseItemList = (ArrayList<CourseNType>) CourseTypeManage.getManage(context).getUserCourseItem();
				myPagerAdapter.notifyDataSetChanged();
				// The tab strip is notified as well, since the tab count and titles it shows come
				// from the adapter.
				mPagerSlidingTabStrip.notifyDataSetChanged();
			}
			break;
		case CITY_SELECTION_REQUEST://城市选择
			if(resultCode == CITY_SELECTION_RESULT){
				LogUtil.i("onActivityResult", "city发生变化");
				select_city_name = (String)
						SharedPreferencesUtil.get(context, SharedPreferencesUtil.SELECT_CITY_NAME,"");
				select_city_id = (String)
						SharedPreferencesUtil.get(context, SharedPreferencesUtil.SELECT_CITY_ID,"");
				select_city_en = (String)
						SharedPreferencesUtil.get(context, SharedPreferencesUtil.SELECT_CITY_EN,"");
				text_menu_left.setText(select_city_name);
				// Only the pager is notified; the tab titles do not depend on the city.
				myPagerAdapter.notifyDataSetChanged();
			}
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	
	}

}
