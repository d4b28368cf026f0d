/*
 * Lists a school's branch campuses in a pull-to-refresh list that pages through a POST endpoint.
 * The caller passes a SchoolEntity through startAction, and initData takes its username, which
 * each request sends with the current page. A refresh resets page to 1 and total to 0. The shared
 * callBack then parses the JSON reply, replaces or extends campuses_list and advances page, and
 * the adapter redraws from that same list. Tapping a row's map link opens CampusesMapActivity for
 * that campus.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talraro.train.R;
import com.talraro.train.adapter.CampusesAdapter;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;
import com.talraro.train.entity.CampusesEntity;
import com.talraro.train.entity.CampusesInfo;
import com.talraro.train.entity.SchoolEntity;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.GsonUtil;
import com.talraro.train.util.IntentUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.ToastUtil;
import com.talraro.train.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分校信息页面
 * 
 */
public class CampusesInfoActivity extends BaseActivity implements
		View.OnClickListener, CampusesAdapter.OnTextViewClickListener {
	private ImageView image_menu_left, image_menu_right;
	private TextView text_menu_title;
	private PullToRefreshListView listview;
	private final String tag = "CampusesInfoActivity";
	private Activity activity;
	private Context context;
	private CampusesAdapter adapter;
	/**
	 * Shared with the adapter and changed in place by the callback; onTextViewClick indexes it by
	 * adapter position, so both must see the same order.
	 */
	private List<CampusesEntity> campuses_list = new ArrayList<CampusesEntity>();
	/**
	 * page is the next page to request and total is the server's count of all campuses; onRefresh
	 * resets both.
	 */
	private int page, total;
	private static final String SCHOOLENTITY = "SchoolEntity";

	private String username;
	private SchoolEntity se;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campuses_info);
		activity = CampusesInfoActivity.this;
		context = getApplicationContext();

		initView();
		initData();
		TrainApplication.getInstance().addActivity(activity);
	}

	private void initView() {
		image_menu_left = get(R.id.image_menu_left);
		text_menu_title = get(R.id.text_menu_title);
		image_menu_right = get(R.id.image_menu_right);

		image_menu_left.setImageResource(R.drawable.img_menu_back);
		image_menu_right.setImageResource(R.drawable.img_menu_back);
		
		// 隐藏右放图标
		image_menu_right.setVisibility(View.INVISIBLE);
		image_menu_left.setOnClickListener(this);

		text_menu_title.setText(R.string.campusesinfo_text);

		listview = get(R.id.list_campuses_info);
		// Load-more stays off until a first page arrives with a non-zero total, so the list cannot
		// page before a refresh.
		listview.setCanLoadMore(false);
		listview.setCanRefresh(true);
		listview.setAutoLoadMore(true);
		listview.setOnRefreshListener(mOnRefreshListener);
		listview.setOnLoadListener(mOnLoadMoreListener);
		adapter = new CampusesAdapter(context, campuses_list);
		adapter.setOnTextViewClickListener(this);
		listview.setAdapter(adapter);
	}

	private void initData() {
		// Requires the SchoolEntity extra that startAction puts in; without it se is null and
		// getUsername throws.
		se = (SchoolEntity)getIntent().getSerializableExtra(SCHOOLENTITY);
		// No request is sent directly here; loading starts from the list's refresh, which resets
		// paging first.
		username = se.getUsername();
		// 手动下拉刷新
		listview.pull2RefreshManually();
	}

	/**
	 * 启动此Activity
	 * @param mActivity
	 * @param se 学校信息
	 */
	public static void startAction(Activity mActivity, SchoolEntity se) {
		Intent intent = new Intent();
		intent.putExtra(SCHOOLENTITY, se);
		IntentUtil.start_activity_Left(mActivity, CampusesInfoActivity.class,intent);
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

		default:
			break;
		}

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onTextViewClick(View v, int position) {
		// position indexes campuses_list directly, which matches the rows because the adapter
		// holds the same list.
		switch (v.getId()) {
		// 查看路线
		case R.id.text_campuses_look_map:
			CampusesMapActivity.startAction(activity, campuses_list.get(position));
			break;

		default:
			break;
		}
	}

	/**
	 * 网络请求获取数据列表 按分页
	 */
	private void getCampusesInfo() {
		// The request carries page as it stands; page advances only after a successful reply that
		// leaves items still to fetch.
		RequestParams params = RequestParamsUtil.getBranchinfoParams(page, username);
		HttpUtilsManager.getInstance().doPost("http://m.campus-service.example/Api/branchInfos", params,
				callBack);
	}
	
	/**
	 * 下拉刷新监听
	 */
	private PullToRefreshListView.OnRefreshListener mOnRefreshListener = new PullToRefreshListView.OnRefreshListener() {
		// Starting over from page 1 makes the next successful reply clear campuses_list before
		// adding items.
		@Override
		public void onRefresh() {
			// 每次刷新 丛第一页刷新
			page = 1;
			total = 0;
			// 获取数据信息
			getCampusesInfo();
		}
	};
	
	/**
	 * 下拉加载更多监听
	 */
	private PullToRefreshListView.OnLoadMoreListener mOnLoadMoreListener = new PullToRefreshListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// 获取数据信息
			getCampusesInfo();
		}
	};
	
	/**
	 * 网络请求回调函数
	 */
	RequestCallBack<String> callBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtil.i(tag, responseInfo.result);
			CampusesInfo	mCampusesInfo = GsonUtil.jsonToBean(responseInfo.result,
					CampusesInfo.class);
			int ret = mCampusesInfo.getRet();
			switch (ret) {
			// ret 0 is handled as success; any other value shows the server's msg in a toast and
			// leaves the list and page unchanged.
			case 0:

				total = mCampusesInfo.getTotal();
				// 页码为1的时候清空数据
				if (page == 1) {
					campuses_list.clear();
					listview.setVisibility(View.VISIBLE);
					listview.setCanLoadMore(true);
					if (total == 0) {
						listview.setVisibility(View.GONE);
						listview.setCanLoadMore(false);
						// An empty result hides the list. This return skips the completion calls
						// at the end of onSuccess, so the refresh is ended here.
						listview.onRefreshComplete();
						return;
					}
				}
				campuses_list.addAll(mCampusesInfo.getList());
				adapter.refreshData(campuses_list);
				// Example: with total 25 and pages of 10, sizes 10 and 20 move page to 2 and 3;
				// then 25 reaches total, load-more is turned off and page stays 3.
				if (campuses_list.size() >= total) {
					listview.setCanLoadMore(false);
				} else {
					page++;
				}
				break;
			default:
				ToastUtil.showMessage(context, mCampusesInfo.getMsg());
				break;
			}

			// Both completion calls run after every reply except the empty first page, ending
			// whichever indicator started the request.
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// page is not changed on failure, so pulling or scrolling again requests the same
			// page.
			LogUtil.i(tag, msg);
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
			ToastUtil.showMessage(context, R.string.net_not_good_text);
		}

	};

}
