/*
 * Shows a paged list of courses matching a search passed in by another screen, and lets the user
 * narrow it with four popup pickers for order, price, area and other filters. Picking a condition
 * stores it in a field and asks the list to refresh. A refresh resets pageNum to 1 and calls
 * LoadDataToList, which posts every stored condition to the server. The shared callback parses the
 * reply into mData and updates the adapter. It also advances pageNum or stops load-more, and fills
 * the area choices once from the first reply that carries courses.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talraro.train.R;
import com.talraro.train.adapter.SearchResultAdapter;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.entity.CourseEntity2;
import com.talraro.train.entity.SearchEntity;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.IntentUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.SharedPreferencesUtil;
import com.talraro.train.util.ToastUtil;
import com.talraro.train.view.PullToRefreshListView;
import com.talraro.train.view.PullToRefreshListView.OnLoadMoreListener;
import com.talraro.train.view.PullToRefreshListView.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果列表
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * context is the application context, used for inflating popups, reading no resources of its
	 * own and showing toasts; activity is this screen, passed where an Activity is required.
	 */
	private Context context;
	private Activity activity;

	/**
	 * Prompt shown instead of the list when a search returns no courses; LoadDataToList hides it
	 * again at the start of every request.
	 */
	private RelativeLayout rl_prompt;
	private RelativeLayout rl_order;
	private RelativeLayout rl_price_area;
	private RelativeLayout rl_area;
	private RelativeLayout rl_filter;
	private TextView txt_order;
	private TextView txt_price_area;
	private TextView txt_area;
	private TextView txt_filter;
	private ImageView image_menu_left;
	private TextView text_menu_title;
	private ImageView image_menu_right;
	private PullToRefreshListView list_search_result;

	/**
	 * Built once in initData over mData, so later calls only need updateData rather than a new
	 * adapter.
	 */
	private SearchResultAdapter searchAdapter = null;

	/**
	 * Holds only the popup opened most recently; each show method replaces it, and the listeners
	 * inside that popup dismiss whatever is stored here.
	 */
	private PopupWindow popupWindow;
	private LinearLayout popupLayout;

	/**
	 * Starts empty and is filled from the first successful reply with courses, so the area picker
	 * shows nothing before that reply arrives.
	 */
	private List<Map<String, String>> areaData = new ArrayList<Map<String, String>>();
	// 数据查询条件
	private String enClass = null;
	private String enCity = "sz";
	/**
	 * "0" matches the id given to the no-limit area entry that the callback puts first in
	 * areaData.
	 */
	private String areaId = "0";
	private String multiple = "00000";
	/**
	 * One-based position in the order_mode array, so the default "1" is the first ordering choice.
	 */
	private String order = "1";

	/**
	 * price, skTime and kbTime hold zero-based picker positions as strings; getMultiple joins the
	 * first three, and bjPeople is sent as its own parameter.
	 */
	private String price = "0";
	private String skTime = "0";
	private String kbTime = "0";
	private String bjPeople = "0";

	/**
	 * Page to ask for next; the callback increments it only while fewer than total rows have been
	 * loaded.
	 */
	private int pageNum = 1;
	private int total = 0;

	private static final String SEARCHENTITY = "SearchEntity";
	/**
	 * Its search body goes into every request, so it must be read from the intent before the first
	 * load starts.
	 */
	private SearchEntity se;
	private int searchType;	// 搜索类型, 11 或 12

	/** 启动新界面(供别的界面调用) */
	public static void startAction(Activity activity, SearchEntity se,int searchType){
		Intent intent = new Intent();
		intent.putExtra(SEARCHENTITY, se);// 搜索数据实体
		intent.putExtra("searchType", searchType);// 搜索类型
		IntentUtil.start_activity_Left(activity, SearchResultActivity.class, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		activity = this;
		context = getApplicationContext();

		initView();
		initData();

		TrainApplication.getInstance().addActivity(activity);
	}

	private void initView(){
		image_menu_left = get(R.id.image_menu_left);
		text_menu_title = get(R.id.text_menu_title);
		image_menu_right = get(R.id.image_menu_right);
		rl_prompt = get(R.id.rl_prompt);
		rl_order = get(R.id.rl_job_class);
		rl_price_area = get(R.id.rl_price_area);
		rl_area = get(R.id.rl_area);
		rl_filter = get(R.id.rl_filter);

		txt_order = get(R.id.txt_job_class);
		txt_price_area = get(R.id.txt_price_area);
		txt_area = get(R.id.txt_area);
		txt_filter = get(R.id.txt_filter);

		list_search_result = get(R.id.list_search_result);

		image_menu_left.setImageResource(R.drawable.img_menu_back);
		text_menu_title.setText("课程搜索");
		image_menu_right.setImageResource(R.drawable.img_menu_back);
		image_menu_right.setVisibility(View.INVISIBLE);

		image_menu_left.setOnClickListener(this);
		rl_order.setOnClickListener(this);
		rl_price_area.setOnClickListener(this);
		rl_area.setOnClickListener(this);
		rl_filter.setOnClickListener(this);

		txt_order.setText("综合排序");
		list_search_result.setCanLoadMore(false);
		list_search_result.setCanRefresh(true);
		list_search_result.setAutoLoadMore(true);
		list_search_result.setOnRefreshListener(mOnRefreshListener);
		list_search_result.setOnLoadListener(mOnLoadMoreListener);
		list_search_result.setOnItemClickListener(listFindItemClick);
	}

	private void initData(){

		// A missing searchType falls back to search_hot, which decides both how rows are parsed
		// and which entity a click expects.
		se = (SearchEntity) getIntent().getSerializableExtra(SEARCHENTITY);
		searchType = getIntent().getIntExtra("searchType", SearchActivity.search_hot);

		// City code read from saved preferences, "sz" when none was stored.
		enCity = SharedPreferencesUtil.get(context, SharedPreferencesUtil.SELECT_CITY_EN, "sz").toString();

		searchAdapter = new SearchResultAdapter(activity, mData, searchType);
		list_search_result.setAdapter(searchAdapter);

		// Starts the first load; the refresh listener resets pageNum to 1 before requesting.
		list_search_result.pull2RefreshManually();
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
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		if(v == image_menu_left){
			finish();
		}
		else if(v == rl_order){
			showOrderWindow();
		}
		else if(v == rl_price_area){
			showPriceWindow();
		}
		else if(v == rl_area){
			showAreaWindow();
		}
		else if(v == rl_filter){
			showFilterWindow();
		}
	}

	/**
	 * Builds a one-column list from the order_mode strings, shows it as a full-size focusable
	 * popup and marks the header text selected with an up arrow until the popup is dismissed.
	 */
	private void showOrderWindow(){
		txt_order.setSelected(true);
		txt_order.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_up, 0);
		popupLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_popup_list, null);
		ListView list = popupLayout.findViewById(R.id.list1);
		final List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
		String[] temp = getResources().getStringArray(R.array.order_mode);
		for(String str:temp){
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", str);
			listData.add(map);
		}
		SimpleAdapter listAdapter = new SimpleAdapter(context,
				listData,R.layout.item_list_text_left,new String[]{"text"},
				new int[]{R.id.text});
		list.setAdapter(listAdapter);

		popupWindow = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Anchored under rl_price_area, the same anchor the price popup uses.
		popupWindow.showAsDropDown(rl_price_area, 5, 1);
		popupWindow.update();

		// Reverses the selected state and arrow set on opening, whether the popup closes by a pick
		// or otherwise.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				txt_order.setSelected(false);
				txt_order.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_down, 0);
			}
		});

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				txt_order.setText(listData.get(position).get("text"));
				// Stored one-based: tapping the third entry (position 2) sets order to "3". The
				// header text also takes the picked label.
				order = String.valueOf(position+1);
				ToastUtil.showMessage(context, "order="+order);
				view.setSelected(true);
				popupWindow.dismiss();
				list_search_result.pull2RefreshManually();
			}
		});

	}


	/**
	 * Same popup pattern as the order picker, built from the price_area strings; the header text
	 * is not changed by a pick.
	 */
	private void showPriceWindow() {
		txt_price_area.setSelected(true);
		txt_price_area.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_up, 0);
		popupLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_popup_list, null);
		ListView list = popupLayout.findViewById(R.id.list1);
		final List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
		String[] temp = getResources().getStringArray(R.array.price_area);
		for(String str:temp){
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", str);
			listData.add(map);
		}
		SimpleAdapter listAdapter = new SimpleAdapter(context,
				listData,R.layout.item_list_text_left,new String[]{"text"},
				new int[]{R.id.text});
		list.setAdapter(listAdapter);

		popupWindow = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(rl_price_area, 5, 1);
		popupWindow.update();

		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				txt_price_area.setSelected(false);
				txt_price_area.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_down, 0);
			}
		});

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stored zero-based: the first entry gives "0", which getMultiple places as the
				// first character.
				price = String.valueOf(position);
				view.setSelected(true);
				popupWindow.dismiss();
				list_search_result.pull2RefreshManually();
			}
		});

	}

	/**
	 * Lists the areaname values from areaData and keeps the id of the picked entry.
	 */
	private void showAreaWindow() {
		txt_area.setSelected(true);
		txt_area.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_up, 0);
		popupLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_popup_list, null);
		ListView list = popupLayout.findViewById(R.id.list1);

		SimpleAdapter listAdapter = new SimpleAdapter(context,
				areaData,R.layout.item_list_text_left,new String[]{"areaname"},
				new int[]{R.id.text});
		list.setAdapter(listAdapter);

		popupWindow = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(rl_area, 5, 1);
		popupWindow.update();

		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				txt_area.setSelected(false);
				txt_area.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_down, 0);
			}
		});

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id comes from the server's area list, or is "0" for the no-limit entry at
				// index 0.
				areaId = areaData.get(position).get("id");
				view.setSelected(true);
				popupWindow.dismiss();
				list_search_result.pull2RefreshManually();
			}
		});

	}


	/**
	 * Three grids share one popup; taps only store positions, and nothing reloads until the OK
	 * button is pressed.
	 */
	private void showFilterWindow() {
		txt_filter.setSelected(true);
		txt_filter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_up, 0);
		popupLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_popup_other, null);
		final GridView grid1 = popupLayout.findViewById(R.id.grid1);
		final GridView grid2 = popupLayout.findViewById(R.id.grid2);
		final GridView grid3 = popupLayout.findViewById(R.id.grid3);
		List<Map<String, String>> listData1 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> listData2 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> listData3 = new ArrayList<Map<String, String>>();
		String[] temp1 = getResources().getStringArray(R.array.sk_time);
		String[] temp2 = getResources().getStringArray(R.array.kb_time);
		String[] temp3 = getResources().getStringArray(R.array.bj_people);
		for(String str:temp1){
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", str);
			listData1.add(map);
		}
		for(String str:temp2){
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", str);
			listData2.add(map);
		}
		for(String str:temp3){
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", str);
			listData3.add(map);
		}
		SimpleAdapter listAdapter1 = new SimpleAdapter(context,
				listData1,R.layout.item_grid_filter,new String[]{"text"},
				new int[]{R.id.text});
		SimpleAdapter listAdapter2 = new SimpleAdapter(context,
				listData2,R.layout.item_grid_filter,new String[]{"text"},
				new int[]{R.id.text});
		SimpleAdapter listAdapter3 = new SimpleAdapter(context,
				listData3,R.layout.item_grid_filter,new String[]{"text"},
				new int[]{R.id.text});
		grid1.setAdapter(listAdapter1);
		grid2.setAdapter(listAdapter2);
		grid3.setAdapter(listAdapter3);

		popupWindow = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(rl_area, 5, 1);
		popupWindow.update();

		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				txt_filter.setSelected(false);
				txt_filter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_down, 0);
			}
		});

		// Each grid writes its zero-based position into its own field, e.g. the second class-time
		// cell sets skTime to "1".
		grid1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				view.setSelected(true);
				skTime = String.valueOf(position);
			}
		});

		grid2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				view.setSelected(true);
				kbTime = String.valueOf(position);
			}
		});

		grid3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				view.setSelected(true);
				bjPeople = String.valueOf(position);
			}
		});

		// Simulates a tap on the first child of each grid, so the listeners above set skTime,
		// kbTime and bjPeople back to "0".
		popupLayout.findViewById(R.id.txt_reset).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				grid1.performItemClick(grid1.getChildAt(0), 0, 0);
				grid2.performItemClick(grid2.getChildAt(0), 0, 0);
				grid3.performItemClick(grid3.getChildAt(0), 0, 0);
			}
		});

		// Applies the stored filter values by closing the popup and refreshing the list.
		popupLayout.findViewById(R.id.txt_ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				list_search_result.pull2RefreshManually();
			}
		});
	}

	/**
	 * Joins three picker positions and two fixed zeros, e.g. price "2", skTime "1", kbTime "0"
	 * give "21000"; a position of 10 or more adds a character to the result.
	 */
	private String getMultiple(){
		return price + skTime + kbTime + "00";
	}


	//=================================================================
	/** 列表的下拉刷新和上拉加载 */
	private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {

		// A refresh always restarts from page 1, so the callback clears mData when the reply
		// arrives.
		@Override
		public void onRefresh() {
			pageNum = 1;
			LoadDataToList();
		}
	};

	private OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {

		// Requests the page in pageNum, which the previous successful reply already advanced.
		@Override
		public void onLoadMore() {
			LoadDataToList();	//加载数据
		}
	};

	/**
	 * Holds CourseEntity rows for search_hot and CourseEntity2 rows for search_find, appended page
	 * by page in the callback.
	 */
	private List<Object> mData = new ArrayList<Object>();
	private OnItemClickListener listFindItemClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if( searchType == SearchActivity.search_hot ){
				// mData index is the clicked position minus one, e.g. position 1 opens mData[0].
				CourseEntity ce = (CourseEntity) mData.get(position - 1);
				CourseDetailActivity.startAction(activity, ce);
			}else{
				// CourseDetailActivity takes a CourseEntity, so the fields it shows are copied
				// over one by one. oldPrice and classList from CourseEntity2 are not carried
				// across.
				CourseEntity2 entity = (CourseEntity2) mData.get(position - 1);
				CourseEntity ce = new CourseEntity();
				ce.setCourseid(entity.getCourseId());
				ce.setCourse(entity.getCourseName());
				ce.setCoursepic(entity.getCoursePic());
				ce.setSchoolid(entity.getSchoolId());
				ce.setAbbreviation(entity.getSchoolName());
				ce.setPrice(entity.getPrice());
				ce.setUsername(entity.getUsername());
				CourseDetailActivity.startAction(activity, ce);
			}

		}
	};

	private RequestCallBack<String> callBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtil.i("TAG", "onSuccess="+responseInfo.result);

			try {
				JSONObject object = new JSONObject(responseInfo.result);
				if(object.optInt("ret")==0){
					object = object.optJSONObject("list");
					total = object.optInt("total");

					// A first page replaces the old rows and re-enables load-more before the total
					// is checked.
					if(pageNum==1){
						mData.clear();
						list_search_result.setCanLoadMore(true);
						rl_prompt.setVisibility(View.GONE);
						list_search_result.setVisibility(View.VISIBLE);

						// With no results the empty list is pushed to the adapter, the prompt is
						// shown and the method returns before areaData is read.
						if(total==0){
							list_search_result.setCanLoadMore(false);
							rl_prompt.setVisibility(View.VISIBLE);
							searchAdapter.updateData(mData);
							list_search_result.onRefreshComplete();
							list_search_result.setVisibility(View.INVISIBLE);
							return;
						}
					}

					JSONArray array = object.optJSONArray("courseLists");

					// Each row becomes the entity type matching searchType; for any other type the
					// row is skipped.
					for(int i=0;i<array.length();i++){
						JSONObject obj = array.optJSONObject(i);
						if( searchType == SearchActivity.search_find ){
							CourseEntity2 entity = new CourseEntity2();
							entity.setCourseId(obj.optString("courseid"));
							entity.setCoursePic(obj.optString("coursepic"));
							entity.setCourseName(obj.optString("course"));
							entity.setSchoolId(obj.optString("schoolid"));
							entity.setSchoolName(obj.optString("abbreviation"));
							entity.setPrice(obj.optString("price"));
							entity.setOldPrice(obj.optString("oldprice"));
							entity.setClassList(obj.optString("classList"));
							entity.setUsername(obj.optString("username"));
							mData.add(entity);
						}else if( searchType == SearchActivity.search_hot ){
							CourseEntity entity = new CourseEntity();
							entity.setCourseid(obj.optString("courseid"));
							entity.setCourse(obj.optString("course"));
							entity.setCoursepic(obj.optString("coursepic"));
							entity.setSchoolid(obj.optString("schoolid"));
							entity.setAbbreviation(obj.optString("abbreviation"));
							entity.setPrice(obj.optString("price"));
							// A missing or blank score counts as 0.
							entity.setScore((float) obj.optDouble("score", 0));
							entity.setUsername(obj.optString("username"));
							mData.add(entity);
						}
					}

					searchAdapter.updateData(mData);
					LogUtil.e("hehe", "mData.size()="+mData.size());

					// e.g. total 25 and 10 rows per page: after page 1, 10 < 25 so pageNum becomes
					// 2; once 30 rows or all 25 are held, load-more is switched off.
					if(mData.size()>=total){
						list_search_result.setCanLoadMore(false);
					}else{
						pageNum++;
					}
					// Both completion calls are made because the reply may answer either a refresh
					// or a load-more.
					list_search_result.onRefreshComplete();
					list_search_result.onLoadMoreComplete();

					// Only the first reply with courses fills the area list; a no-limit entry with
					// id "0" is inserted at index 0 so the default areaId matches it.
					if(areaData.size()==0){
						Type listType = new TypeToken<ArrayList<Map<String, String>>>(){}.getType();
						areaData = new Gson().fromJson(object.optString("areaList"), listType);
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", "0");
						map.put("areaname", "不限");
						areaData.add(0, map);
					}
					LogUtil.e("hehe", "areaData.size="+areaData.size());

				}else{
					// A non-zero ret shows the server's msg text and ends any pending refresh or
					// load-more without touching mData.
					ToastUtil.showMessage(context, object.optString("msg"));
					list_search_result.onRefreshComplete();
					list_search_result.onLoadMoreComplete();
				}
			} catch (Exception e) {
				// Any parsing error ends both loading states and shows the network message,
				// leaving mData as it was.
				LogUtil.e("findListActivity.loadDataToList", e.getMessage());
				list_search_result.onRefreshComplete();
				list_search_result.onLoadMoreComplete();
				ToastUtil.showMessage(context, R.string.net_not_good_text);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtil.i("TAG", "findList loadData onFailure");
			list_search_result.onRefreshComplete();
			list_search_result.onLoadMoreComplete();
			ToastUtil.showMessage(context, R.string.net_not_good_text);
		}
	};
	//=================================================================

	/** 加载数据 */
	private void LoadDataToList(){
		// Sends every stored condition with the current pageNum; the reply is handled by callBack.
		RequestParams params = RequestParamsUtil.getSearchCourseParams(
				se.getSearchBody(), enCity, areaId, getMultiple(), order, pageNum, bjPeople);
		HttpUtilsManager.getInstance().doPost("http://m.api.example/Api/searchCourses", params, callBack);
		// The prompt is hidden and the list shown as soon as a request is sent, before any reply
		// arrives.
		rl_prompt.setVisibility(View.GONE);
		list_search_result.setVisibility(View.VISIBLE);
	}

}
