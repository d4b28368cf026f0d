/*
 * Lets the user pick a city from three sources: a searchable, pinyin-sorted list loaded from the
 * city.json asset, a grid of hot cities, and the city reported by the Baidu location client. Each
 * of these choices goes through saveSelectCity. It stores the city's name, id and English name in
 * shared preferences, then either opens MainActivity (first choice) or sets a result when the city
 * changed, and closes the page. The location listener, the letter index and the search filter all
 * read the shared SourceDateList. The search filter also adds or removes the header that holds the
 * located city and the hot-city grid. Typing in the search box and touching the side letter bar
 * both update the same ListView.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.talraro.train.R;
import com.talraro.train.adapter.CitySortAdapter;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;
import com.talraro.train.entity.CityEntity;
import com.talraro.train.fragment.HotFragment;
import com.talraro.train.util.AssetsUtil;
import com.talraro.train.util.CharacterParserUtil;
import com.talraro.train.util.GsonUtil;
import com.talraro.train.util.IntentUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.PinyinComparator;
import com.talraro.train.util.SharedPreferencesUtil;
import com.talraro.train.util.StringUtil;
import com.talraro.train.util.ToastUtil;
import com.talraro.train.view.EditTextWithDel;
import com.talraro.train.view.MyGridView;
import com.talraro.train.view.MyLetterAlistView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 城市选择主类
 */
public class CitySelectionActivity extends BaseActivity implements View.OnClickListener,TextWatcher{

	private Context context;
    private Activity activity;
    // 左侧上  header
    private ImageView image_menu_left;													
    private TextView text_menu_title;
    private ImageView image_menu_right;
    
    // 输入框
  	private EditTextWithDel  edittext_search;
  	// 城市列表
  	private ListView listview_citys;
  	// 自定义字母侧边来显示字母列表控件
  	private MyLetterAlistView cityLetterListView;
  	// 显示当前触摸字母的覆盖层控件
  	private TextView overlay;
  	/**
  	 * A single Runnable instance, so it can be removed from the handler before being posted again,
  	 * leaving at most one pending hide.
  	 */
  	private OverlayThread overlayThread;
  	// 装入所有城市的集合
  	private List<CityEntity> SourceDateList;
  	private CitySortAdapter adapter;
  	private Handler handler;
  	// 用于添加覆盖层
  	private WindowManager windowManager;
  	// 将拼音数组工具类放入此主类中
  	private CharacterParserUtil characterParser;
  	// 根据拼音来排列ListView里的城市
  	private PinyinComparator pinyinComparator;
  	
  	/**
  	 * Header row holding the location status and hot-city grid; it is detached while search text
  	 * is present.
  	 */
  	private  View headerView;
  	private TextView text_location_status;
  	// 当前定位的城市
	private TextView text_location_city;
	private TextView text_location_restart;
	/**
	 * Set by the location listener; an id of "-1" marks a located city that matched no list entry.
	 */
	private String location_city_name;
	private String location_city_id;
	private String location_city_en;
	private MyGridView mygridview;
	// 热门城市
	private ArrayList<HashMap<String, String>> hotCityList = new ArrayList<HashMap<String, String>>();
	
	/**
	 *  热门城市专用参数key
	 */
	private static final String HOT_CITY_NAME = "hot_city_name";
	private static final String HOT_CITY_ID = "hot_city_id";
	private static final String HOT_CITY_EN = "hot_city_en";
	// 定位类
	LocationClient mLocClient;
    /**
     * Passed to the location client in initLocation; its callback fills the header and the
     * location_city_* fields.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_selection);
		context = getApplicationContext();
		activity = this;
		// 获取主界面View
		initView();
		// 初始化热门城市
		initHotCity();
		// 初始化ListView城市数据
		initListViewCitys();
		// 初始化覆盖层
		initOverlay();
		// 初始化定位类
		initLocation();
		// 初始化数据
		initData();
		TrainApplication.getInstance().addActivity(activity);
	}
	/**
     * 获取主界面View
     */
	private void initView() {
		image_menu_left = get(R.id.image_menu_left);
		text_menu_title = get(R.id.text_menu_title);
		image_menu_right = get(R.id.image_menu_right);
		image_menu_left.setImageResource(R.drawable.img_menu_back);
		image_menu_right.setImageResource(R.drawable.img_menu_back);
		// INVISIBLE rather than GONE, so the hidden icon still takes its space in the title bar.
		image_menu_right.setVisibility(View.INVISIBLE);
		image_menu_left.setOnClickListener(this);
		
		edittext_search = get(R.id.edittext_search);
		listview_citys = get(R.id.listview_citys);
		cityLetterListView = get(R.id.cityLetterListView);
		headerView = LayoutInflater.from(context).inflate(R.layout.layout_city_select_hotcity, null);
		text_location_status = headerView.findViewById(R.id.text_location_status);
		text_location_city = headerView.findViewById(R.id.text_location_city);
		text_location_restart = headerView.findViewById(R.id.text_location_restart);
		
		// 监听点击定位到当前所在城市
		text_location_city.setOnClickListener(this);
		text_location_restart.setOnClickListener(this);
		
		// 初始化热门城市
		mygridview = headerView.findViewById(R.id.gridview);
		mygridview.setOnItemClickListener(myGridViewItemListener);
		// 加入HeaderView
		listview_citys.addHeaderView(headerView);
		
		/**
		 * 设置输入框中文字改变事件监听
		 */
		edittext_search.addTextChangedListener(this);
		cityLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
	}
	
	/**
	 * characterParser is assigned before filledData runs because filledData calls getSpelling on
	 * every city; the adapter is given the sorted source list.
	 */
	private void initListViewCitys() {
		handler = new Handler();
		overlayThread = new OverlayThread();
		characterParser = CharacterParserUtil.getInstance();
		pinyinComparator = new PinyinComparator();
		SourceDateList = filledData();
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new CitySortAdapter(this, SourceDateList);
		adapter.setOnTextViewClickListener(mOnTextViewClickListener);
		listview_citys.setAdapter(adapter);
	}
	/**
	 * The three string arrays are parallel: index i of each forms one hot city, so the id and
	 * English arrays must be at least as long as the names array. Only the name is bound to the
	 * grid cell.
	 */
	private void initHotCity(){
		String[] hot_city_names=getResources().getStringArray(R.array.array_hot_city_name);
		String[] hot_city_ids=getResources().getStringArray(R.array.array_hot_city_id);
		String[] hot_city_ens=getResources().getStringArray(R.array.array_hot_city_en);
		for (int i = 0; i < hot_city_names.length; i++) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put(HOT_CITY_NAME, hot_city_names[i]);
			hashMap.put(HOT_CITY_ID, hot_city_ids[i]);
			hashMap.put(HOT_CITY_EN, hot_city_ens[i]);
			hotCityList.add(hashMap);
		}
		SimpleAdapter saItem = new SimpleAdapter(this, hotCityList,R.layout.item_grid_hot_city, new String[] { HOT_CITY_NAME },new int[] { R.id.itemtext_search });
		mygridview.setAdapter(saItem);
	}
	
	private void initLocation() {
		// The header shows the locating state with the city and retry hidden; the listener reveals
		// one of them when a result arrives.
		text_location_status.setText(R.string.city_selection_Locating);
		text_location_city.setVisibility(View.GONE);
		text_location_restart.setVisibility(View.GONE);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setScanSpan(100);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	private void initData() {
		text_menu_title.setText(R.string.city_selection_title_text);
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
		// The client is stopped so no callbacks touch the views after destroy, and the overlay is
		// removed because it was added directly to the window manager, outside the activity's view
		// tree.
		mLocClient.stop();
		windowManager.removeView(overlay);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_location_city:
			// "-1" means the located city was not in the list, so a message is shown instead of
			// saving.
			if (location_city_id.equals("-1")) {
				ToastUtil.showMessage(context, R.string.city_selection_no_info);
			}else{
				saveSelectCity(location_city_name, location_city_id,location_city_en);
			}
			break; 
		case R.id.text_location_restart:
			// 重新启动定位
			text_location_status.setText(R.string.city_selection_Locating);
			text_location_city.setVisibility(View.GONE);
			text_location_restart.setVisibility(View.GONE);
			mLocClient.requestLocation();
			break;
		case R.id.image_menu_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 自定义字母侧边来显示字母列表控件
	 */
	private class LetterListViewListener implements MyLetterAlistView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			// 判断点击到的字母排序是中是否有相应字母开头的城市，有相当于滑据第几项
			int position = adapter.getPositionForSection(s.charAt(0));
			if(position != -1){
				// Adapter indexes exclude the header but ListView positions include it: with the
				// header present, adapter index 12 becomes selection 13; during a search the
				// header is removed and the count is 0.
				listview_citys.setSelection(position + listview_citys.getHeaderViewsCount());
				overlay.setText(((CityEntity) adapter.getItem(position)).getSortLetters());
				overlay.setVisibility(View.VISIBLE);
				// Cancelling the pending hide first restarts the 1500 ms delay, so the overlay
				// stays up while the finger keeps moving.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}
	
	/**
	 * 自定义ListView列表内容响应事件接口(Code里直接定义)
	 */
	private CitySortAdapter.OnTextViewClickListener mOnTextViewClickListener = new CitySortAdapter.OnTextViewClickListener() {
		@Override
		public void onTextViewClick(View v, int position) {
			try {
				// position is passed straight to adapter.getItem, so it indexes the adapter's
				// current list, whether full or filtered. Any exception is printed and swallowed,
				// leaving the page open.
				CityEntity mCityModel= (CityEntity) adapter.getItem(position);
				// 当前选择关闭当前页面，保存当前城市，查询页面重新定位
				saveSelectCity(mCityModel.getCityname(), mCityModel.getId(),mCityModel.getEncity());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 热门城市事件接口
	 */
	private AdapterView.OnItemClickListener myGridViewItemListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// The grid has no header, so position indexes hotCityList directly.
			HashMap<String, String> hashmap=hotCityList.get(position);
			// 当前选择关闭当前页面，保存当前城市，查询页面重新定位
			saveSelectCity(hashmap.get(HOT_CITY_NAME),hashmap.get(HOT_CITY_ID),hashmap.get(HOT_CITY_EN));
		}
		
	};
	
	/**
	 * 隐藏覆盖层的任务
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化中间字母
	 */
	private void initOverlay() {
		// The overlay is a separate application window, not part of the layout. It is not
		// focusable or touchable, so touches pass to the list beneath it. It starts INVISIBLE
		// until a letter is touched.
		overlay = (TextView) LayoutInflater.from(this).inflate( R.layout.layout_city_select_overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}
	
	/**
	 * 从文件中获取所有城市数据
	 * @return
	 */
	private List<CityEntity> filledData() {
		String str_citys = AssetsUtil.getString4File(context,"city.json");
		Type listType = new TypeToken<ArrayList<CityEntity>>(){}.getType();
		List<CityEntity> cityModelList = (List<CityEntity>)GsonUtil.jsonToList(str_citys, listType);
		List<CityEntity> mSortList = new ArrayList<CityEntity>();
		// 遍历城市集添加其首字母拼音和数据添加到集合中去
		for (int i = 0; i < cityModelList.size(); i++) {
			CityEntity mCityModel = cityModelList.get(i);
			// 汉字转换成拼音
			String sortString = characterParser.getSpelling(mCityModel.getCityname()).substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				// 正则表达式，判断首字母是否是英文字母
				mCityModel.setSortLetters(sortString.toUpperCase());
			} else {
				// Any first character outside A to Z puts the city in the "#" group.
				mCityModel.setSortLetters("#");
			}
			mSortList.add(mCityModel);
		}
		return mSortList;
	}
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// Empty text restores the header if it is missing and shows the full list. Other text
		// keeps a city when its name contains the text or its full spelling starts with it: "bei"
		// matches by spelling, a Chinese fragment by containment.
		List<CityEntity> filterDateList = new ArrayList<CityEntity>();
		if (TextUtils.isEmpty(filterStr)) {
			if(listview_citys.getHeaderViewsCount()==0){
				// 添加头部热门城市
				LogUtil.i("TAG", "添加HeaderView");
				listview_citys.addHeaderView(headerView);
			}
			// This is the source list object itself, so the sort below re-sorts SourceDateList in
			// place; its order is already pinyin order.
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (CityEntity sortModel : SourceDateList) {
				String name = sortModel.getCityname();
				if (name.indexOf(filterStr) != -1 || characterParser.getSpelling(name).startsWith(filterStr)) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// 更新数据
		adapter.updateListView(filterDateList);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		// The header is removed on every change before filtering; filterData adds it back only
		// when the text is empty, so it shows only with an empty search box.
		if(listview_citys.getHeaderViewsCount()!=0){
			// 移除头部热门城市
			LogUtil.i("TAG", "移除HeaderView");
			listview_citys.removeHeaderView(headerView);
		}
		// 根据输入框输入值的改变来过滤搜索
		filterData(s.toString());
	}
	
	@Override
	public void afterTextChanged(Editable s) {}

	/**
	 * Reads the stored city triple. If any of the three is empty, this is the first choice: all
	 * three are stored and MainActivity is opened. Otherwise all three are stored, and the result
	 * is set, only when at least one differs. For example, picking the already stored city writes
	 * nothing and sets no result. The page is finished in every case.
	 */
	private void saveSelectCity(String selectCityName,String selectCityId,String selectCityEn){
		String old_SelectCityName = (String) SharedPreferencesUtil.get(context, SharedPreferencesUtil.SELECT_CITY_NAME, "");
		String old_SelectCityId = (String) SharedPreferencesUtil.get(context, SharedPreferencesUtil.SELECT_CITY_ID, "");
		String old_SelectCityEn = (String) SharedPreferencesUtil.get(context, SharedPreferencesUtil.SELECT_CITY_EN, "");
		if( StringUtil.isEmpty(old_SelectCityName)||StringUtil.isEmpty(old_SelectCityId)||StringUtil.isEmpty(old_SelectCityEn)){
			// 没有存储过城市
			SharedPreferencesUtil.put(context, SharedPreferencesUtil.SELECT_CITY_NAME,selectCityName);
			SharedPreferencesUtil.put(context, SharedPreferencesUtil.SELECT_CITY_ID,selectCityId);
			SharedPreferencesUtil.put(context, SharedPreferencesUtil.SELECT_CITY_EN,selectCityEn);
			// 保存并跳转页面
			IntentUtil.start_activity_left(activity, MainActivity.class);
		}else{
			// 已经存储过旧城市
			if (!old_SelectCityName.equals(selectCityName)|| !old_SelectCityId.equals(selectCityId) || !old_SelectCityEn.equals(selectCityEn)) {
				LogUtil.i("TAG", "发生变化");
				SharedPreferencesUtil.put(context, SharedPreferencesUtil.SELECT_CITY_NAME,selectCityName);
				SharedPreferencesUtil.put(context, SharedPreferencesUtil.SELECT_CITY_ID,selectCityId);
				SharedPreferencesUtil.put(context, SharedPreferencesUtil.SELECT_CITY_EN,selectCityEn);
				// Tells the calling screen the city changed; no result is set when the choice is
				// unchanged.
				setResult(HotFragment.CITY_SELECTION_RESULT);
			}
		}
		finish();
	}
	
	/**
	 * 百度定位监听
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// No location or no city name: show the error status and the retry link, keep the city
			// hidden.
			if (location == null||StringUtil.isEmpty(location.getCity())) {
				text_location_status.setText(R.string.city_selection_location_error);
				text_location_city.setVisibility(View.GONE);
				text_location_restart.setVisibility(View.VISIBLE);
				return;
			}else{
					location_city_name = location.getCity();
					// 定位的城市名可能和列表中的城市名不完全一致，所以按包含关系匹配
					for (CityEntity cityModel : SourceDateList) {
						String cityname = cityModel.getCityname();
						if (location_city_name.contains(cityname) || cityname.contains(location_city_name)) {
							location_city_name = cityModel.getCityname();
							location_city_id =cityModel.getId();
							location_city_en =cityModel.getEncity();
							break;
						}else{
							location_city_id ="-1";
							location_city_en ="";
						}
					}
				// 进行存储对应的地图信息
				SharedPreferencesUtil.put(context, SharedPreferencesUtil.LATITUDE,location.getLatitude());
				SharedPreferencesUtil.put(context, SharedPreferencesUtil.LONGITUDE,location.getLongitude());
				SharedPreferencesUtil.put(context, SharedPreferencesUtil.ADDRSTR,location.getAddrStr());
				SharedPreferencesUtil.put(context, SharedPreferencesUtil.LOCATION_CITY_NAME,location_city_name);
				SharedPreferencesUtil.put(context, SharedPreferencesUtil.LOCATION_CITY_ID,location_city_id);
				
				text_location_city.setVisibility(View.VISIBLE);
				text_location_city.setText(location_city_name);
				text_location_status.setText(R.string.city_selection_current_location_city);
				LogUtil.i("TAG", location_city_name+"  "+location_city_id);
			}
		}
		/**
		 * Empty; only onReceiveLocation drives the header.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	@Override
	public void onBackPressed() {
		// 重写物理后退键响应方法
		finish();
	};
}
