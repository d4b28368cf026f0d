/*
 * Shows one course's details: a header image that collapses as the user scrolls, above a tab strip
 * and a pager of three fragments, with top and bottom bars for back, share, phone, chat and
 * free-trial actions. onCreate builds the views, then the pager and its fragment list, then reads
 * the header sizes and posts a request for the course detail. Each fragment reports its list
 * scrolling back through onScroll, which slides the header up to a fixed limit, and switching tabs
 * hands the new page the header's visible height through adjustScroll. A successful reply is
 * passed to the three fragments held in list_fragment, and the phone and chat buttons use it from
 * then on.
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
import com.talraro.train.entity.CourseDetailInfo;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.fragment.CourseIntroFragment;
import com.talraro.train.fragment.CourseOpenInfoFragment;
import com.talraro.train.fragment.CourseSimilarFragment;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.BitmapUtilsManage;
import com.talraro.train.util.GsonUtil;
import com.talraro.train.util.IntentUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.StringUtil;
import com.talraro.train.util.ToastUtil;
import com.talraro.train.util.ViewHelper;
import com.talraro.train.view.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 课程详情
 * 
 */
public class CourseDetailActivity extends BaseFragmentActivity implements ScrollTabHolder,
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private View framelayout_header;

	private ViewPager viewpager;
	private ImageView image_head;
	private PagerSlidingTabStrip pagerSlidingTabStrip;
	private PagerAdapter mPagerAdapter;
	private ImageView image_menu_left, image_menu_right;

	private RelativeLayout layout_bottom_menu;
	private ImageView image_menu_consult_phone, image_menu_consult_chart;
	private TextView text_menu_course_free_trial, text_menu_title;
	private RelativeLayout layout_top_menu;

	private Activity activity;
	private Context context;

	/**
	 * mHeaderHeight is the full header height used by getScrollY; mMinHeaderTranslation is the
	 * negative of the minimum header height and is the farthest the header may move up. Both are
	 * set in initData.
	 */
	private int mHeaderHeight, mMinHeaderHeight, mMinHeaderTranslation;

	private String TAG = "CourseDetailActivity";

	public static String COURSEENTITY = "CourseEntity";
	/**
	 * The course passed in through the intent; its id drives the detail request, and its title and
	 * picture fill the header before the reply arrives.
	 */
	private CourseEntity ce;
	// 课程详情
	private CourseDetailInfo.CourseDetail mCourseDetail;
	/**
	 * Pages in tab order: introduction, open info, similar. The request callback casts entries 0,
	 * 1 and 2 to exactly these types.
	 */
	private ArrayList<ScrollTabHolderFragment> list_fragment = new ArrayList<ScrollTabHolderFragment>();

	public static void startAction(Activity activity, CourseEntity ce) {
		Intent intent = new Intent();
		intent.putExtra(COURSEENTITY, ce);
		IntentUtil.start_activity_Left(activity, CourseDetailActivity.class, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		activity = this;
		context = getApplicationContext();
		ce = (CourseEntity) getIntent().getSerializableExtra(COURSEENTITY);

		// The order matters: initViewPager needs the views found by initView, and the request
		// started in initData writes into the fragment list that initViewPager fills.
		initView();
		initViewPager();
		initData();
		TrainApplication.getInstance().addActivity(activity);
	}

	private void initView() {
		// 顶部栏
		layout_top_menu = get(R.id.layout_top_menu);
		text_menu_title = get(R.id.text_menu_title);
		image_menu_left = get(R.id.image_menu_left);
		image_menu_right = get(R.id.image_menu_right);
		image_menu_left.setImageResource(R.drawable.img_menu_back);
		image_menu_right.setImageResource(R.drawable.img_menu_share);

		framelayout_header = get(R.id.framelayout_header);
		viewpager = get(R.id.viewpager);
		image_head = get(R.id.image_head);
		pagerSlidingTabStrip = get(R.id.pagerSlidingTabStrip);
		pagerSlidingTabStrip.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.hotfragemnt_PagerSlidingTabStrip_text_size));

		// 底部栏
		layout_bottom_menu = get(R.id.layout_bottom_menu);
		image_menu_consult_phone = get(R.id.image_menu_consult_phone);
		image_menu_consult_chart = get(R.id.image_menu_consult_chart);
		text_menu_course_free_trial = get(R.id.text_menu_course_free_trial);

		// 顶部栏点击事件
		image_menu_left.setOnClickListener(this);
		image_menu_right.setOnClickListener(this);

		image_menu_consult_phone.setOnClickListener(this);
		image_menu_consult_chart.setOnClickListener(this);
		text_menu_course_free_trial.setOnClickListener(this);
	}

	/** 初始化ViewPager **/
	private void initViewPager() {
		mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
		// The adapter gets this activity as the scroll listener before any page exists, so each
		// fragment it hands out reports its scrolling back here.
		mPagerAdapter.setTabHolderScrollingContent(this);
		// With three tabs, a limit of 3 keeps every fragment alive. instantiateItem then runs
		// once for each position, so mScrollTabHolders ends up holding all of them.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setAdapter(mPagerAdapter);
		pagerSlidingTabStrip.setViewPager(viewpager);
		pagerSlidingTabStrip.setOnPageChangeListener(this);
		ScrollTabHolderFragment fragment1 = (ScrollTabHolderFragment) CourseIntroFragment.newInstance(0);
		ScrollTabHolderFragment fragment2 = (ScrollTabHolderFragment) CourseOpenInfoFragment.newInstance(1);
		ScrollTabHolderFragment fragment3 = (ScrollTabHolderFragment) CourseSimilarFragment.newInstance(2);
		// Filled after setAdapter, which works because the pager first asks getItem for pages when
		// it lays out, after onCreate returns.
		list_fragment.add(fragment1);
		list_fragment.add(fragment2);
		list_fragment.add(fragment3);
	}

	private void initData() {
		text_menu_title.setText(ce.getCourse());
		BitmapUtilsManage.getInstance(context).display(image_head, ce.getCoursepic());
		mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.course_detail_activity_header_min_height);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.course_detail_activity_header_height);
		// Negated so onScroll can compare it with -scrollY; with a minimum header of 100 px the
		// header stops at a translation of -100.
		mMinHeaderTranslation = -mMinHeaderHeight;

		getCourseDetailsData(ce.getCourseid());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 底部栏
		case R.id.image_menu_consult_phone:
			// Both consult actions do nothing until the detail request has succeeded and set
			// mCourseDetail, or when the returned number or id is empty.
			if (mCourseDetail != null) {
				if (!StringUtil.isEmpty(mCourseDetail.getTelFile())) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + mCourseDetail.getTelFile())));
				}
			}

			break;
		case R.id.image_menu_consult_chart:
			if (mCourseDetail != null) {
				if (!StringUtil.isEmpty(mCourseDetail.getQqFile())) {
					// The chat link uses a custom scheme; if no installed app handles it,
					// startActivity throws ActivityNotFoundException and a toast is shown instead.
					try {
						String url = String
								.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1", mCourseDetail.getQqFile());
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						ToastUtil.showMessage(context, R.string.not_have_qq);
					}
				}
			}
			break;
		case R.id.text_menu_course_free_trial:
			if (ce != null) {
				FreeTrialActivity.startAction(activity, ce);
			}
			break;
		// 顶部栏
		case R.id.image_menu_left:
			finish();
			break;
		case R.id.image_menu_right:
			// The course link is built from the course id and passed twice on its own and once
			// appended to the share text; the course picture is the last argument.
			OneKeyShareUtil.showShare(context, getString(R.string.share_course_title), getString(
					R.string.share_course_url, ce.getCourseid()),
					getString(R.string.share_course_text, ce.getCourse())
							+ getString(R.string.share_course_url, ce.getCourseid()), getString(
							R.string.share_course_url, ce.getCourseid()), ce.getCoursepic());
			break;

		default:
			break;
		}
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
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
		// Looked up by page position. A re-created screen restores its page before the first
		// layout has put any holder, and then there is no list to line up yet.
		ScrollTabHolder currentHolder = scrollTabHolders.get(position);
		if (currentHolder != null) {
			// Passes the header's bottom edge, its height plus its zero or negative translation: a
			// 300 px header moved up 100 px gives 200.
			currentHolder.adjustScroll((int) (framelayout_header.getHeight() + ViewHelper
					.getTranslationY(framelayout_header)));
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
	}

	@Override
	public void onScroll(AbsListView view, int pagePosition) {
		// Only the page on screen moves the header, so scrolling on off-screen pages leaves it
		// alone.
		if (viewpager.getCurrentItem() == pagePosition) {
			int scrollY = getScrollY(view);
			// Clamped so the header follows the list up only by the minimum header height: with a
			// 100 px limit, scrollY 40 gives -40, scrollY 250 gives -100, and a list at the top
			// gives 0.
			ViewHelper.setTranslationY(framelayout_header, Math.max(-scrollY, mMinHeaderTranslation));
		}
	}

	/**
	 * Estimates the list's scroll distance from its first visible child, taking every row to have
	 * that child's height and adding mHeaderHeight once row 0 is off screen. Example: first
	 * visible row 2, its top at -10, rows of 80 px and a 300 px header give 10 + 160 + 300 = 470.
	 * A list with no children reports 0.
	 */
	public int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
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

	@Override
	public void onBackPressed() {
		finish();
	}

	// 课程详情
	public class PagerAdapter extends FragmentPagerAdapter {
		/**
		 * The title array's length is the page count, so it must not exceed the three fragments in
		 * list_fragment, which getItem indexes by position.
		 */
		private final String TITLES[] = getResources().getStringArray(R.array.course_detail_tab_array);
		private ScrollTabHolder mListener;
		/**
		 * Position-to-fragment map read by onPageSelected; getItem and instantiateItem both fill
		 * it.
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
			// Set again even if getItem ran, because a restored fragment has not yet been given a
			// listener by this activity instance.
			fragment.setScrollTabHolder(mListener);
			return fragment;
		}

		public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
			return mScrollTabHolders;
		}

	}

	private RequestCallBack<String> callBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtil.i(TAG, "responseInfo.result" + responseInfo.result);
			if (StringUtil.isEmpty(responseInfo.result)) {
				ToastUtil.showMessage(context, R.string.not_have_course_info_text);
			} else {

				CourseDetailInfo mCourseDetailInfo = GsonUtil.jsonToBean(responseInfo.result, CourseDetailInfo.class);
				switch (mCourseDetailInfo.getRet()) {
				case 0:
					// Kept in a field because the phone and chat buttons read it later.
					mCourseDetail = mCourseDetailInfo.getList();
					CourseEntity mCourseEntity = mCourseDetail.getCourseInfo();
					// Copies the school id, user name and abbreviation from the entity the screen
					// was opened with onto the fetched course info before the fragments see it.
					mCourseEntity.setSchoolid(ce.getSchoolid());
					mCourseEntity.setUsername(ce.getUsername());
					mCourseEntity.setAbbreviation(ce.getAbbreviation());
					mCourseDetail.setCourseInfo(mCourseEntity);
					((CourseIntroFragment) list_fragment.get(0)).setData(mCourseDetail);
					((CourseOpenInfoFragment) list_fragment.get(1)).setData(mCourseDetail);
					((CourseSimilarFragment) list_fragment.get(2)).setData(mCourseDetail);
					break;
				default:
					ToastUtil.showMessage(context, mCourseDetailInfo.getMsg());
					break;
				}
			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// A failed request leaves mCourseDetail unset, so the consult buttons keep doing
			// nothing.
			LogUtil.i(TAG, "error" + msg);
			ToastUtil.showMessage(context, R.string.net_not_good_text);
		}
	};
	/**
	 * 获取课程详情
	 * 
	 * @param courseId
	 */
	private void getCourseDetailsData(String courseId) {
		RequestParams params = RequestParamsUtil.getCourseDetailParams(courseId);
		HttpUtilsManager.getInstance().doPost("http://m.courses.example/Api/courseDetail", params, callBack);
	}

}
