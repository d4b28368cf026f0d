/*
 * Shows one school entity as a list below a header placeholder, as one tab of a scroll-tab holder.
 * newInstance stores the tab position, and onCreateView builds the list. setData later fills the
 * adapter and then sizes a footer so that a short list can still scroll under the shared header.
 * Scrolls are passed with the tab position to mScrollTabHolder, and adjustScroll lets the holder
 * line this list up with a shared header offset. setData uses mListView, so it must run after
 * onCreateView.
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
import com.talraro.train.activity.CampusesInfoActivity;
import com.talraro.train.adapter.SchoolIntroAdapter;
import com.talraro.train.base.ScrollTabHolderFragment;
import com.talraro.train.entity.SchoolEntity;
import com.talraro.train.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SchoolIntroFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener,SchoolIntroAdapter.OnTextViewClickListener{
	private static final String TAG="SchoolIntroFragment";
	private static final String ARG_POSITION = "position";
	private ListView mListView;
	private int mPosition;
	private Activity activity;
	private Context context;
	private SchoolIntroAdapter adapter;
	/**
	 * Backs the adapter; setData appends to it, so each call adds another entity rather than
	 * replacing the last one.
	 */
	private List<SchoolEntity> list=new ArrayList<SchoolEntity>();
	private int mMinListViewHeight;
	private SchoolEntity se;
	
	/**
	 * Stores the tab position in the arguments; initData reads it back into mPosition, which
	 * onScroll reports to the holder.
	 */
	public static Fragment newInstance(int position) {
		SchoolIntroFragment f = new SchoolIntroFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onAttach(Activity activity) {
		// Kept so setData, the footer sizing and the click handler can use the Activity after
		// attachment.
		this.activity=activity;
		context=activity.getApplicationContext();
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list, null);
		initView(v,inflater);
		initData();
		return v;
	}
	
	private void initView(View view,LayoutInflater inflater) {
		mListView = view.findViewById(R.id.listView);
		// The placeholder fills the space under the shared header, so adapter row 1 is the first
		// real row; adjustScroll relies on that index.
		View placeHolderView = inflater.inflate(R.layout.view_school_header_placeholder, mListView, false);
		mListView.addHeaderView(placeHolderView);
		mListView.setOnScrollListener(this);
	}

	private void initData() {
		mPosition = getArguments().getInt(ARG_POSITION);
	}
	
	public void setData(SchoolEntity se){
		this.se=se;
		list.add(se);
		// A fresh adapter is built over the same list on every call.
		adapter=new SchoolIntroAdapter(activity,list);
		adapter.setOnTextViewClickListener(this);
		mListView.setAdapter(adapter);
		// Must follow setAdapter, because the height measurement reads the adapter back from
		// mListView.
		setListViewFooterHeight();
	}
	
	/**
	 * Takes the screen height minus bottom_menu_height, top_menu_height and the measured list
	 * height. If that gap is, in absolute value, below the minimum header height, it adds a white,
	 * non-selectable footer of gap + min header - overage. Example: screen 1920, both dimensions
	 * 150, list 1500 gives a gap of 120; with a min header of 200 and an overage of 40 the footer
	 * is 280 px tall.
	 */
	private void setListViewFooterHeight(){
		// getResources on a fragment that is not attached throws, so sizing is skipped until the
		// fragment is added.
		if (isAdded()) {
			Display mDisplay = activity.getWindowManager().getDefaultDisplay();
			int wh = mDisplay.getHeight();
			int top_menu_height = getResources().getDimensionPixelOffset(R.dimen.top_menu_height);
			int mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.school_detail_activity_header_min_height);
			int bottom_menu_height = getResources().getDimensionPixelOffset(R.dimen.top_menu_height);
			int detail_overage = getResources().getDimensionPixelSize(R.dimen.school_detail_overage);
			int listViewHeight = getTotalHeightofListView(mListView);
			mMinListViewHeight = wh - bottom_menu_height - top_menu_height - listViewHeight;
			if (Math.abs(mMinListViewHeight) < mMinHeaderHeight) {
				View placeHolderView = LayoutInflater.from(activity).inflate(R.layout.view_school_header_placeholder, mListView, false);
				placeHolderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,mMinListViewHeight+mMinHeaderHeight-detail_overage));
				placeHolderView.setBackgroundColor(getResources().getColor(R.color.white));
				mListView.addFooterView(placeHolderView, null, false);
			}
		}
	}
	
	/**
	 * Gets each row from the adapter, measures it with no size limit, sums the heights and adds
	 * one divider per gap between rows. Example: 3 rows of 100 with 2 px dividers give 304.
	 * Without an adapter the result is 0.
	 */
	public int getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		int totalHeight = 0;
		int defaultHeight = 0;
		if (mAdapter != null) {
		    for (int i = 0; i < mAdapter.getCount(); i++) {
		        View mView = mAdapter.getView(i, null, listView);
		        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		        totalHeight += mView.getMeasuredHeight();
		        LogUtil.i("HEIGHT"+i, String.valueOf(totalHeight));
		    }
		    return totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		} else{
		    return defaultHeight;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void adjustScroll(int scrollHeight) {
		// With offset 0 and the list already scrolled past the placeholder, the list is left where
		// it is; otherwise row 1 is placed scrollHeight pixels from the top.
		if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
			return;
		}
		mListView.setSelectionFromTop(1, scrollHeight);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		if (mScrollTabHolder != null)
			mScrollTabHolder.onScroll(view, mPosition);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public void onTextViewClick(View v,int position) {
		// Only the see-more text reacts, and it always opens the campus screen with the stored
		// entity se, whatever the position.
		switch (v.getId()) {
		case R.id.text_see_more:
			CampusesInfoActivity.startAction(activity,se);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 友盟统计页面显示
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
	}
	
	/**
	 * 友盟统计页面隐藏
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so each period on screen is recorded under TAG.
		MobclickAgent.onPageEnd(TAG);
	}
}
