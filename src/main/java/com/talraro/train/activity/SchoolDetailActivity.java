/*
 * Shows one school's detail screen: a header with the school logo sits above a three-page tab
 * pager, with a top bar for back and share and a bottom bar for phone, chat and free trial.
 * onCreate reads the school name and username from the intent, builds the views and the pager,
 * then posts a detail request. The callback swaps in the loaded schoolEntity, shows the logo and
 * hands the data to the page-0 fragment. Each page reports its list scrolling through onScroll,
 * which slides the header up. onPageSelected asks the newly shown page to line its list up with
 * where the header currently sits.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talraro.train.R;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseFragmentActivity;
import com.talraro.train.base.OneKeyShareUtil;
import com.talraro.train.base.ScrollTabHolder;
import com.talraro.train.base.ScrollTabHolderFragment;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.entity.SchoolEntity;
import com.talraro.train.entity.SchoolInfo;
import com.talraro.train.fragment.SchoolCourFragment;
import com.talraro.train.fragment.SchoolIntroFragment;
import com.talraro.train.fragment.SchoolTeacFragment;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.BitmapUtilsManage;
import com.talraro.train.util.GsonUtil;
import com.talraro.train.util.IntentUtil;
import com.talraro.train.util.StringUtil;
import com.talraro.train.util.ToastUtil;
import com.talraro.train.util.ViewHelper;
import com.talraro.train.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class SchoolDetailActivity extends BaseFragmentActivity implements ScrollTabHolder, ViewPager.OnPageChangeListener, View.OnClickListener {
	
	private final String TAG = SchoolDetailActivity.class.getSimpleName();
	
	/**
	 * Intent extra keys, written by startAction and read back in onCreate.
	 */
	private static final String SCHOOLNAME = "schoolname";
	private static final String USERNAME = "username";
	
	private Activity activity;
	private Context context;
	
	private PagerAdapter mPagerAdapter;
	private PagerSlidingTabStrip pagerSlidingTabStrip;
	private View framelayout_header;
	private ViewPager viewpager;
	/**
	 * Page fragments by position. Index 0 must be the intro fragment, because the request callback
	 * casts it. instantiateItem overwrites entries with fragments restored after a re-creation.
	 */
	private ArrayList<ScrollTabHolderFragment> list_fragment = new ArrayList<ScrollTabHolderFragment>();
	
	private TextView text_menu_title;
    private ImageView image_menu_left;
    private ImageView image_menu_right;
    private RelativeLayout layout_bottom_menu;
    private ImageView image_menu_consult_phone;
    private ImageView image_menu_consult_chart;
    private TextView text_menu_course_free_trial;
    private ImageView image_head;
    /**
     * Starts as an empty entity and is replaced when the request succeeds. Each bottom or top
     * button checks its own field with StringUtil.isEmpty before acting.
     */
    private SchoolEntity schoolEntity = new SchoolEntity();
    
    private int mMinHeaderHeight;
    private int mHeaderHeight;
    /**
     * Negative of the header's minimum height, so this is the furthest the header may move up.
     * With a 100px minimum it is -100.
     */
    private int mMinHeaderTranslation;
    
    
    private String schoolname;
    private String username;
	/**
	 * view初始化
	 */
	private void initView() {
		text_menu_title  = get(R.id.text_menu_title);
	    image_menu_left  = get(R.id.image_menu_left);
	    image_menu_right = get(R.id.image_menu_right);
	    image_menu_left.setImageResource(R.drawable.img_menu_back);
	    image_menu_right.setImageResource(R.drawable.img_menu_share);
	    
	    framelayout_header  = get(R.id.framelayout_header);
		viewpager = get(R.id.viewpager);
		
		image_head = get(R.id.image_head);
		pagerSlidingTabStrip = get(R.id.pagerSlidingTabStrip);
		
		layout_bottom_menu  = get(R.id.layout_bottom_menu);
	    image_menu_consult_phone = get(R.id.image_menu_consult_phone);
	    image_menu_consult_chart = get(R.id.image_menu_consult_chart);
	    text_menu_course_free_trial = get(R.id.text_menu_course_free_trial);
	    
	    image_menu_left.setOnClickListener(this);
	    image_menu_right.setOnClickListener(this);
	    image_menu_consult_phone.setOnClickListener(this);
	    image_menu_consult_chart.setOnClickListener(this);
	    text_menu_course_free_trial.setOnClickListener(this);
	}
	/**
	 * viewpager初始化
	 */
	private void initViewPager() {
		mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
		mPagerAdapter.setTabHolderScrollingContent(this);
		// With three pages, a limit of 3 keeps every page alive, so none loses its list position
		// or its scroll holder entry.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setAdapter(mPagerAdapter);
		
		pagerSlidingTabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.hotfragemnt_PagerSlidingTabStrip_text_size));
		pagerSlidingTabStrip.setViewPager(viewpager);
		pagerSlidingTabStrip.setOnPageChangeListener(this);
		
		// These are added after setAdapter, and that is only safe because the pager creates its
		// pages at its first layout, after onCreate has returned.
		ScrollTabHolderFragment fragment0 = (ScrollTabHolderFragment) SchoolIntroFragment.newInstance(0);
		ScrollTabHolderFragment fragment1 = (ScrollTabHolderFragment) SchoolCourFragment.newInstance(1,schoolname,username);
		ScrollTabHolderFragment fragment2 = (ScrollTabHolderFragment) SchoolTeacFragment.newInstance(2,schoolname,username);
		list_fragment.add(fragment0);
		list_fragment.add(fragment1);
		list_fragment.add(fragment2);
	}
	
	private void initData() {
		text_menu_title.setText(schoolname);
		
		mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.school_detail_activity_header_min_height);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.school_detail_activity_header_height);
		mMinHeaderTranslation = -mMinHeaderHeight ;
		
		// Asynchronous: schoolEntity stays empty until callBack.onSuccess runs.
		getSchoolDetailsData(username);
	}
	
	@Override
	public void onClick(View v) {
	      switch (v.getId()) {
	      case R.id.image_menu_consult_phone:
				if (!StringUtil.isEmpty(schoolEntity.getTel())) {
					// ACTION_VIEW with a tel: URI opens the dialer with the number filled in,
					// without placing the call.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+schoolEntity.getTel()));  
					startActivity(intent);
				}
				break;
			case R.id.image_menu_consult_chart:
				if (!StringUtil.isEmpty(schoolEntity.getQq())) {
					try {
					    // The %s is filled with the getQq value. If no installed app handles this
					    // scheme, startActivity throws and a toast is shown instead.
					    String url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1", schoolEntity.getQq());
					    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						ToastUtil.showMessage(context, R.string.not_have_qq);
					}
				}
				break;
	       case R.id.text_menu_course_free_trial:
	    	    if (!StringUtil.isEmpty(schoolEntity.getVip())) {
					// The free-trial screen gets only the school id and the vip value copied from
					// the loaded school.
					CourseEntity ce = new CourseEntity();
					ce.setSchoolid(schoolEntity.getSchoolid());
					ce.setVip(schoolEntity.getVip());
					FreeTrialActivity.startAction(activity, ce);
				}
	    	    break;
		    case R.id.image_menu_left:
		    	  finish();
		    	  break;
		    case R.id.image_menu_right:
		    		if (!StringUtil.isEmpty(schoolEntity.getUsername())) {
					// The share URL is built from the school's username. The share text is the
					// school-name text with that same URL appended.
					OneKeyShareUtil.showShare(context, getString(R.string.share_school_title), 
							             getString(R.string.share_school_url,schoolEntity.getUsername()), 
							             getString(R.string.share_school_text, schoolname)+getString(R.string.share_school_url,schoolEntity.getUsername()), 
							             getString(R.string.share_school_url,schoolEntity.getUsername()), 
							             schoolEntity.getLogo());
				}
		    	break;			
		    default:
			       break;
		    }
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}
	
	@Override
	public void onPageSelected(int position) {
		SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
		// Looked up by page position. A re-created screen restores its page before the first
		// layout has put any holder, and then there is no list to line up yet.
		ScrollTabHolder currentHolder = scrollTabHolders.get(position);
		if (currentHolder != null) {
			// Header height plus its (negative) translation is the header's visible bottom edge.
			// With a 300px header translated by -120, the page is asked to scroll to 180.
			currentHolder.adjustScroll((int) (framelayout_header.getHeight() + ViewHelper.getTranslationY(framelayout_header)));
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
	
	}

	@Override
	public void onScroll(AbsListView view, int pagePosition) {
		
		// Only the page on screen moves the header. Scroll events from offscreen pages are
		// ignored.
		if (viewpager.getCurrentItem() == pagePosition) {
			int scrollY = getScrollY(view);
			// Clamped so the header never moves past its minimum. With a -100 limit, a scrollY of
			// 40 gives -40 and a scrollY of 250 gives -100.
			ViewHelper.setTranslationY(framelayout_header, Math.max(-scrollY, mMinHeaderTranslation));
		}
	}

	/**
	 * Estimates the list's scroll offset by assuming every row has the first visible child's
	 * height. Once row 0 is off screen, mHeaderHeight is added for it. Example: first visible
	 * position 3, top -20, row height 80 and header 300 give 20 + 240 + 300 = 560.
	 */
	public int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		// An empty list counts as unscrolled, so the header is shown fully.
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		int headerHeight = 0;
		if (firstVisiblePosition >= 1) {
			headerHeight = mHeaderHeight;
		}

		return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	}

	public class PagerAdapter extends FragmentPagerAdapter {

		/**
		 * The title array sets the page count, so its length must match the three entries in
		 * list_fragment.
		 */
		private final String[] TITLES = getResources().getStringArray(R.array.school_detail_tab_array);
		private ScrollTabHolder mListener;
		/**
		 * Scroll holders keyed by page position. onPageSelected reads them, and entries appear
		 * only once a page has been created.
		 */
		private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;

		public PagerAdapter(FragmentManager fm) {
			super(fm);
			mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
		}

		public void setTabHolderScrollingContent(ScrollTabHolder listener) {
			mListener = listener;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment instead of creating one, and records it as that
			// position's holder.
			ScrollTabHolderFragment fragment = list_fragment.get(position);
			mScrollTabHolders.put(position, fragment);
			if (mListener != null) {
				fragment.setScrollTabHolder(mListener);
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After a re-creation the manager hands back the page's restored fragment without
			// calling getItem, so the fragment actually shown is recorded here.
			ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) super.instantiateItem(container, position);
			list_fragment.set(position, fragment);
			mScrollTabHolders.put(position, fragment);
			fragment.setScrollTabHolder(mListener);
			return fragment;
		}

		public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
			return mScrollTabHolders;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_detail);
		activity = this;
		// Application context, used for toasts, image loading and sharing.
		context  = getApplicationContext();
		
		schoolname = getIntent().getStringExtra(SCHOOLNAME);
		username = getIntent().getStringExtra(USERNAME);
		initView();
		initViewPager();
		initData();
		// Registers this screen with the application-wide activity list.
		TrainApplication.getInstance().addActivity(activity); 
	}
	
	public static void startAction(Activity activity,String schoolname,String username){
		Intent intent = new Intent();
		intent.putExtra(SCHOOLNAME, schoolname);
		intent.putExtra(USERNAME, username);
		IntentUtil.start_activity_Left(activity,SchoolDetailActivity.class, intent);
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
		finish();
	}
	
	private RequestCallBack<String> callBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// A ret of 0 means success. Any other code shows the server's msg as a toast and
			// leaves the screen's data unchanged.
			SchoolInfo schoolinfo = GsonUtil.jsonToBean(responseInfo.result, SchoolInfo.class);
			switch (schoolinfo.getRet()) {
			case 0:
				SchoolInfo.list list = schoolinfo.getList();
				schoolEntity = list.getSchoolInfo();
				BitmapUtilsManage.getInstance(context).display(image_head,
						schoolEntity.getLogo());
				((SchoolIntroFragment)list_fragment.get(0)).setData(schoolEntity);
				break;

			default:
				ToastUtil.showMessage(context, schoolinfo.getMsg());
				break;
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			// Network failures only show a toast, so the buttons keep checking the empty entity.
			ToastUtil.showMessage(context, R.string.net_not_good_text);
		}
	};
	
	/**
	 * 获取学校详情
	 * 
	 * @param username
	 */
	private void getSchoolDetailsData(String username) {
		// The request is keyed by the school's username. Its result arrives in callBack on success
		// or failure.
		RequestParams params = RequestParamsUtil.getSchoolDetailsParams(username);
		HttpUtilsManager.getInstance().doPost("http://m.training.example/Api/schoolInfos", params, callBack);
	}

}
