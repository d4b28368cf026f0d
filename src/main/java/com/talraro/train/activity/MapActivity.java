/*
 * Shows a map centred on the device's location and marks up to ten nearby schools from a paged
 * keyword search. The location listener stores the first usable fix in curLatlng and calls
 * getDataToMap, which posts the search. The callback rebuilds mData, and addFlag draws one
 * numbered red marker per row into the markers array. Tapping a marker or the result arrows runs
 * the same highlight logic: that marker turns blue, the map centres on it, and the result panel is
 * filled from mData while the search box is hidden. pageNum and pageBack are set before each
 * request, so a failed response can step the page back.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talraro.train.R;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.SharedPreferencesUtil;
import com.talraro.train.util.StringUtil;
import com.talraro.train.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapActivity extends BaseActivity implements View.OnClickListener {
	private Activity activity = null;
	private TextView text_menu_title;
	private ImageView image_menu_left;
	private ImageView image_menu_right;
	/* 顶部搜索框 */
	private EditText edt_search_top;
	private TextView txt_search;
	private TextView txt_locate;// 定位：我的位置
	private ImageView img_previous;// 上一页
	private ImageView img_next;// 下一页
	private TextView txt_page_info;// 显示页码
	/* 标识点结果页面 */
	private LinearLayout ll_search_result;// 整体标识结果页面，默认隐藏
	private TextView txt_location;// 当前位置
	private TextView txt_page_result;// 记录标识位置
	private ImageView img_previous_result;
	private ImageView img_next_result;
	private TextView txt_title;// 标题
	private TextView txt_addr;// 地址
	private TextView txt_detail;// 查看详情
	private ListView list_course;// 机构开设课程
	/* 地图定位 变量 */
	private MapView mMapView = null;
	/**
	 * Icon resources indexed by marker position. addFlag and both highlight loops index these
	 * arrays by row, so each page is expected to hold at most ten rows, the page size used in the
	 * page arithmetic.
	 */
	private int[] imgMarkRed = new int[] { R.drawable.mark_red_1, R.drawable.mark_red_2, R.drawable.mark_red_3,
			R.drawable.mark_red_4, R.drawable.mark_red_5, R.drawable.mark_red_6, R.drawable.mark_red_7,
			R.drawable.mark_red_8, R.drawable.mark_red_9, R.drawable.mark_red_10 };
	private int[] imgMarkBlue = new int[] { R.drawable.mark_blue_1, R.drawable.mark_blue_2, R.drawable.mark_blue_3,
			R.drawable.mark_blue_4, R.drawable.mark_blue_5, R.drawable.mark_blue_6, R.drawable.mark_blue_7,
			R.drawable.mark_blue_8, R.drawable.mark_blue_9, R.drawable.mark_blue_10 };
	private Marker mMarkerA;
	private Marker mMarkerB;
	private Marker mMarkerC;
	private Marker mMarkerD;
	private Marker mMarkerE;
	private Marker mMarkerF;
	private Marker mMarkerG;
	private Marker mMarkerH;
	private Marker mMarkerI;
	private Marker mMarkerJ;
	/**
	 * The initializer copies the fields while they are still null, so every slot starts null.
	 * addFlag fills the slots in result order, and the highlight loops stop at the first null
	 * slot.
	 */
	private Marker[] markers = { mMarkerA, mMarkerB, mMarkerC, mMarkerD, mMarkerE, mMarkerF, mMarkerG, mMarkerH,
			mMarkerI, mMarkerJ };
	private BaiduMap mBaiduMap = null;
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Cleared by the first fix that has a city. The locate button sets it back to true, so the
	 * next periodic fix recentres the map and searches again.
	 */
	private boolean isFirstLoc = true; // 是否首次定位
	/**
	 * Null until the first fix with a city arrives, and getDataToMap returns early while it is
	 * null, so no search can run before that.
	 */
	private LatLng curLatlng = null;
	/**
	 * Shared index into mData and markers for the highlighted school. The result arrows and the
	 * detail button read it.
	 */
	private int curMarkerIndex = 0; // 当前定位的标识点
	/* 公用变量 */
	private int total = 0;
	private String searchKey = "";
	private int pageNum = 1;
	/**
	 * Added to pageNum when a request fails, to undo the last page move: 1 after going back, -1
	 * after going forward, 0 for a fresh search. Example: on page 3, next sets pageNum to 4 and
	 * pageBack to -1, and a failure brings it back to 3.
	 */
	private int pageBack = 0;
	/**
	 * One map per school on the current page, with lat and lng kept as strings and the school's
	 * course rows under "courseList".
	 */
	private List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
	/**
	 * Course rows of the school shown in the panel. loadMarkWindow swaps this list and the course
	 * list click listener reads it.
	 */
	private List<Map<String, String>> mCourse = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		initView();
		// Location updates start inside initMap, and a fix can call getDataToMap and the
		// callbacks, which use the views bound by initView, so initView has to run first.
		initMap();
		initData();
		TrainApplication.getInstance().addActivity(activity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view has its own lifecycle, which must be forwarded here and in onPause and
		// onDestroy.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	public static void startAction(Context context) {
		Intent intent = new Intent(context, MapActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 加载布局文件ID、初始化控件
	 */
	private void initView() {
		// Set first because the listeners and callbacks below use activity as their context.
		activity = this;
		/** 导航栏相关 **/
		text_menu_title = get(R.id.text_menu_title);
		image_menu_left = get(R.id.image_menu_left);
		image_menu_right = get(R.id.image_menu_right);
		/** 顶部搜索框 **/
		edt_search_top = get(R.id.edt_search_top);
		txt_search = get(R.id.txt_search);
		txt_locate = get(R.id.txt_locate);
		img_previous = get(R.id.img_previous);
		img_next = get(R.id.img_next);
		txt_page_info = get(R.id.txt_page_info);
		/** 标识点结果 **/
		ll_search_result = get(R.id.ll_search_result);
		txt_location = get(R.id.txt_location);
		txt_page_result = get(R.id.txt_page_result);
		img_previous_result = get(R.id.img_previous_result);
		img_next_result = get(R.id.img_next_result);
		txt_title = get(R.id.txt_title);
		txt_addr = get(R.id.txt_addr);
		txt_detail = get(R.id.txt_detail);
		list_course = get(R.id.list_course);
		/**** 控件初始化结束 ****/
		ll_search_result.setVisibility(View.GONE);
		/**** 绑定监听器 ****/
		image_menu_right.setOnClickListener(this);
		txt_search.setOnClickListener(this);
		txt_locate.setOnClickListener(this);
		img_previous.setOnClickListener(this);
		img_next.setOnClickListener(this);
		img_previous_result.setOnClickListener(this);
		img_next_result.setOnClickListener(this);
		txt_detail.setOnClickListener(this);
		// The keyboard search action goes through txt_search's click handling, so both paths
		// behave the same way.
		edt_search_top.setOnEditorActionListener(editSearchAction);
		list_course.setOnItemClickListener(listCourseItemClick);
	}

	/**
	 * 初始化导航栏
	 */
	private void initData() {
		text_menu_title.setText(R.string.map_search);
		image_menu_left.setVisibility(View.VISIBLE);
		image_menu_right.setVisibility(View.VISIBLE);
		image_menu_left.setImageResource(R.drawable.img_menu_back);
		image_menu_right.setImageResource(R.drawable.img_menu_findbyclass);
		image_menu_left.setOnClickListener(this);
		image_menu_right.setOnClickListener(this);
	}

	/**
	 * 初始化百度地图对象
	 */
	private void initMap() {
		mMapView = get(R.id.bmapView);
		// 不显示缩放控件
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// 设置标识点击监听
		mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms. Each fix moves the location dot, but only the fix that
		// clears isFirstLoc starts a search.
		option.setScanSpan(1000);
		// Requests address details, which the listener uses for its city check and the address
		// text.
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open result panel and restores the search box. It only finishes the
		// screen when the panel is hidden.
		if (ll_search_result.getVisibility() == View.VISIBLE) {
			ll_search_result.setVisibility(View.GONE);
			edt_search_top.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == image_menu_left) {
			// 左上角返回按钮
			finish();
		} else if (v == image_menu_right) {
			// 右上角切换按钮
			FindListActivity.startAction(activity, new HashMap<String, String>());
			activity.finish();
		} else if (v == txt_search) {
			// 搜索/关闭
			if (ll_search_result.getVisibility() == View.VISIBLE) {
				ll_search_result.setVisibility(View.GONE);
				edt_search_top.setVisibility(View.VISIBLE);
			} else {
				// Blank input is ignored. A new keyword always restarts at page 1 with pageBack 0,
				// so a failure leaves the page at 1.
				if (edt_search_top.getText().toString().trim().length() > 0) {
					searchKey = edt_search_top.getText().toString().trim();
					pageNum = 1;
					pageBack = 0;
					getDataToMap();
				}
			}
		} else if (v == txt_locate) {
			// 搜索界面：获取当前位置
			pageNum = 1;
			pageBack = 0;
			ll_search_result.setVisibility(View.GONE);
			edt_search_top.setVisibility(View.VISIBLE);
			// Only re-arms the first-fix flag. The next periodic fix recentres the map, stores the
			// location and reruns the search with the current searchKey.
			isFirstLoc = true;
		} else if (v == img_previous) {
			// 搜索界面，上一页
			if (pageNum > 1) {
				ll_search_result.setVisibility(View.GONE);
				edt_search_top.setVisibility(View.VISIBLE);
				// pageNum moves before the request, and pageBack records how to undo the move if
				// the request fails.
				pageNum--;
				pageBack = 1;
				getDataToMap();
			}
		} else if (v == img_next) {
			// 搜索界面，下一页
			if (pageNum < (total - 1) / 10 + 1) {
				ll_search_result.setVisibility(View.GONE);
				edt_search_top.setVisibility(View.VISIBLE);
				pageNum++;
				pageBack = -1;
				getDataToMap();
			}
		} else if (v == img_previous_result) {
			// 查看标识页面，上一页
			if (curMarkerIndex > 0) {
				curMarkerIndex--;
				setMarkerIndex(curMarkerIndex);
			}
		} else if (v == img_next_result) {
			// 查看标识页面，下一页
			if (curMarkerIndex < mData.size() - 1) {
				curMarkerIndex++;
				setMarkerIndex(curMarkerIndex);
			}
		} else if (v == txt_detail) {
			// 查看标识页面，查看机构详情
			Map<String, Object> map = mData.get(curMarkerIndex);
			SchoolDetailActivity.startAction(activity, map.get("branchname").toString(), map.get("username").toString());
		}
	}

	/**
	 * 搜索框-键盘搜索按钮监听
	 */
	private TextView.OnEditorActionListener editSearchAction = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Returning false lets the editor's default handling still run after the search.
			txt_search.performClick();
			return false;
		}
	};
	/**
	 * 查看标识点，课程列表-列表监听器
	 */
	private AdapterView.OnItemClickListener listCourseItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes mCourse, which loadMarkWindow set to the shown school's courses.
			// Each row already carries the school's username and branch name, copied in during
			// parsing.
			Map<String, String> map = mCourse.get(position);
			CourseEntity ce = new CourseEntity();
			ce.setCourse(map.get("title"));
			ce.setCourseid(map.get("courseid"));
			ce.setCoursepic(map.get("coursepic"));
			ce.setAbbreviation(map.get("abbreviation"));
			ce.setUsername(map.get("username"));
			CourseDetailActivity.startAction(activity, ce);
		}
	};

	/**
	 * 获取附近机构列表-接口数据
	 */
	private void getDataToMap() {
		// 尚未定位成功时无法按位置搜索
		if (curLatlng == null) {
			return;
		}
		// Disables search, locate and paging and shows the loading label. Every path through the
		// callback reaches loaded, which re-enables them.
		loading();
		// Sends longitude before latitude, then the keyword and the page number.
		RequestParams params = RequestParamsUtil.getMapSearch(curLatlng.longitude, curLatlng.latitude, searchKey, pageNum);
		HttpUtilsManager.getInstance().doPost("http://m.courses-app.example/Api/findCourse", params, callBack);
	}

	/**
	 * 请求回调对象
	 */
	private RequestCallBack<String> callBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtil.i("TAG", "getDataToMap onSuccess=" + responseInfo.result);
			try {
				JSONObject result = new JSONObject(responseInfo.result);
				// A ret of 0 means success. Any other value shows the server's msg and undoes the
				// page move.
				if (result.optInt("ret") == 0) {
					JSONObject list = result.optJSONObject("list");
					// A missing list or listArr throws an exception here. The catch below handles
					// it by undoing the page move.
					total = list.optInt("total");
					JSONArray listArr = list.optJSONArray("listArr");
					// An empty later page keeps the previous results, and addFlag below draws
					// them again; an empty first page (a new search) leaves none.
					if (listArr.length() > 0 || pageNum == 1) {
						mData.clear();
					}
					for (int i = 0; i < listArr.length(); i++) {
						JSONObject obj = listArr.getJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
						// schoolid is read with getString, so a row without it throws and aborts
						// the whole page. The other fields fall back to empty strings.
						map.put("schoolid", obj.getString("schoolid"));
						map.put("lng", obj.optString("lng"));
						map.put("lat", obj.optString("lat"));
						map.put("address", obj.optString("address"));
						map.put("branchname", obj.optString("branchname"));
						map.put("distance", obj.optString("distance"));
						map.put("username", obj.optString("username"));
						JSONArray course = obj.optJSONArray("course");
						List<Map<String, String>> courseList = new ArrayList<Map<String, String>>();
						for (int j = 0; j < course.length(); j++) {
							JSONObject courseO = course.getJSONObject(j);
							Map<String, String> map2 = new HashMap<String, String>();
							map2.put("courseid", courseO.optString("courseid"));
							map2.put("title", courseO.optString("title"));
							map2.put("coursepic", courseO.optString("coursepic"));
							// Each course row copies its school's username and branch name, so a
							// course list click can build a CourseEntity without the parent row.
							map2.put("username", obj.optString("username"));
							map2.put("abbreviation", obj.optString("branchname"));
							courseList.add(map2);
						}
						map.put("courseList", courseList);
						mData.add(map);
					}
					// Redraws the markers from mData, whether it was just refreshed or kept from
					// the previous page.
					addFlag();
				} else {
					ToastUtil.showMessage(activity, result.optString("msg"));
					// 恢复当前页数
					pageNum += pageBack;
				}
			} catch (Exception e) {
				// 恢复当前页数
				pageNum += pageBack;
				LogUtil.e("hehe", "error=" + e.getMessage());
			}
			// Reached on success, on error codes and after caught exceptions, so the controls and
			// the page label are always restored.
			loaded();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtil.i("TAG", "getDataToMap onFailure " + msg);
			// A network failure also undoes the page move, then restores the controls.
			pageNum += pageBack;
			loaded();
			ToastUtil.showMessage(activity, R.string.net_not_good_text);
		}
	};

	/**
	 * 标注标识点击事件监听
	 */
	private BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			LogUtil.e("hehe", "marker click");
			// A marker's index equals its row index in mData, because addFlag fills both in the
			// same order. The loop ends at the first empty slot.
			for (int i = 0; i < markers.length; i++) {
				if (markers[i] == null) {
					break;
				}
				if (marker == markers[i]) {// 点击当前标识，使标识高亮，禁用其他
					curMarkerIndex = i;
					markers[i].setIcon(BitmapDescriptorFactory.fromResource(imgMarkBlue[i]));
					// 刷新地图
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(marker.getPosition());
					mBaiduMap.animateMapStatus(u);
					// 加载浮动层
					loadMarkWindow(i);
				} else {
					// 标识暗红色显示
					markers[i].setIcon(BitmapDescriptorFactory.fromResource(imgMarkRed[i]));
				}
			}
			// Returning true marks the click as handled.
			return true;
		}
	};

	/**
	 * 添加标识点
	 */
	private void addFlag() {
		// 先清除
		mBaiduMap.clear();
		// 添加标识点
		for (int i = 0; i < mData.size(); i++) {
			Map<String, Object> map = mData.get(i);
			// lat and lng are parsed from strings, so an empty or non-numeric value throws
			// NumberFormatException. That exception reaches the catch in onSuccess, because
			// addFlag is called inside its try.
			LatLng ll = new LatLng(Double.parseDouble(map.get("lat").toString()), Double.parseDouble(map.get("lng").toString()));
			BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(imgMarkRed[i]);
			OverlayOptions oo = new MarkerOptions().icon(bd).position(ll).title(map.get("branchname").toString()).extraInfo(null);
			// The cast holds because the options passed in are MarkerOptions.
			markers[i] = (Marker) mBaiduMap.addOverlay(oo);
		}
	}

	/**
	 * 改变标识点样式
	 * 
	 * @param index
	 */
	private void setMarkerIndex(int index) {
		// The same highlight logic as the marker click listener, but the marker is chosen by index
		// rather than by the tapped Marker.
		for (int i = 0; i < markers.length; i++) {
			if (markers[i] == null) {
				break;
			}
			if (i == index) {
				// 点击当前标识，使标识高亮，禁用其他
				curMarkerIndex = i;
				markers[i].setIcon(BitmapDescriptorFactory.fromResource(imgMarkBlue[i]));
				// 刷新地图
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(markers[i].getPosition());
				mBaiduMap.animateMapStatus(u);
				// 加载浮动层
				loadMarkWindow(i);
			} else {
				// 标识暗红色显示
				markers[i].setIcon(BitmapDescriptorFactory.fromResource(imgMarkRed[i]));
			}
		}
	}

	/**
	 * 加载标识点浮动层view
	 * 
	 * @param index
	 */
	@SuppressWarnings("unchecked")
	private void loadMarkWindow(int index) {
		Map<String, Object> map = mData.get(index);
		// 显示浮动页面
		ll_search_result.setVisibility(View.VISIBLE);
		edt_search_top.setVisibility(View.GONE);
		// 设置控件内容
		txt_page_result.setText((index + 1) + "/" + mData.size());
		txt_title.setText((index + 1) + "." + map.get("branchname"));
		// The distance is shown in metres, followed by the address.
		txt_addr.setText(map.get("distance") + "m|" + map.get("address"));
		// 课程列表
		mCourse = (List<Map<String, String>>) map.get("courseList");
		SimpleAdapter adapter = new SimpleAdapter(activity, mCourse, R.layout.item_list_text_left3, new String[] { "title" }, new int[] { R.id.text });
		list_course.setAdapter(adapter);
	}

	/**
	 * 请求数据前，禁用相关控件
	 */
	private void loading() {
		txt_search.setEnabled(false);
		txt_locate.setEnabled(false);
		img_previous.setEnabled(false);
		img_next.setEnabled(false);
		// The page label shows the loading text until loaded replaces it with the page info.
		txt_page_info.setText(R.string.search_loading);
	}

	/**
	 * 请求数据后，启用
	 */
	private void loaded() {
		txt_search.setEnabled(true);
		txt_locate.setEnabled(true);
		img_previous.setEnabled(true);
		img_next.setEnabled(true);
		// The page count is total / 10 rounded up, and 1 when there is no result: total 25 gives 3,
		// total 20 gives 2.
		txt_page_info.setText(String.format(getString(R.string.page_info), pageNum, (total - 1) / 10 + 1));
	}

	/**
	 * 地图定位回调，获取定位结果
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores empty results, and fixes that arrive after the map view is gone.
			if (location == null || mMapView == null) {
				return;
			}
			// Fixes without a city are skipped, so curLatlng and the stored location only ever
			// come from a fix that has address data.
			if (StringUtil.isEmpty(location.getCity())) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			// Every usable fix moves the location dot, even after the first one.
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				String addr = location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNumber();
				txt_location.setText(String.format(getString(R.string.center_location), addr));
				ToastUtil.showMessage(activity, String.format(getString(R.string.center_location), addr));
				// 存储经纬度、地址信息
				SharedPreferencesUtil.put(activity, SharedPreferencesUtil.LATITUDE, location.getLatitude());
				SharedPreferencesUtil.put(activity, SharedPreferencesUtil.LONGITUDE, location.getLongitude());
				SharedPreferencesUtil.put(activity, SharedPreferencesUtil.ADDRSTR, location.getAddrStr());
				SharedPreferencesUtil.put(activity, SharedPreferencesUtil.LOCATION_CITY_NAME, location.getCity());
				// Set before getDataToMap below, so that method's null check passes and the search
				// uses this position.
				curLatlng = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(curLatlng);
				mBaiduMap.animateMapStatus(u);
				// 请求数据
				getDataToMap();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
