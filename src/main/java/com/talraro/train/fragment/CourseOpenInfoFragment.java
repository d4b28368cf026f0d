/*
 * Lists the classes on offer for one course, as a tab page of a course detail screen that shares
 * its scrolling with a holder. newInstance stores a tab position, and onCreateView reads it after
 * building a list whose first position is a header placeholder. The host calls setData to take the
 * course and its class list from the course detail, bind the adapter and add a padding footer when
 * the rows leave a small gap. Scroll events go to mScrollTabHolder with the position, and
 * adjustScroll lets the holder align this list. Tapping a row's free-trial text opens the
 * free-trial page for that class.
 */
package com.talraro.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talraro.train.R;
import com.talraro.train.activity.FreeTrialActivity;
import com.talraro.train.adapter.OpenInfoAdapter;
import com.talraro.train.base.ScrollTabHolderFragment;
import com.talraro.train.entity.ClassEntity2;
import com.talraro.train.entity.CourseDetailInfo;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CourseOpenInfoFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {
	private static final String TAG = "OpenInfoFragment";

	private static final String ARG_POSITION = "position";

	private int mPosition;

	private ListView mListView;

	private Context context;

	private Activity activity;

	private OpenInfoAdapter adapter;

	/**
	 * setData replaces it with the class list from the course detail. The click listener indexes
	 * it by row position.
	 */
	private List<ClassEntity2> mListItems = new ArrayList<ClassEntity2>();
	private CourseDetailInfo.CourseDetail mCourseDetail;
	private CourseEntity ce;

	private int mMinListViewHeight;

	private OpenInfoAdapter.OnTextViewClickListener mOnTextViewClickListener = new OpenInfoAdapter.OnTextViewClickListener() {

		@Override
		public void onTextViewClick(int position, View v) {
			// Only the free-trial text is handled. It passes the course and the id of the class in
			// the tapped row.
			switch (v.getId()) {
			case R.id.text_free_trail:
				FreeTrialActivity.startAction(activity, ce, mListItems.get(position).getId());
				break;
			}
		}
	};

	/**
	 * The position saved here comes back as mPosition in onCreateView and tags every scroll
	 * report.
	 */
	public static Fragment newInstance(int position) {
		CourseOpenInfoFragment f = new CourseOpenInfoFragment();

		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		context = activity.getApplicationContext();
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list, null);

		initView(v, inflater);
		initData();

		return v;
	}

	private void initView(View view, LayoutInflater inflater) {
		mListView = view.findViewById(R.id.listView);
		// The header fills list position 0, so class rows start at position 1, which adjustScroll
		// relies on.
		View placeHolderView = inflater.inflate(R.layout.view_course_header_placeholder, mListView, false);
		mListView.addHeaderView(placeHolderView);
		mListView.setOnScrollListener(this);

	}

	private void initData() {
		mPosition = getArguments().getInt(ARG_POSITION);
	}

	/**
	 * Needs mListView, so it must follow onCreateView. The footer is sized after setAdapter
	 * because the measurement reads rows through the list's adapter.
	 */
	public void setData(CourseDetailInfo.CourseDetail mCourseDetail) {
		this.mCourseDetail = mCourseDetail;
		ce = mCourseDetail.getCourseInfo();
		mListItems = mCourseDetail.getBuyClassList();
		adapter = new OpenInfoAdapter(context, mListItems);
		adapter.setOnTextViewClickListener(mOnTextViewClickListener);
		mListView.setAdapter(adapter);
		setListViewFooterHeight();
	}

	private void setListViewFooterHeight() {
		if (isAdded()) {
			Display mDisplay = activity.getWindowManager().getDefaultDisplay();
			int wh = mDisplay.getHeight();// 获取屏幕高
			int top_menu_height = activity.getResources().getDimensionPixelSize(R.dimen.top_menu_height);
			int mMinHeaderHeight = activity.getResources().getDimensionPixelSize(R.dimen.course_detail_activity_header_min_height);
			int bottom_menu_height = activity.getResources().getDimensionPixelSize(R.dimen.top_menu_height);
			int detail_overage = activity.getResources().getDimensionPixelSize(R.dimen.course_detail_overage);
			int listViewHeight = getTotalHeightofListView(mListView);
			// Both menu terms read top_menu_height. With a 1920 px screen, 150 px menus and 1800
			// px of rows, the gap is -180. Since 180 is under a 300 px minimum header, a 50 px
			// overage gives a footer of -180 + 300 - 50 = 70 px.
			mMinListViewHeight = wh - bottom_menu_height - top_menu_height - listViewHeight;
			if (Math.abs(mMinListViewHeight) < mMinHeaderHeight) {
				View placeHolderView = LayoutInflater.from(activity).inflate(R.layout.view_school_header_placeholder, mListView, false);
				placeHolderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mMinListViewHeight + mMinHeaderHeight - detail_overage));
				placeHolderView.setBackgroundColor(getResources().getColor(R.color.white));
				mListView.addFooterView(placeHolderView, null, false);
			}
		}
	}

	/**
	 * Sums each freshly inflated row's unconstrained height plus a divider between neighbours. The
	 * header-wrapped adapter includes the placeholder, so an empty class list still counts one
	 * header and no divider.
	 */
	public int getTotalHeightofListView(ListView listView) { //listView的高度
		int result = 0;
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter != null) {
			int totalHeight = 0;
			for (int index = 0; index < mAdapter.getCount(); index++) {
				View mView = mAdapter.getView(index, null, listView);
				mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				totalHeight += mView.getMeasuredHeight();
				LogUtil.i("HEIGHT" + index, String.valueOf(totalHeight));
			}
			result = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));

		}
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// Offset 0 with the list already past the header leaves it in place. Otherwise the first
		// class row is set scrollHeight pixels below the top.
		if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
			return;
		}
		mListView.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Reports each scroll along with this page's position, so the holder knows which tab
		// moved.
		if (mScrollTabHolder != null)
			mScrollTabHolder.onScroll(view, mPosition);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end go to the analytics agent under TAG, paired across onResume and
		// onPause.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
}
