/*
 * Shows a pageable list of courses for one course class and city, and lets the user narrow it by
 * class, price band, district and three filter grids before reloading from the server. Each popup
 * only writes a filter field (enClass, price, areaId, skTime, kbTime, bjPeople) and then asks the
 * pull-to-refresh list to refresh. The refresh and load-more listeners call LoadDataToList, which
 * packs those fields into one POST. The shared callback then rebuilds or extends mFindData and
 * decides whether more pages remain. pageNum and total are the paging state shared between the
 * request builder and the callback.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.talraro.train.adapter.FindListAdapter;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.entity.CourseEntity2;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.AssetsUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.SharedPreferencesUtil;
import com.talraro.train.util.ToastUtil;
import com.talraro.train.view.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 发现列表页
 */
public class FindListActivity extends BaseActivity implements OnClickListener {

	private Activity activity = null;
	private ImageView image_menu_left, image_menu_right, image_menu_right0;
	private TextView text_menu_title;
	private TextView txt_job_class, txt_price_area, txt_area, txt_filter;
	private RelativeLayout rl_job_class, rl_price_area, rl_area, rl_filter, rl_prompt;
	private PullToRefreshListView list_find;
	private FindListAdapter findAdapter = null;
	private SimpleAdapter childAdapter = null;
	private List<Map<String, String>> parentData = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> childData = new ArrayList<Map<String, String>>();
	private Map<String, List<Map<String, String>>> mapChildData = new HashMap<String, List<Map<String, String>>>();
	private List<Map<String, String>> areaData = new ArrayList<Map<String, String>>();
	private LinearLayout popupLayout;
	private PopupWindow popupWindow;
	private String className = null;
	private String enClass = null;
	/**
	 * City code sent with every request; initData replaces this "sz" default with the city saved
	 * in shared preferences.
	 */
	private String enCity = "sz";
	/**
	 * District filter; "0" matches the "不限" entry that the callback inserts at the head of
	 * areaData.
	 */
	private String areaId = "0";
	private String multiple = "00000";
	/**
	 * The price band, skTime, kbTime and bjPeople each hold the clicked row's index as a string,
	 * and "0" is the first row of each list.
	 */
	private String price = "0";
	private String skTime = "0";
	private String kbTime = "0";
	private String bjPeople = "0";
	/**
	 * The page the next request will ask for; a refresh resets it to 1 and the callback raises it
	 * only while fewer than total items have arrived.
	 */
	private int pageNum = 1;
	/**
	 * Item count reported by the server for the current filters, compared against mFindData.size()
	 * to stop paging.
	 */
	private int total = 0;
	/**
	 * Backing list shared with findAdapter; the callback clears it on page 1 and appends to it on
	 * later pages.
	 */
	private List<CourseEntity2> mFindData = new ArrayList<CourseEntity2>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_list);
		initView();
		initData();
		TrainApplication.getInstance().addActivity(this);
	}

	/**
	 * @desc 执行这个activity
	 * @param activity
	 * @param map
	 */
	public static void startAction(Activity activity, HashMap<String, String> map) {
		// The caller's map supplies "ntype" as the shown title and "enname" as the class code,
		// which initData reads back under the extra names "title" and "enname".
		Intent intent = new Intent(activity, FindListActivity.class);
		intent.putExtra("title", map.get("ntype"));
		intent.putExtra("enname", map.get("enname"));// 用做接口参数用
		activity.startActivity(intent);
	}

	private void initView() {
		activity = this;
		image_menu_left = get(R.id.image_menu_left);
		image_menu_right0 = get(R.id.image_menu_right0);
		image_menu_right = get(R.id.image_menu_right);
		text_menu_title = get(R.id.text_menu_title);
		rl_prompt = get(R.id.rl_prompt);
		rl_job_class = get(R.id.rl_job_class);
		rl_price_area = get(R.id.rl_price_area);
		rl_area = get(R.id.rl_area);
		rl_filter = get(R.id.rl_filter);
		txt_job_class = get(R.id.txt_job_class);
		txt_price_area = get(R.id.txt_price_area);
		txt_area = get(R.id.txt_area);
		txt_filter = get(R.id.txt_filter);
		list_find = get(R.id.list_find);
		image_menu_left.setOnClickListener(this);
		image_menu_right0.setOnClickListener(this);
		image_menu_right.setOnClickListener(this);
		rl_job_class.setOnClickListener(this);
		rl_price_area.setOnClickListener(this);
		rl_area.setOnClickListener(this);
		rl_filter.setOnClickListener(this);
		// Load-more stays off until the first page succeeds, so an empty screen cannot trigger
		// paging before any data has arrived.
		list_find.setCanLoadMore(false);
		list_find.setCanRefresh(true);
		list_find.setAutoLoadMore(true);
		list_find.setOnRefreshListener(mOnRefreshListener);
		list_find.setOnLoadListener(mOnLoadMoreListener);
		list_find.setOnItemClickListener(listFindItemClick);
	}

	private void initData() {
		Intent intent = getIntent();
		className = intent.getStringExtra("title");
		enClass = intent.getStringExtra("enname");
		text_menu_title.setText(className);
		// The stored value is converted with toString, and "sz" is used when no city has been
		// saved.
		enCity = SharedPreferencesUtil.get(activity, SharedPreferencesUtil.SELECT_CITY_EN, "sz").toString();
		// The adapter is bound to mFindData before the first refresh, so the callback's updateData
		// calls work on the list this screen owns.
		findAdapter = new FindListAdapter(activity, mFindData);
		list_find.setAdapter(findAdapter);
		// Starts the first load through the same refresh path that every filter change uses.
		list_find.pull2RefreshManually();
	}

	@Override
	public void onClick(View v) {
		if (v == image_menu_left) {// 返回
			finish();
		} else if (v == image_menu_right0) {// 搜索
			SearchActivity.startAction(activity, SearchActivity.search_find);
		} else if (v == image_menu_right) {// 地图
			MapActivity.startAction(activity);
		} else if (v == rl_job_class) {// 工种
			showJobWindow();
		} else if (v == rl_price_area) {// 价格区
			showPriceWindow();
		} else if (v == rl_area) {// 全市
			showAreaWindow();
		} else if (v == rl_filter) {// 筛选
			showFilterWindow();
		}
	}

	/**
	 * @desc 刷新事件
	 */
	private PullToRefreshListView.OnRefreshListener mOnRefreshListener = new PullToRefreshListView.OnRefreshListener() {
		public void onRefresh() {
			// A refresh always restarts from page 1, which makes the callback clear mFindData
			// rather than append to it.
			pageNum = 1;
			LoadDataToList();
		}
	};

	/**
	 * @desc 加载事件
	 */
	private PullToRefreshListView.OnLoadMoreListener mOnLoadMoreListener = new PullToRefreshListView.OnLoadMoreListener() {
		// Leaves pageNum unchanged because the callback already moved it forward after the
		// previous page.
		public void onLoadMore() {
			LoadDataToList();
		}
	};

	/**
	 * @desc listview 监听
	 */
	private OnItemClickListener listFindItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Subtracts one so that list position 1 maps to mFindData index 0, then copies the
			// fields the detail screen needs into a CourseEntity.
			CourseEntity2 entity = mFindData.get(position - 1);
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
	};

	/**
	 * @desc 工种
	 */
	private void showJobWindow() {
		txt_job_class.setSelected(true);
		txt_job_class.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_up, 0);
		popupLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_popup_mult_list, null);
		ListView list1 = popupLayout.findViewById(R.id.list1);
		ListView list2 = popupLayout.findViewById(R.id.list2);
		popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		// Both class tables are read from bundled asset JSON only once and kept in fields, so
		// later openings of this popup reuse them.
		if (parentData.size() == 0) {
			String classParent = AssetsUtil.getString4File(activity, "class_parent.json");
			Type listType = new TypeToken<ArrayList<Map<String, String>>>() {
			}.getType();
			parentData = new Gson().fromJson(classParent, listType);
		}
		if (mapChildData.size() == 0) {
			String classChild = AssetsUtil.getString4File(activity, "class_child_2.json");
			Type gridType = new TypeToken<Map<String, List<Map<String, String>>>>() {
			}.getType();
			mapChildData = new Gson().fromJson(classChild, gridType);
		}
		// The right-hand list first shows the children of the first parent row, found in
		// mapChildData under that parent's "id".
		List<Map<String, String>> temp = mapChildData.get(parentData.get(0).get("id"));
		// childData is cleared and refilled in place instead of replaced, because childAdapter
		// keeps a reference to this list object.
		childData.clear();
		for (Map<String, String> map : temp) {
			childData.add(map);
		}
		SimpleAdapter listAdapter1 = new SimpleAdapter(activity, parentData, R.layout.item_list_text_left2, new String[] { "groupname" },
				new int[] { R.id.text });
		childAdapter = new SimpleAdapter(activity, childData, R.layout.item_list_text_left, new String[] { "ntype" }, new int[] { R.id.text });
		list1.setAdapter(listAdapter1);
		list2.setAdapter(childAdapter);
		popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(rl_price_area, 5, 1);
		popupWindow.update();
		// 设置window消失的Listener
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				txt_job_class.setSelected(false);
				txt_job_class.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_down, 0);
			}
		});
		list1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view.setSelected(true);
				childData.clear();
				// Clicking parent row 2 looks up mapChildData by parentData[2]'s "id" and puts
				// that group's children into the right-hand list.
				List<Map<String, String>> temp = mapChildData.get(parentData.get(position).get("id"));
				for (Map<String, String> map : temp) {
					childData.add(map);
				}
				childAdapter.notifyDataSetChanged();
				view.setSelected(true);
			}
		});
		list2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view.setSelected(true);
				// The chosen child's "enname" replaces the class code from the intent, so later
				// requests use the new class.
				enClass = childData.get(position).get("enname");
				pageNum = 0;
				popupWindow.dismiss();
				list_find.pull2RefreshManually();
			}
		});
	}

	/**
	 * @desc 这是价格区
	 */
	private void showPriceWindow() {
		txt_price_area.setSelected(true);
		txt_price_area.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_up, 0);
		popupLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_popup_list, null);
		ListView list = popupLayout.findViewById(R.id.list1);
		List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
		// Rows come from the price_area string array, and the clicked index becomes price, so the
		// first row sends "0".
		String[] temp = getResources().getStringArray(R.array.price_area);
		for (String str : temp) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", str);
			listData.add(map);
		}
		SimpleAdapter listAdapter = new SimpleAdapter(activity, listData, R.layout.item_list_text_left, new String[] { "text" },
				new int[] { R.id.text });
		list.setAdapter(listAdapter);
		popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(rl_price_area, 5, 1);
		popupWindow.update();
		// 设置window消失的Listener
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				txt_price_area.setSelected(false);
				txt_price_area.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_down, 0);
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicking the third row stores "2", which becomes the first character of the
				// multiple parameter.
				price = String.valueOf(position);
				view.setSelected(true);
				popupWindow.dismiss();
				list_find.pull2RefreshManually();
			}
		});
	}

	/**
	 * @desc 这是全市
	 */
	private void showAreaWindow() {
		txt_area.setSelected(true);
		txt_area.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_up, 0);
		popupLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_popup_list, null);
		ListView list = popupLayout.findViewById(R.id.list1);
		// areaData stays empty until the first successful response fills it, so before then this
		// popup shows no rows.
		SimpleAdapter listAdapter = new SimpleAdapter(activity, areaData, R.layout.item_list_text_left, new String[] { "areaname" }, new int[] { R.id.text });
		list.setAdapter(listAdapter);
		popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(rl_area, 5, 1);
		popupWindow.update();
		// 设置window消失的Listener
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				txt_area.setSelected(false);
				txt_area.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_down, 0);
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sends the district's server id rather than the row index, so the "不限" row at
				// index 0 restores areaId to "0".
				areaId = areaData.get(position).get("id");
				view.setSelected(true);
				popupWindow.dismiss();
				list_find.pull2RefreshManually();
			}
		});
	}

	/**
	 * @desc 筛选
	 */
	private void showFilterWindow() {
		txt_filter.setSelected(true);
		txt_filter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_up, 0);
		popupLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_popup_other, null);
		final GridView grid1 = popupLayout.findViewById(R.id.grid1);
		final GridView grid2 = popupLayout.findViewById(R.id.grid2);
		final GridView grid3 = popupLayout.findViewById(R.id.grid3);
		List<Map<String, String>> listData1 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> listData2 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> listData3 = new ArrayList<Map<String, String>>();
		String[] temp1 = getResources().getStringArray(R.array.sk_time);
		String[] temp2 = getResources().getStringArray(R.array.kb_time);
		String[] temp3 = getResources().getStringArray(R.array.bj_people);
		for (String str : temp1) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", str);
			listData1.add(map);
		}
		for (String str : temp2) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", str);
			listData2.add(map);
		}
		for (String str : temp3) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", str);
			listData3.add(map);
		}
		SimpleAdapter listAdapter1 = new SimpleAdapter(activity, listData1, R.layout.item_grid_filter, new String[] { "text" }, new int[] { R.id.text });
		SimpleAdapter listAdapter2 = new SimpleAdapter(activity, listData2, R.layout.item_grid_filter, new String[] { "text" }, new int[] { R.id.text });
		SimpleAdapter listAdapter3 = new SimpleAdapter(activity, listData3, R.layout.item_grid_filter, new String[] { "text" }, new int[] { R.id.text });
		grid1.setAdapter(listAdapter1);
		grid2.setAdapter(listAdapter2);
		grid3.setAdapter(listAdapter3);
		popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(rl_area, 5, 1);
		popupWindow.update();
		// 设置window消失的Listener
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				txt_filter.setSelected(false);
				txt_filter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_arrow_down, 0);
			}
		});
		// Grid taps only record the choice; no request is sent until the OK button dismisses the
		// popup and refreshes the list.
		grid1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view.setSelected(true);
				skTime = String.valueOf(position);
			}
		});
		grid2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view.setSelected(true);
				kbTime = String.valueOf(position);
			}
		});
		grid3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view.setSelected(true);
				bjPeople = String.valueOf(position);
			}
		});
		popupLayout.findViewById(R.id.txt_reset).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset simulates a tap on the first cell of each grid, which sets skTime, kbTime
				// and bjPeople back to "0" through the listeners above.
				grid1.performItemClick(grid1.getChildAt(0), 0, 0);
				grid2.performItemClick(grid2.getChildAt(0), 0, 0);
				grid3.performItemClick(grid3.getChildAt(0), 0, 0);
			}
		});
		popupLayout.findViewById(R.id.txt_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first restores the filter tab's arrow through the dismiss listener,
				// then the refresh sends the collected choices.
				popupWindow.dismiss();
				list_find.pull2RefreshManually();
			}
		});
	}

	/**
	 * @desc 组合筛选参数: price + skTime + kbTime + "00"
	 */
	private String getMultiple() {
		// With price 2, skTime 1 and kbTime 0 this gives "21000". When all three are single digits
		// the result has five characters and ends in "00".
		return price + skTime + kbTime + "00";
	}

	private void LoadDataToList() {
		// bjPeople and enClass are passed as their own arguments, and pageNum tells the server
		// which page to return.
		RequestParams params = RequestParamsUtil.getClassListParams(null, enCity, areaId, null, this.getMultiple(), "1", pageNum, bjPeople, enClass);
		HttpUtilsManager.getInstance().doPost("http://m.course-portal.example/Api/coursesList", params, callBack);
		// Hides the empty prompt and shows the list while the request is pending; the callback
		// shows the prompt again if the result is empty.
		rl_prompt.setVisibility(View.GONE);
		list_find.setVisibility(View.VISIBLE);
	}

	private RequestCallBack<String> callBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtil.i("TAG", "onSuccess=" + responseInfo.result);
			try {
				JSONObject object = new JSONObject(responseInfo.result);
				// A non-zero "ret" is treated as a server-side error whose "msg" is shown in a
				// toast.
				if (object.optInt("ret") == 0) {
					object = object.optJSONObject("list");
					total = object.optInt("total");
					// Page 1 means a fresh query: old rows are dropped and load-more is re-enabled
					// before the count is checked.
					if (pageNum == 1) {
						mFindData.clear();
						list_find.setCanLoadMore(true);
						rl_prompt.setVisibility(View.GONE);
						list_find.setVisibility(View.VISIBLE);
						// With no results, the emptied list goes to the adapter, the refresh
						// indicator stops, and the prompt replaces the list before returning. This
						// skips the parse and the area setup below.
						if (total == 0) {
							list_find.setCanLoadMore(false);
							rl_prompt.setVisibility(View.VISIBLE);
							findAdapter.updateData(mFindData);
							list_find.onRefreshComplete();
							list_find.setVisibility(View.INVISIBLE);
							return;
						}
					}
					// If the response has no courseLists array, array is null and the loop throws
					// into the catch below, which ends both indicators and shows the network toast.
					JSONArray array = object.optJSONArray("courseLists");
					for (int i = 0; i < array.length(); i++) {
						// Each server field is copied under the entity's own name, for example
						// "abbreviation" into the school name and "course" into the course name.
						JSONObject obj = array.optJSONObject(i);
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
						mFindData.add(entity);
					}
					findAdapter.updateData(mFindData);
					// With total 25 and 10 rows per page, the first reply leaves 10 items and
					// moves pageNum to 2. Paging stops once 25 or more have been collected.
					if (mFindData.size() >= total) {
						list_find.setCanLoadMore(false);
					} else {
						pageNum++;
					}
					// Both indicators are ended because the same callback serves pull-to-refresh
					// and load-more requests.
					list_find.onRefreshComplete();
					list_find.onLoadMoreComplete();
					// The district list is taken from the first reply that reaches this point and
					// then kept for the rest of the screen's life.
					if (areaData.size() == 0) {
						Type listType = new TypeToken<ArrayList<Map<String, String>>>() {
						}.getType();
						areaData = new Gson().fromJson(object.optString("areaList"), listType);
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", "0");
						map.put("areaname", "不限");
						// A "不限" entry with id "0" is placed first so the district popup always
						// offers a way back to the default areaId.
						areaData.add(0, map);
					}
				} else {
					ToastUtil.showMessage(activity, object.optString("msg"));
					list_find.onRefreshComplete();
					list_find.onLoadMoreComplete();
				}
			} catch (Exception e) {
				// Any parse or runtime error is reported to the user the same way as a network
				// failure, after both list indicators are stopped.
				LogUtil.e("findListActivity.loadDataToList", e.getMessage());
				list_find.onRefreshComplete();
				list_find.onLoadMoreComplete();
				ToastUtil.showMessage(activity, R.string.net_not_good_text);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtil.i("TAG", "findList loadData onFailure");
			// Stops both indicators so the list does not keep spinning after the request fails.
			list_find.onRefreshComplete();
			list_find.onLoadMoreComplete();
			ToastUtil.showMessage(activity, R.string.net_not_good_text);
		}
	};

}
