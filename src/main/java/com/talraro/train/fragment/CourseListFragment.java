/*
 * Shows a paged, pull-to-refresh list of courses filtered by a category and a city, loading only
 * when the page is both built and visible to the user. The host sets the category and the city
 * through the setters, and a change from the previous value marks the page for reloading. lazyLoad
 * runs from onCreateView and from setUserVisibleHint, and it starts a load only when all three
 * flags allow one. A refresh resets paging and fetches page 1, and each load-more fetches the next
 * page. The shared callback appends results, records the server total and switches load-more off
 * once every item is present. Row and text clicks open course, school or free-trial pages.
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
import com.talraro.train.entity.CourseListInfos;
import com.talraro.train.entity.CourseNType;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.GsonUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.ToastUtil;
import com.talraro.train.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends Fragment implements PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener, CourseAdapter.OnTextViewClickListener {
	private static final String TAG = "CourseListFragment";

	private String select_city_en;

	private Activity activity;
	private Context context;

	private CourseAdapter adapter;

	private CourseNType courseItem;

	private List<CourseEntity> list_courseEntity = new ArrayList<>();

	/**
	 * Set whenever the category or city differs from the previous value, and cleared as soon as
	 * lazyLoad starts a load.
	 */
	private boolean isFristLoad = true;
	/**
	 * The next page to request. onRefresh resets it to 1, and it advances only after a page leaves
	 * items still to fetch.
	 */
	private int page = 1;
	/**
	 * The item count the server reports for the whole query. Paging stops once the loaded rows
	 * reach it.
	 */
	private int total = 0;
	private CourseNType old_courseItem;
	private String old_select_city_en;
	private PullToRefreshListView listView;

	/**
	 * lazyLoad needs both flags: isPrepared is set once the view exists, and isVisible tracks
	 * setUserVisibleHint.
	 */
	private boolean isPrepared;
	private boolean isVisible;
	private RelativeLayout rl_prompt;

	public CourseNType getCourseItem() {
		return courseItem;
	}

	/**
	 * Compares categories by enname only. The first call, or any change, marks the page for
	 * reloading, but the load itself waits for lazyLoad. Setting the same category again leaves
	 * the flag as it was.
	 */
	public void setCourseItem(CourseNType courseItem) {
		this.courseItem = courseItem;
		if (old_courseItem != null) {
			if (courseItem.getEnname().equals(old_courseItem.getEnname())) {
				LogUtil.i("TAG", "类别无变化");
			} else {
				LogUtil.i("TAG", old_courseItem.getEnname() + "   " + courseItem.getEnname());

				LogUtil.i("TAG", "需要刷新数据");
				isFristLoad = true;
			}
		} else {
			LogUtil.i("TAG", "需要刷新数据");
			isFristLoad = true;
		}
		old_courseItem = courseItem;
	}

	public String getSelect_city_en() {
		return select_city_en;
	}

	/**
	 * Works like setCourseItem but compares city strings. A non-null city is required once an
	 * earlier city has been stored.
	 */
	public void setSelect_city_en(String select_city_en) {
		this.select_city_en = select_city_en;
		if (old_select_city_en != null) {
			if (select_city_en.equals(old_select_city_en)) {
				LogUtil.i("TAG", "城市无变化");
			} else {
				LogUtil.i("TAG", "需要刷新数据");
				isFristLoad = true;
			}
		} else {
			LogUtil.i("TAG", "需要刷新数据");
			isFristLoad = true;
		}
		old_select_city_en = select_city_en;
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
		View view = inflater.inflate(R.layout.fragment_course_list, null);
		initView(view);
		// isPrepared is set before lazyLoad, so a page that was made visible before its view
		// existed loads right away.
		isPrepared = true;
		lazyLoad();
		return view;
	}

	private void initView(View view) {
		listView = view.findViewById(R.id.list_view);
		rl_prompt = view.findViewById(R.id.rl_prompt);
		// Load-more starts off. The callback turns it on only after a first page that has results.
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

	private void lazyLoad() {
		// Returns early if the view isn't built, the page is hidden, or nothing has changed since
		// the last load.
		if (!isPrepared || !isVisible || !isFristLoad) {
			return;
		}
		initData();
		isFristLoad = false;
	}

	private void initData() {
		list_courseEntity.clear();
		adapter.refreshData(list_courseEntity);
		// Empties the rows on screen, then asks the list to start a refresh. Page and total are
		// reset only in onRefresh.
		listView.pull2RefreshManually();
	}

	@Override
	public void onLoadMore() {
		getCourseList();
	}

	@Override
	public void onRefresh() {
		// Resetting page to 1 makes the callback clear the old rows before it adds the first page.
		page = 1;
		total = 0;
		getCourseList();
	}

	// 获取数据
	private void getCourseList() {
		LogUtil.i("TAG", "记载其他类别课程  " + courseItem.getEnname() + "  " + courseItem.getNtype());
		// Sends the page number, the city and the category's enname, so courseItem must be set
		// before any load.
		RequestParams params = RequestParamsUtil.getClassListParams(null, select_city_en, null, null, null, null, page, null, courseItem.getEnname());
		HttpUtilsManager.getInstance().doPost("http://m.api-host.example/Api/coursesList", params, callBack);
	}

	RequestCallBack<String> callBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtil.i("TAG", responseInfo.result);
			CourseListInfos mCourseListInfos = GsonUtil.jsonToBean(responseInfo.result, CourseListInfos.class);
			// A ret of 0 means success. Any other value shows the server's msg and keeps the
			// current rows.
			switch (mCourseListInfos.getRet()) {
			case 0:
				CourseListInfos.CourseInfo list = mCourseListInfos.getList();
				total = list.getTotal();
				if (page == 1) {
					list_courseEntity.clear();
					rl_prompt.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					listView.setCanLoadMore(true);
					// An empty result shows the prompt instead of the list, and ends the refresh here
					// because the return skips the completions below.
					if (total == 0) {
						rl_prompt.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						listView.setCanLoadMore(false);
						listView.onRefreshComplete();
						return;
					}
				}
				list_courseEntity.addAll(list.getCourseLists());
				adapter.refreshData(list_courseEntity);
				// If total is 25 and each page brings 10 items, the size goes 10, then 20, and
				// page goes 2, then 3. The third reply reaches 25, so load-more turns off and page
				// stays at 3.
				if (list_courseEntity.size() >= total) {
					listView.setCanLoadMore(false);
				} else {
					page++;
				}
				break;
			default:
				ToastUtil.showMessage(context, mCourseListInfos.getMsg());
				break;
			}
			// Both completions run whichever action started the request, so the list leaves both
			// its refresh and load-more states.
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtil.i(TAG, msg);
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
			ToastUtil.showMessage(context, R.string.net_not_good_text);
		}
	};

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Can be called before onCreateView. Then isPrepared is false, and the load happens when
		// the view is built.
		if (getUserVisibleHint()) {
			isVisible = true;
			lazyLoad();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	private void onInvisible() {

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
		LogUtil.i("TAG", "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts one from the click position before indexing, so position 1 opens the first
		// course.
		CourseDetailActivity.startAction(activity, list_courseEntity.get(position - 1));
	}

	@Override
	public void onTextViewClick(View v, int position) {
		// Here position indexes list_courseEntity directly, and the clicked view's id chooses
		// between the school page and the free-trial page.
		CourseEntity courseEntity = list_courseEntity.get(position);
		switch (v.getId()) {
		case R.id.text_course_school_name:
			SchoolDetailActivity.startAction(activity, courseEntity.getAbbreviation(), courseEntity.getUsername());
			break;
		case R.id.text_course_free_trial:
			FreeTrialActivity.startAction(activity, courseEntity);
		default:
			break;
		}
	}
}
