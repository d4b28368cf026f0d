/*
 * Shows one tab's paged list of courses that are fetched from the server into list_courseEntity,
 * which the adapter displays. onCreateView sets up the list with a placeholder header at row 0 and
 * a hidden load-more footer. initData then reads the arguments set by newInstance, resets paging
 * and requests page 1. Each response appends courses and keeps the total, then either advances
 * page and shows the footer or hides it once every course has arrived; tapping the footer requests
 * the next page. Scrolls are forwarded to mScrollTabHolder with this tab's position, and
 * adjustScroll lets the holder line this list up with its shared header.
 */
package com.talraro.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talraro.train.R;
import com.talraro.train.activity.CourseDetailActivity;
import com.talraro.train.activity.FreeTrialActivity;
import com.talraro.train.activity.NewOpenClassActivity;
import com.talraro.train.adapter.SchCourseListAdapter;
import com.talraro.train.base.ScrollTabHolderFragment;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.entity.SchoolCourseInfo;
import com.talraro.train.http.HttpUtilsManager;
import com.talraro.train.http.RequestParamsUtil;
import com.talraro.train.util.GsonUtil;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SchoolCourFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener,SchCourseListAdapter.OnTextViewClickListener{
	private static final String TAG = "SchoolCourFragment";
	/**
	 * Bundle keys that newInstance writes and initData reads back.
	 */
	private static final String ARG_POSITION = "position";
	private static final String USERNAME = "username";
	private static final String SCHOOLNAME = "schoolname";
	private String schoolname;
    private int mPosition;
    private Activity activity;
    private ListView mListView;
    /**
     * Result of setListViewFooterHeight: screen height minus the two menu bars and the list
     * content height; it can be negative.
     */
    private int mMinListViewHeight;
    private SchCourseListAdapter adapter;
    private Context context;
    private View loadMoreView;
	private TextView load_more;
	private ProgressBar pull_to_refresh_progress;
	/**
	 * Course count reported by the server, compared with how many have been loaded so far.
	 */
	private int total;
	private String username;
	
	/**
	 * The same list instance is given to the adapter; callbacks append to it and then call
	 * refreshData.
	 */
	private  List<CourseEntity> list_courseEntity = new ArrayList<CourseEntity>();

    /**
     * Arguments go into the Bundle rather than fields, so initData can read them each time the
     * view is built.
     */
    public static Fragment newInstance(int position,String schoolname,String username) {
    	SchoolCourFragment f = new SchoolCourFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(USERNAME, username);
        b.putString(SCHOOLNAME, schoolname);
        f.setArguments(b);
        return f;
    }
    @Override
    public void onAttach(Activity activity) {
    	this.activity = activity;
    	// The application context is used only for toasts; the activity is kept for inflating and
    	// starting activities.
    	context = activity.getApplicationContext();
    	super.onAttach(activity);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, null);
        initView(v,inflater);
        initData(inflater);
        return v;
    }
    private void initView(View view,LayoutInflater inflater){
    	mListView = view.findViewById(R.id.listView);
    	// This placeholder takes list position 0, which every position-based lookup below has to
    	// skip.
    	View placeHolderView = inflater.inflate(R.layout.view_school_header_placeholder, mListView, false);
      	mListView.addHeaderView(placeHolderView);
     	mListView.setOnScrollListener(this);
     	mListView.setOnItemClickListener(this);
     	addLoadMoreFooterView();
    }
	    @Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
	    	// 位置0是头部占位视图
	    	if (position < 1) {
	    		return;
	    	}
	    	// Subtracts the header row, so position 3 maps to list index 2. The entity is stamped
	    	// with the school name and username before it is passed on.
	    	CourseEntity ce = list_courseEntity.get(position - 1);
	    	ce.setAbbreviation(schoolname);
	    	ce.setUsername(username);
	    	CourseDetailActivity.startAction(activity, ce);
			
		}

	private void initData(LayoutInflater inflater) {
        mPosition = getArguments().getInt(ARG_POSITION);
        username = (String) getArguments().get(USERNAME);
        schoolname = getArguments().getString(SCHOOLNAME);
        // A view made again loads from page 1, so the kept courses are not added twice.
        list_courseEntity.clear();
        page = 1;
        adapter = new SchCourseListAdapter(activity, list_courseEntity);
        adapter.setOnTextViewClickListener(this);
        mListView.setAdapter(adapter);
        // Sends page 1 now; the response arrives later and shows or hides the footer.
        getSchoolCourse(username);
        // Runs before the response, so it measures only the rows present at this moment.
        setListViewFooterHeight();
    }
    
    private View.OnClickListener loadMore = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Disabling the footer blocks a second tap until a callback enables it again, so the
			// same page is not requested twice.
			loadMoreView.setEnabled(false);
			pull_to_refresh_progress.setVisibility(View.VISIBLE);
			load_more.setText(R.string.p2refresh_doing_end_refresh);
			getSchoolCourse(username);
		}
	};

	private void addLoadMoreFooterView() {

		loadMoreView = LayoutInflater.from(activity).inflate(
				R.layout.pull_to_refresh_load_more, mListView, false);
		pull_to_refresh_progress = loadMoreView
				.findViewById(R.id.pull_to_refresh_progress);
		load_more = loadMoreView.findViewById(R.id.load_more);

		load_more.setText(R.string.p2refresh_end_click_load_more);
		// Added as not selectable so that tapping it does not reach onItemClick; it stays hidden
		// until a response shows more courses remain.
		mListView.addFooterView(loadMoreView, null, false);
		loadMoreView.setOnClickListener(loadMore);
		loadMoreView.setVisibility(View.GONE);
	}
    /**
     * Next page to request; it advances only after a successful response that leaves courses still
     * unloaded.
     */
    private int page = 1;
	private RequestCallBack<String> callBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtil.i(TAG, responseInfo.result);
			// Re-enabled first so the footer works again whatever the ret value is.
			loadMoreView.setEnabled(true);
			pull_to_refresh_progress.setVisibility(View.GONE);
			load_more.setText(R.string.p2refresh_end_click_load_more);
			SchoolCourseInfo mSchoolCourseInfo = GsonUtil.jsonToBean(
					responseInfo.result, SchoolCourseInfo.class);
			switch (mSchoolCourseInfo.getRet()) {
			case 0:
				SchoolCourseInfo.SchoolCourseList list = mSchoolCourseInfo
						.getList();
				total = list.getTotal();
				list_courseEntity.addAll(list.getCourseList());
				adapter.refreshData(list_courseEntity);
				// Example: with total 25, a response that brings the list to 10 courses moves page
				// on and shows the footer. Once a later response reaches 25, the footer is hidden
				// and page is left as it is.
				if (list_courseEntity.size() >= total) {
					loadMoreView.setVisibility(View.GONE);
				} else {
					page++;
					loadMoreView.setVisibility(View.VISIBLE);
					pull_to_refresh_progress.setVisibility(View.GONE);
					load_more.setText(R.string.p2refresh_end_click_load_more);
				}
				break;


			default:
				// A nonzero ret shows the server's msg; the list and page stay unchanged.
				ToastUtil.showMessage(context, mSchoolCourseInfo.getMsg());
				break;
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtil.i(TAG, msg);
			// page is not advanced on failure, so tapping the footer again asks for the same page.
			loadMoreView.setEnabled(true);
			pull_to_refresh_progress.setVisibility(View.GONE);
			load_more.setText(R.string.p2refresh_end_click_load_more);
			ToastUtil.showMessage(context, R.string.net_not_good_text);
		}
	};
	
	
    private void setListViewFooterHeight(){
		// Skipped when the fragment is detached, because getResources and the activity would not
		// be usable.
		if(isAdded()){
		Display mDisplay = activity.getWindowManager().getDefaultDisplay();
		int wh = mDisplay.getHeight();
        int top_menu_height = this.getResources().getDimensionPixelSize(R.dimen.top_menu_height);
        int mMinHeaderHeight =this.getResources().getDimensionPixelSize(R.dimen.school_detail_activity_header_min_height);
        // Reads the same top_menu_height dimension as the line above, so the same height is
        // subtracted twice.
        int bottom_menu_height= this.getResources().getDimensionPixelSize(R.dimen.top_menu_height);
        int detail_overage = this.getResources().getDimensionPixelSize(R.dimen.school_detail_overage);
        int  listViewHeight = getTotalHeightofListView(mListView);
        mMinListViewHeight = wh - bottom_menu_height -top_menu_height -listViewHeight ;
		// Pads only when the remaining space lies within the header's minimum height. E.g. screen
		// 1920, bars 144 each and content 1500 give 132; with a minimum of 200 it adds a white
		// footer 132 + 200 - detail_overage high.
		if(Math.abs(mMinListViewHeight) < mMinHeaderHeight ){
			 View placeHolderView = LayoutInflater.from(activity).inflate(R.layout.view_school_header_placeholder, mListView, false);
 	         placeHolderView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,mMinListViewHeight+mMinHeaderHeight - detail_overage));
 	         placeHolderView.setBackgroundColor(getResources().getColor(R.color.white));
		     mListView.addFooterView(placeHolderView, null, false);
		     LogUtil.i(TAG, "已经加在了FOOTERVIEW");
		}
		}
	}
    
    /**
     * Measures every row the adapter reports at its natural size and sums them, then adds dividers
     * between rows. Three rows of 100, 120 and 80 with a divider of 2 give 300 + 2 × 2 = 304; with
     * no adapter it returns 0.
     */
    public int getTotalHeightofListView(ListView listView) {   
        ListAdapter mAdapter = listView.getAdapter();   
        int totalHeight = 0;
        if(mAdapter != null){
        for (int i = 0; i < mAdapter.getCount(); i++) {   
            // Each row view is built fresh and not recycled, only to measure it.
            View mView = mAdapter.getView(i, null, listView);   
            mView.measure(  
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),   
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));   
            totalHeight += mView.getMeasuredHeight();  
            LogUtil.i("HEIGHT"+i, String.valueOf(totalHeight));
        }   
        totalHeight = totalHeight + listView.getDividerHeight() * (mAdapter.getCount() - 1); 
        }
        return totalHeight;   
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
 
    @Override
    public void adjustScroll(int scrollHeight) {

        // Keeps the first course row scrollHeight pixels from the top. A call with 0 is skipped
        // when the list has already scrolled past the header, so that scroll position is kept.
        if (scrollHeight != 0 || mListView.getFirstVisiblePosition() < 1) {
        mListView.setSelectionFromTop(1, scrollHeight);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	if(mScrollTabHolder!=null){
    		// Sends this tab's position with the scroll so the holder can tell which list moved;
    		// nothing is sent before a holder is set.
    		mScrollTabHolder.onScroll(view, mPosition);
    	}
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
	@Override
	public void onTextViewClick(View v, int position) {
		// This position comes from the adapter's click listener and indexes list_courseEntity
		// directly, with no header offset.
		CourseEntity ce =list_courseEntity.get(position);
		 switch (v.getId()) {
			case R.id.text_course_free_trial:
				FreeTrialActivity.startAction(activity, ce);
				break;
			case R.id.txt_new_course:
				// The class list is passed as a JSON string rather than as objects.
				NewOpenClassActivity.startAction(activity, GsonUtil.ObjectToJson(ce.getClassList()));
			break;

		 
		}
	}
	private void getSchoolCourse(String username){
		LogUtil.i(TAG, "获取机构课程数据");
		// Sends the current page field, so the same method serves both the first load and each
		// load-more tap.
		RequestParams params =RequestParamsUtil.getSchoolCourseInfos(page, username);
	    HttpUtilsManager.getInstance().doPost(
	    		"http://m.example/Api/schoolCourse",
				params, callBack);
		
	
	}
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause bracket this tab's visible time under its page
		// name.
		MobclickAgent.onPageStart("SchoolCourFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SchoolCourFragment");
	}
}
