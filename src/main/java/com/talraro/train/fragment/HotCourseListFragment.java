/*
 * Shows the hot courses for the selected city in a pull-to-refresh list, fetched page by page from
 * a remote endpoint and loaded lazily. Loading starts only when the view exists, the page is
 * visible and a first load is pending; the course type and city setters set that pending flag
 * again when their value changes. A refresh resets paging and asks for page one, a load-more asks
 * for the current page, and one shared callback fills the shared course list, advances the page
 * and stops both list spinners. Taps on a row or on row text open the course, school or free-trial
 * screens.
 */
package com.talraro.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talraro.train.R;
import com.talraro.train.activity.CourseDetailActivity;
import com.talraro.train.activity.FreeTrialActivity;
import com.talraro.train.activity.SchoolDetailActivity;
import com.talraro.train.adapter.CourseAdapter;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.entity.CourseNType;
import com.talraro.train.entity.HotCourseInfos;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.GsonUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.StringUtil;
import com.talraro.train.util.ToastUtil;
import com.talraro.train.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 主页--热点  课程列表Fragment.
 */

public class HotCourseListFragment extends Fragment implements PullToRefreshListView.OnRefreshListener,
		PullToRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener, CourseAdapter.OnTextViewClickListener {
	/**
	 * Used as the log tag and as the page name passed to the analytics page start and end calls.
	 */
	private static final  String TAG = "CourseListFragment";
	private Activity activity;
	/**
	 * Application context of the host activity; the toasts in the callback use it.
	 */
	private Context context;

	private PullToRefreshListView listView;
	private CourseAdapter adapter;
	private RelativeLayout rl_prompt;

	/**
	 * Backing list shared with the adapter; each reply appends to it and page one clears it first,
	 * so its size is what gets compared with total.
	 */
	private List<CourseEntity> list_courseEntity = new ArrayList<CourseEntity>();
	/**
	 * True while a load is still owed; lazyLoad clears it and the two setters set it again when
	 * the course type or city changes.
	 */
	private boolean isFristLoad = true;
	/**
	 * Next page to request, starting at 1; advanced only after a reply leaves fewer than total
	 * rows held.
	 */
	private int page = 1;
	/**
	 * Row count the server reports for the whole result; onRefresh resets it to 0.
	 */
	private int total = 0;

	/**
	 * Set once the view is built, so lazyLoad never touches the list or adapter before initView
	 * has run.
	 */
	private boolean isPrepared;
	private boolean isVisible;

	private String select_city_en;
	/**
	 * Last values passed to the setters, kept to tell a real change from a repeat.
	 */
	private CourseNType old_courseItem;
	private CourseNType courseItem;
	private String old_select_city_en;
	
	public CourseNType getCourseItem() {
		return courseItem;
	}

	/**
	 * Marks a reload when the English name differs from the previous type's. The first call always
	 * marks one because no previous type exists. It only sets the flag; the request itself waits
	 * for the next lazyLoad.
	 */
	public void setCourseItem(CourseNType courseItem) {
		this.courseItem = courseItem;
		if(old_courseItem != null && courseItem.getEnname().equals(old_courseItem.getEnname())){
			LogUtil.i("TAG", "类别无变化");
		}else{
			if(old_courseItem != null)
				LogUtil.i("TAG", old_courseItem.getEnname()+"   "+courseItem.getEnname());
			LogUtil.i("TAG", "需要刷新数据");
			isFristLoad = true;
		}
		old_courseItem = courseItem;
	}
	public String getSelect_city_en() {
		return select_city_en;
	}
	/**
	 * Same rule for the city: passing a then a again marks a reload only the first time, and
	 * passing b afterwards marks it again. An equal value leaves an earlier pending flag as it is.
	 */
	public void setSelect_city_en(String select_city_en) {
		this.select_city_en = select_city_en;
		if(old_select_city_en != null && select_city_en.equals(old_select_city_en)){
			LogUtil.i("TAG", "城市无变化");
		}else{
			LogUtil.i("TAG", "需要刷新数据");
			isFristLoad = true;
		}
		old_select_city_en = select_city_en;
	}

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
		View view = inflater.inflate(R.layout.fragment_course_list, null);
		initView(view);
		// The view may be built after the visibility hint arrives, so lazyLoad is tried here as
		// well as in setUserVisibleHint; whichever runs second passes the checks.
		isPrepared = true;
		lazyLoad();
		return view;
	}
	private void initView(View view) {
		listView = view.findViewById(R.id.list_view);
		rl_prompt = view.findViewById(R.id.rl_prompt);
		
		// Load-more stays off until page one arrives; the callback turns it on when that page has
		// rows.
		listView.setCanLoadMore(false);
		listView.setCanRefresh(true);
		listView.setAutoLoadMore(true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);

		adapter = new CourseAdapter(activity, list_courseEntity);
		adapter.setOnTextViewClickListener(this);
		listView.setAdapter(adapter);
	}
	/**
	 *  预加载类
	 */
	private void lazyLoad() {
		// All three must hold: a view to fill, a visible page and a pending load. Clearing the
		// flag afterwards makes later visibility changes skip the request until a setter records a
		// change.
		if (!isPrepared || !isVisible || !isFristLoad) {
			return;
		}
		// 填充各控件的数据
		initData();
		isFristLoad = false;
	}
	private void initData() {
		// Emptying the rows first keeps the previous city's or type's courses off screen while the
		// new request runs. The request starts through the list view's manual refresh, not through
		// a direct call to getCourseList.
		list_courseEntity.clear();
		adapter.refreshData(list_courseEntity);
		listView.pull2RefreshManually();
	}
	
	@Override
	public void onLoadMore() {
		getCourseList();
	}
	@Override
	public void onRefresh() {
		page = 1;
		total = 0;
		getCourseList();
	}
	
	private void getCourseList() {
		LogUtil.i(TAG, "加载热门课程"+select_city_en);
		// Only page and city go into the request; the course type held by this fragment is not
		// sent.
		RequestParams params = RequestParamsUtil.getHotCourseListParams(page, select_city_en);
		HttpUtilsManager.getInstance().doPost("http://m.course.example/Api/hotCourseList", params, callBack);
	}
	/** 网络回调 **/
	RequestCallBack<String> callBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtil.i("TAG", responseInfo.result);
			HotCourseInfos mHotCourseInfos = GsonUtil.jsonToBean(responseInfo.result, HotCourseInfos.class);
			// A ret of 0 means success. Any other value shows the server's message and keeps the
			// rows already loaded.
			switch (mHotCourseInfos.getRet()) {
			case 0:
				HotCourseInfos.HotCourse list = mHotCourseInfos.getList();
				total = list.getTotal();
				// Only the first page resets the list and the empty prompt. A total of 0 shows the
				// prompt, stops paging and ends the refresh, as the return skips the completions.
				if(page == 1){
					list_courseEntity.clear();
					rl_prompt.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					listView.setCanLoadMore(true);
					if(total == 0){
						//显示数据为0
						rl_prompt.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						listView.setCanLoadMore(false);
						listView.onRefreshComplete();
						return;
					}
				}
				// Each map is one course; its keys are copied into a CourseEntity one field at a
				// time, and a key missing from the map leaves that field null.
				ArrayList<HashMap<String, String>> maps = list.getCourseLists();
				for (int i = 0; i < maps.size(); i++) {
					HashMap<String, String> hashmap = maps.get(i);
					CourseEntity mCourseEntity = new CourseEntity();
					mCourseEntity.setCourseid(hashmap.get("courseid"));
					mCourseEntity.setCourse(hashmap.get("title"));
					mCourseEntity.setSchoolid(hashmap.get("schoolid"));
					mCourseEntity.setCoursepic(hashmap.get("coursepic"));
					mCourseEntity.setPrice(hashmap.get("price"));
					// A missing or blank score counts as 0.
					mCourseEntity.setScore(StringUtil.isEmpty(hashmap.get("score")) ? 0 : Float.parseFloat(hashmap.get("score")));
					mCourseEntity.setUsername(hashmap.get("username"));
					mCourseEntity.setAbbreviation(hashmap.get("schoolname"));
					mCourseEntity.setVip(hashmap.get("vip"));
					list_courseEntity.add(mCourseEntity);
				}
				adapter.refreshData(list_courseEntity);

				// Stops paging once the held rows reach total. Example: with total 25 and replies
				// of 10 rows, page becomes 2 after the first reply and 3 after the second, and
				// load-more turns off after the third, when 25 rows are held.
				if (list_courseEntity.size() >= total) {
					listView.setCanLoadMore(false);
				} else {
					page++;
				}
				break;

			default:
				ToastUtil.showMessage(context, mHotCourseInfos.getMsg());
				break;
			}
			// The same callback serves refresh and load-more, so both spinners are stopped after
			// each reply except in the zero-total case.
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			// Page and total stay unchanged, so a retried load-more asks for the same page again.
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
			ToastUtil.showMessage(context, R.string.net_not_good_text);
		}
	};
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible may start the first load; lazyLoad still checks the other two
		// conditions.
		if (getUserVisibleHint()) {
			isVisible = true;
			lazyLoad();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	 * 不可见
	 */
	private void onInvisible() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one so list position 1 maps to the first course, which relies on position 0 of
		// the list view not being a course row.
		CourseEntity mCourseEntity = list_courseEntity.get(position-1);
		LogUtil.i(TAG,mCourseEntity.getCourseid()+" ==="+mCourseEntity.getCoursepic()+"==="+mCourseEntity.getCourse());
		CourseDetailActivity.startAction(activity, mCourseEntity);
	}

	@Override
	public void onTextViewClick(View v, int position) {
		// The adapter passes its own row index here, so no offset is applied, unlike onItemClick.
		CourseEntity mCourseEntity = list_courseEntity.get(position);
		switch (v.getId()) {
		case R.id.text_course_school_name:
			// The school screen gets the values stored from the schoolname and username keys.
			SchoolDetailActivity.startAction(activity,mCourseEntity.getAbbreviation(),mCourseEntity.getUsername());
			break;
		case R.id.text_course_free_trial:
			FreeTrialActivity.startAction(activity,mCourseEntity);
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so analytics records the time this page is in the
		// foreground.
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
	
	
	
}
