/*
 * Lists a school's teachers page by page below a header placeholder, as one tab of a scroll-tab
 * holder. newInstance stores the tab position, school name and username. onCreateView builds the
 * list with a hidden load-more footer, then initData resets the list and page, attaches the
 * adapter and posts the first request. The shared callBack appends each page to list, advances
 * page while fewer than total teachers have arrived, and shows the footer. Tapping the footer
 * disables it and posts the next page. Scrolls go to mScrollTabHolder with the position, and taps
 * on the detail text open the teacher screen.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talraro.train.R;
import com.talraro.train.activity.TeacherActivity;
import com.talraro.train.adapter.SchTeacAdapter;
import com.talraro.train.base.ScrollTabHolderFragment;
import com.talraro.train.entity.TeacherEntity;
import com.talraro.train.entity.TeacherInfo;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.GsonUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.StringUtil;
import com.talraro.train.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SchoolTeacFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener,SchTeacAdapter.OnTextViewClickListener{
	private static final String TAG="SchoolTeacFragment";
	private static final String ARG_POSITION = "position";
	private static final String SCHOOLNAME = "schoolname";
	private static final String USERNAME = "username";
	private ListView mListView;
	private int mPosition;
	private Activity activity;
	private Context context;
	private SchTeacAdapter adapter;
	/**
	 * Owned by this fragment and handed to the adapter; callBack appends each page here and passes
	 * it to refreshData, and onTextViewClick indexes into it.
	 */
	private List<TeacherEntity> list=new ArrayList<TeacherEntity>();
	private int mMinListViewHeight;
	private String schoolname;
	private String username;
	
	private View loadMoreView;
	private TextView load_more;
	private ProgressBar pull_to_refresh_progress;
	/**
	 * Teacher count from the latest successful response, compared against list.size() to decide
	 * whether more pages remain.
	 */
	private int total;
	
	/**
	 * Disabling the footer keeps a second tap from posting the same page again before callBack
	 * re-enables it, in either onSuccess or onFailure.
	 */
	private View.OnClickListener loadMore=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			loadMoreView.setEnabled(false);
			pull_to_refresh_progress.setVisibility(View.VISIBLE);
			load_more.setText(R.string.p2refresh_doing_end_refresh);
			getTeacherInfos(username);
		}
	};
	
	/**
	 * Next page to request; it starts at 1 and grows only after a successful page that still
	 * leaves teachers unloaded.
	 */
	private int page=1;

	public static Fragment newInstance(int position,String schoolname,String username) {
		SchoolTeacFragment f = new SchoolTeacFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putString(SCHOOLNAME, schoolname);
		b.putString(USERNAME, username);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onAttach(Activity activity) {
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
	
	/**
	 * The footer is added here, before initData sets the adapter, which older ListView versions
	 * require for header and footer views.
	 */
	private void initView(View view,LayoutInflater inflater) {
		mListView = view.findViewById(R.id.listView);
		View placeHolderView = inflater.inflate(R.layout.view_school_header_placeholder, mListView, false);
		mListView.addHeaderView(placeHolderView);
		mListView.setOnScrollListener(this);
		addLoadMoreFooterView();
	}
	
	private void addLoadMoreFooterView(){
		// The footer is non-selectable, takes clicks through loadMore, and stays hidden until a
		// response shows that more pages exist.
		loadMoreView=LayoutInflater.from(activity).inflate(R.layout.pull_to_refresh_load_more, mListView, false);
		pull_to_refresh_progress=loadMoreView.findViewById(R.id.pull_to_refresh_progress);
		load_more = loadMoreView.findViewById(R.id.load_more);
		load_more.setText(R.string.p2refresh_end_click_load_more);
		mListView.addFooterView(loadMoreView, null, false);
		loadMoreView.setOnClickListener(loadMore);
		loadMoreView.setVisibility(View.GONE);
	}
	
	private void initData() {
		mPosition = getArguments().getInt(ARG_POSITION);
		// get() with a cast yields null when the key was not supplied.
		schoolname=(String)getArguments().get(SCHOOLNAME);
		username=(String)getArguments().get(USERNAME);
		// A view made again loads from page 1, so the kept teachers are not added twice.
		list.clear();
		page=1;
		adapter=new SchTeacAdapter(activity,schoolname,list);
		adapter.setOnTextViewClickListener(this);
		mListView.setAdapter(adapter);
		// The request is asynchronous, so the footer sizing that follows measures only the rows
		// present now, not the teachers that arrive later.
		getTeacherInfos(username);
		setListViewFooterHeight();
	}

	/**
	 * Uses the same gap rule as in the intro tab and runs once per view creation; later pages do
	 * not trigger it again.
	 */
	private void setListViewFooterHeight(){
		if (isAdded()) {
			Display mDisplay = activity.getWindowManager().getDefaultDisplay();
			int wh = mDisplay.getHeight();
			int top_menu_height = getResources().getDimensionPixelOffset(R.dimen.top_menu_height);
			int mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.school_detail_activity_header_min_height);
			int bottom_menu_height = getResources().getDimensionPixelOffset(R.dimen.top_menu_height);
			int detail_overage = getResources().getDimensionPixelSize(R.dimen.school_detail_overage);
			int listViewHeight = getTotalHeightofListView(mListView);
			mMinListViewHeight = wh - bottom_menu_height - top_menu_height - listViewHeight;
			LogUtil.i(TAG, mMinListViewHeight+"===="+mMinHeaderHeight);
			if (Math.abs(mMinListViewHeight) < mMinHeaderHeight) {
				View placeHolderView = LayoutInflater.from(activity).inflate(R.layout.view_school_header_placeholder, mListView, false);
				placeHolderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,mMinListViewHeight+mMinHeaderHeight-detail_overage));
				placeHolderView.setBackgroundColor(getResources().getColor(R.color.white));
				mListView.addFooterView(placeHolderView, null, false);
			}
		}
	}
	
	/**
	 * Measures every adapter row unconstrained, sums the heights and adds a divider for each gap
	 * between rows; without an adapter it returns 0.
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
		// With offset 0 and the list already past the placeholder, scrolling is left alone;
		// otherwise row 1 is placed scrollHeight from the top.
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
	
	/**
	 * Shared by every page request; each outcome first restores the footer to its idle, clickable
	 * state.
	 */
	private RequestCallBack<String> callBack = new RequestCallBack<String>() {
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			loadMoreView.setEnabled(true);
			pull_to_refresh_progress.setVisibility(View.GONE);
			load_more.setText(R.string.p2refresh_end_click_load_more);
			LogUtil.i(TAG,responseInfo.result);
			// An empty body, or a ret other than 0, leaves list and page unchanged after that
			// reset.
			if(!StringUtil.isEmpty(responseInfo.result)){
				TeacherInfo teacherInfo=GsonUtil.jsonToBean(responseInfo.result, TeacherInfo.class);
				switch (teacherInfo.getRet()) {
				case 0:
					TeacherInfo.TeacherList mTeacherList=teacherInfo.getList();
					total=mTeacherList.getTotal();
					// A total of 0 leaves list, page and footer untouched.
					if(total!=0){
						list.addAll(mTeacherList.getList());
						adapter.refreshData(list);
						// Example: with total 25 and 10 teachers per page, size 10 sets page to 2
						// and shows the footer, and size 25 hides it with page left at 3.
						if(list.size()>=total){
							loadMoreView.setVisibility(View.GONE);
						}else{
							page++;
							loadMoreView.setVisibility(View.VISIBLE);
							pull_to_refresh_progress.setVisibility(View.GONE);
							load_more.setText(R.string.p2refresh_end_click_load_more);
						}
					}
					break;
				default:
					break;
				}
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtil.i(TAG, msg);
			loadMoreView.setEnabled(true);
			pull_to_refresh_progress.setVisibility(View.GONE);
			load_more.setText(R.string.p2refresh_end_click_load_more);
			// The toast uses the application context kept in onAttach.
			ToastUtil.showMessage(context, R.string.net_not_good_text);
		}
	};
	
	@Override
	public void onTextViewClick(View v,int position) {
		switch (v.getId()) {
		case R.id.text_teacher_see_detail:
			// Opens the teacher screen for list.get(position), passing the school name and
			// username on.
			TeacherActivity.startAction(activity, list.get(position),schoolname,username);
			break;
		default:
			break;
		}
	}
	
	private void getTeacherInfos(String username){
		LogUtil.i(TAG, "获取机构老师数据");
		// Builds the parameters from the current page and the username, then posts through the
		// shared HttpUtilsManager instance, with the result going to callBack.
		RequestParams params=RequestParamsUtil.getTeacherInfos(page, username);
		HttpUtilsManager.getInstance().doPost("http://m.edu-portal.example/Api/teacherInfos", params, callBack);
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
