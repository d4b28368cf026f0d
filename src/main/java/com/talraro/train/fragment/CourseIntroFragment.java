/*
 * Shows a course's summary as a single list row, as one tab page of a course detail screen that
 * shares its scrolling with a holder. newInstance stores a tab position in the arguments, and
 * onCreateView reads it into mPosition after building the list with a header placeholder. The host
 * then calls setData. It wraps the course entity in a list, binds the adapter and, if needed, pads
 * the list with a footer. Scroll events go to mScrollTabHolder along with the position, and
 * adjustScroll lets the holder line this list up with the others.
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
import com.talraro.train.activity.SchoolDetailActivity;
import com.talraro.train.adapter.CourseIntroAdapter;
import com.talraro.train.base.ScrollTabHolderFragment;
import com.talraro.train.entity.CourseDetailInfo;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CourseIntroFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {
	private String tag = "CourseIntroFragment";

	private static final String ARG_POSITION = "position";

	private int mPosition;

	private ListView mListView;

	private Context context;

	private Activity activity;

	private CourseIntroAdapter adapter;

	private List<CourseEntity> list = new ArrayList<CourseEntity>();
	private CourseDetailInfo.CourseDetail mCourseDetail;
	private CourseEntity ce;

	/**
	 * Screen space left after subtracting both menu heights and the measured list content; it is
	 * negative when the content is taller than that space.
	 */
	private int mMinListViewHeight;

	/**
	 * Ignores the row position: every click opens the school page of ce, the course entity stored
	 * by setData.
	 */
	private CourseIntroAdapter.OnTextViewClickListener mOnTextViewClickListener = new CourseIntroAdapter.OnTextViewClickListener() {

		@Override
		public void onTextViewClick(View v, int position) {
			SchoolDetailActivity.startAction(activity, ce.getAbbreviation(), ce.getUsername());
		}
	};

	public static Fragment newInstance(int position) {
		CourseIntroFragment f = new CourseIntroFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		// The activity is kept for the window manager and for starting activities, and its
		// application context is kept for the adapter.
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
		// The placeholder header takes list position 0, so real rows start at position 1, which
		// adjustScroll relies on.
		View placeHolderView = inflater.inflate(R.layout.view_course_header_placeholder, mListView, false);
		mListView.addHeaderView(placeHolderView);
		mListView.setOnScrollListener(this);

	}

	private void initData() {
		mPosition = getArguments().getInt(ARG_POSITION);
	}

	/**
	 * Uses mListView, so it can only run after onCreateView. The footer is sized after setAdapter
	 * because the measurement reads rows through the list's adapter.
	 */
	public void setData(CourseDetailInfo.CourseDetail mCourseDetail) {
		this.mCourseDetail = mCourseDetail;
		ce = mCourseDetail.getCourseInfo();
		list.add(ce);
		adapter = new CourseIntroAdapter(context, list);
		adapter.setOnTextViewClickListener(mOnTextViewClickListener);
		mListView.setAdapter(adapter);
		setListViewFooterHeight();
	}

	private void setListViewFooterHeight() {
		if (isAdded()) {
			Display mDisplay = activity.getWindowManager().getDefaultDisplay();
			int wh = mDisplay.getHeight();// 获取屏幕高
			int top_menu_height = getResources().getDimensionPixelSize(R.dimen.top_menu_height);
			int mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.course_detail_activity_header_min_height);
			int bottom_menu_height = getResources().getDimensionPixelSize(R.dimen.top_menu_height);
			int detail_overage = getResources().getDimensionPixelSize(R.dimen.course_detail_overage);
			int listViewHeight = getTotalHeightofListView(mListView);
			// Both menu terms read the top_menu_height dimension. With a 1920 px screen, 150 px
			// per menu and 1500 px of content, the gap is 1920 - 150 - 150 - 1500 = 120.
			mMinListViewHeight = wh - bottom_menu_height - top_menu_height - listViewHeight;
			// A footer is added only when the gap's magnitude is below the minimum header height.
			// With a 120 px gap, a 300 px minimum and a 50 px overage, the footer is 120 + 300 -
			// 50 = 370 px tall. With 2000 px of content the gap is -380, so no footer is added.
			if (Math.abs(mMinListViewHeight) < mMinHeaderHeight) {
				View placeHolderView = LayoutInflater.from(activity).inflate(R.layout.view_school_header_placeholder, mListView, false);
				placeHolderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mMinListViewHeight + mMinHeaderHeight - detail_overage));
				placeHolderView.setBackgroundColor(getResources().getColor(R.color.white));
				mListView.addFooterView(placeHolderView, null, false);
			}
		}
	}

	/**
	 * Inflates each row afresh, measures it without constraints and sums the heights, plus one
	 * divider between each pair of rows. getAdapter returns the header-wrapped adapter, so the
	 * placeholder header is counted too: one header and one course row give two heights and one
	 * divider. Returns 0 when no adapter is set.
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
		// If the holder asks for offset 0 while the list is already past the header, the list
		// stays put. Otherwise the first real row is placed scrollHeight pixels below the top.
		if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
			return;
		}
		mListView.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Every scroll is reported with this page's position, so the holder can tell which tab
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
		// Page start and end are sent to the analytics agent under tag, paired across onResume and
		// onPause.
		MobclickAgent.onPageStart(tag);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

}
