/*
 * Shows one branch campus on a Baidu map with its name and address, and plans a driving route to
 * it on request. startAction passes a CampusesEntity, which onCreate reads first because initView
 * fills the texts from it and initMap places a marker from its coordinate string. initData loads
 * the saved city name and address from preferences. The go button combines these with the campus
 * address into a RoutePlanSearch, whose result comes back through onGetDrivingRouteResult and is
 * drawn on the map. The map view and the search object follow the activity lifecycle.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.talraro.train.R;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;
import com.talraro.train.entity.CampusesEntity;
import com.talraro.train.util.IntentUtil;
import com.talraro.train.util.SharedPreferencesUtil;
import com.talraro.train.util.ToastUtil;

/**
 * 分校地址地图页面
 * 
 */
public class CampusesMapActivity extends BaseActivity implements
		View.OnClickListener, OnGetRoutePlanResultListener {
	private ImageView image_menu_left, image_menu_right;
	private TextView text_menu_title,text_campuses_address,text_campuses_name;
	private MapView mMapView;
	private BaiduMap mBaidumap;
	// 路线规划搜索
	private RoutePlanSearch mSearch;
	private Activity activity;
	private Context context;
	/**
	 * Read from the intent extra; later steps dereference it, so the activity must be opened
	 * through startAction.
	 */
	private CampusesEntity ce;
	/**
	 * Both come from SharedPreferencesUtil with empty defaults and describe the user's saved
	 * location; they become the route's start.
	 */
	private String select_city_name,
			str_address;
	private RelativeLayout relayout_go,relayout_see_details;
	private static final String CAMPUSESENTITY = "CampusesEntity";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campuses_map);
		activity = CampusesMapActivity.this;
		context = getApplicationContext();
		
		// Must come before initView and initMap, which both read ce.
		ce = (CampusesEntity) getIntent().getSerializableExtra(CAMPUSESENTITY);
		
		initView();
		initMap();
		initData();
		TrainApplication.getInstance().addActivity(activity);
	}
	
	/**
	 * 启动此Activity
	 * @param mActivity
	 * @param ce 分校信息
	 */
	public static void startAction(Activity mActivity,CampusesEntity ce) {
		Intent intent = new Intent();
		intent.putExtra(CAMPUSESENTITY, ce);
		IntentUtil.start_activity_Left(mActivity, CampusesMapActivity.class,intent);
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		image_menu_left = get(R.id.image_menu_left);
		text_menu_title = get(R.id.text_menu_title);
		image_menu_right = get(R.id.image_menu_right);
		image_menu_left.setImageResource(R.drawable.img_menu_back);
		image_menu_right.setImageResource(R.drawable.img_menu_back);
		
		// 隐藏右放图标
		image_menu_right.setVisibility(View.INVISIBLE);
		image_menu_left.setOnClickListener(this);
		mMapView = get(R.id.map);
		relayout_see_details = get(R.id.relayout_see_details);
		text_campuses_name = get(R.id.text_campuses_name);
		text_campuses_address = get(R.id.text_campuses_address);
		relayout_go = get(R.id.relayout_go);
		
		relayout_see_details.setOnClickListener(this);
		relayout_go.setOnClickListener(this);
		text_menu_title.setText(ce.getBranchname());
		text_campuses_name.setText(ce.getBranchname());
		text_campuses_address.setText(ce.getAddress());
	}
	
	private void initMap() {
		//隐藏缩放控件
		mMapView.showZoomControls(false);
		
		// 获取百度地图对象
		mBaidumap = mMapView.getMap();
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		// Registering this activity routes planning results to onGetDrivingRouteResult.
		mSearch.setOnGetRoutePlanResultListener(this);

		// 坐标格式为 "经度,纬度"
		String[] lngLat = ce.getMap().split(",");
		// LatLng takes latitude first, so the second part goes first: for example "116.40,39.90"
		// becomes latitude 39.90 and longitude 116.40. A string without a comma throws when
		// lngLat[1] is read.
		LatLng point = new LatLng(Double.parseDouble(lngLat[1].trim()),
				Double.parseDouble(lngLat[0].trim()));
		// 构建 图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.img_marker_icon); 
		// 构建 覆盖物选项
		OverlayOptions markerOptions = new MarkerOptions().icon(bitmap).position(point);
		// 在地图上添加覆盖物
		Marker mMarker = (Marker) mBaidumap.addOverlay(markerOptions);
		// Centers the map on the new marker at zoom level 15 with an animation.
		mBaidumap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(mMarker.getPosition(), 15));
	}
	
	/**
	 * 数据源
	 */
	private void initData() {
		select_city_name = (String) SharedPreferencesUtil.get(
				context, SharedPreferencesUtil.SELECT_CITY_NAME, "");
		str_address = (String) SharedPreferencesUtil.get(context,
				SharedPreferencesUtil.ADDRSTR, "");
	}

	@Override
	protected void onResume() {
		// MapView gets the activity's resume, pause and destroy calls so it can manage its own
		// rendering; onDestroy also releases the search object.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 查看详情
		case R.id.relayout_see_details:
			finish();
			break;
		// 去这里
		case R.id.relayout_go:
			// Both nodes use the same saved city: the start is the saved address and the end is
			// the campus address. An empty saved address gives a search that may return an error
			// and end in the toast.
			PlanNode stNode = PlanNode.withCityNameAndPlaceName(
					select_city_name, str_address);
			PlanNode enNode = PlanNode.withCityNameAndPlaceName(
					select_city_name, ce.getAddress());
			mSearch.drivingSearch((new DrivingRoutePlanOption())
					.from(stNode).to(enNode));
			break;
		case R.id.image_menu_left:	  // 返回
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
	
	/**
	 * 驾车线路信息
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error shows the toast; only a null result returns at once, and the
		// error codes are checked below.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showMessage(activity, "抱歉，未找到结果");
			if (result == null) {
				return;
			}
		}
		// For an ambiguous address the suggestions are requested and the method returns without
		// drawing.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			result.getSuggestAddrInfo();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first route line is drawn. The overlay also takes marker clicks, and
			// zoomToSpan fits the camera to the whole route.
			route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		
	}
	
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		
	}
	
	/**
	 * Set to the latest drawn route and its overlay on each successful search.
	 */
	private RouteLine route = null;
	private OverlayManager routeOverlay = null;
	boolean useDefaultIcon = false;
}
