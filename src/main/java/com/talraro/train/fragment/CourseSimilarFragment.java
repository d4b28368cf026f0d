/*
 * Shows the courses recommended alongside one course as a list page inside a tabbed screen whose
 * header scrolls with the list. setData turns each recommendation map into a CourseEntity, binds a
 * CourseAdapter, then may add a footer so the list can scroll far enough under the shared header.
 * A tap on a row opens course detail, and a tap on a row's school name or free-trial text opens
 * school detail or the free-trial page. Scroll events go to mScrollTabHolder together with this
 * page's position, and adjustScroll lets the holder push the header's offset back into the list.
 * setData uses mListView and context, so it must run after onAttach and onCreateView.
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

import com.talraro.train.R;
import com.talraro.train.activity.CourseDetailActivity;
import com.talraro.train.activity.FreeTrialActivity;
import com.talraro.train.activity.SchoolDetailActivity;
import com.talraro.train.adapter.CourseAdapter;
import com.talraro.train.base.ScrollTabHolderFragment;
import com.talraro.train.entity.CourseDetailInfo;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.util.LogUtil;
import com.talraro.train.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseSimilarFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = "SimilarCourseFragment";

    /**
     * Arguments key for the page index; newInstance stores it and initData reads it back.
     */
    private static final String ARG_POSITION = "position";

    private CourseAdapter adapter;

    private List<CourseEntity> mListItems = new ArrayList<>();

    private ListView mListView;
    /**
     * Page index passed to mScrollTabHolder.onScroll so the holder can tell which page scrolled.
     */
    private int mPosition;
    private Activity activity;
    private Context context;
    private CourseDetailInfo.CourseDetail mCourseDetail;

    /**
     * Window height minus both menu heights minus the measured list height; negative when the rows
     * are taller than that space.
     */
    private int mMinListViewHeight;

    /**
     * The position goes into the arguments Bundle rather than a field, so a fragment rebuilt from
     * saved state still has it.
     */
    public static Fragment newInstance(int position) {
        CourseSimilarFragment f = new CourseSimilarFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        // The application context is what CourseAdapter receives in setData.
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
        initView(v, inflater);
        initData();
        return v;
    }

    private void initView(View view, LayoutInflater inflater) {
        mListView = view.findViewById(R.id.listView);
        // placeholder header view
        View placeHolderView = inflater.inflate(R.layout.view_course_header_placeholder, mListView, false);
        // The header is added before any adapter is set, and it takes list position 0, which
        // onItemClick and adjustScroll both rely on.
        mListView.addHeaderView(placeHolderView);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        mPosition = getArguments().getInt(ARG_POSITION);
    }

    /**
     * Rows are appended to mListItems and never cleared, so a second call keeps the first call's
     * rows, adds the new ones again and may add a second footer.
     */
    public void setData(CourseDetailInfo.CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
        CourseEntity mCourseEntity = courseDetail.getCourseInfo();
        ArrayList<HashMap<String, String>> courseRecommendList = courseDetail.getCourseRecommendList();
        for (int i = 0; i < courseRecommendList.size(); i++) {
            HashMap<String, String> map = courseRecommendList.get(i);
            CourseEntity ce = new CourseEntity();
            // School id, username and abbreviation come from the course being viewed; only id,
            // picture, name, score and price come from each recommendation map.
            ce.setSchoolid(mCourseEntity.getSchoolid());
            ce.setUsername(mCourseEntity.getUsername());
            ce.setAbbreviation(mCourseEntity.getAbbreviation());
            ce.setCourseid(map.get("id"));
            ce.setCoursepic(map.get("coursepic"));
            ce.setCourse(map.get("course"));
            // A missing or blank score counts as 0; a non-numeric one makes parseFloat throw
            // NumberFormatException, stopping the whole list.
            ce.setScore(StringUtil.isEmpty(map.get("score")) ? 0 : Float.parseFloat(map.get("score")));
            ce.setPrice(map.get("price"));
            mListItems.add(ce);
        }
        adapter = new CourseAdapter(context, mListItems);
        adapter.setOnTextViewClickListener(mOnTextViewClickListener);
        mListView.setAdapter(adapter);
        // Runs after setAdapter because the footer height is worked out by measuring the adapter's
        // rows.
        setListViewFooterHeight();
    }



    private CourseAdapter.OnTextViewClickListener mOnTextViewClickListener = new CourseAdapter.OnTextViewClickListener() {
        @Override
        public void onTextViewClick(View v, int position) {
            // The position is used directly as an index into mListItems, with no header offset,
            // unlike onItemClick below.
            CourseEntity courseEntity = mListItems.get(position);
            // 处理点击事件
            switch (v.getId()) {
                case R.id.text_course_school_name:
                    SchoolDetailActivity.startAction(activity, courseEntity.getAbbreviation(), courseEntity.getUsername());
                    break;
                case R.id.text_course_free_trial:
                    FreeTrialActivity.startAction(activity, courseEntity);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder header; the rows start at 1.
        if (position < 1) {
            return;
        }
        // List position 1 is mListItems index 0.
        CourseDetailActivity.startAction(activity, mListItems.get(position - 1));
    }


    /**
     * Worked example, with both menus read from the top_menu_height dimension: a 1920 px window,
     * 150 px menus and 900 px of rows give 1920 − 150 − 150 − 900 = 720. With an 800 px minimum
     * header, |720| < 800, so a footer of 720 + 800 − overage is added. With 2000 px of rows the
     * value is −380, still under 800, so the footer is 420 − overage. Very short or very tall
     * content gives no footer.
     */
    private void setListViewFooterHeight() {
        // getResources() throws when the fragment is not attached, so nothing is measured before
        // then.
        if (isAdded()) {
            Display mDisplay = activity.getWindowManager().getDefaultDisplay();
            int wh = mDisplay.getHeight();
            int top_menu_height = getResources().getDimensionPixelSize(R.dimen.top_menu_height);
            int mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.course_detail_activity_header_min_height);
            int bottom_menu_height = getResources().getDimensionPixelSize(R.dimen.top_menu_height);
            int detail_overage = getResources().getDimensionPixelSize(R.dimen.course_detail_overage);

            // With a header present, the ListView's adapter is the wrapping one, so the
            // placeholder header is measured and counted too.
            int listViewHeight = getTotalHeightofListView(mListView);
            mMinListViewHeight = wh - bottom_menu_height - top_menu_height - listViewHeight;

            if (Math.abs(mMinListViewHeight) < mMinHeaderHeight) {
                View placeHolderView = LayoutInflater.from(activity).inflate(R.layout.view_school_header_placeholder, mListView, false);
                placeHolderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mMinListViewHeight + mMinHeaderHeight - detail_overage));
                placeHolderView.setBackgroundColor(getResources().getColor(R.color.white));
                mListView.addFooterView(placeHolderView, null, false);
            }

        }
    }

    /**
     * Sums each item's height, measured with no size limits, plus one divider between each pair.
     * For example, three 200 px rows with 2 px dividers give 600 + 2 × 2 = 604. A null adapter
     * gives 0, and an empty one gives minus one divider height.
     */
    public int getTotalHeightofListView(ListView listView) {
        int height = 0;
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter != null) {
            int totalHeight = 0;
            for (int index = 0; index < mAdapter.getCount(); index++) {
                // A fresh view is built for each index, with no recycled view, only so that it can
                // be measured.
                View mView = mAdapter.getView(index, null, listView);
                mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
                LogUtil.i("HEIGHT" + index, String.valueOf(totalHeight));
            }
            height = listView.getDividerHeight() * (mAdapter.getCount() - 1) + totalHeight;
        }
        return height;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // keeps the list in step with the shared header's scroll offset
    @Override
    public void adjustScroll(int scrollHeight) {

        // When the holder reports 0 and the list is already past the header, the list keeps its
        // own position, so switching tabs does not jump it back up.
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        // Puts the first real row, position 1, scrollHeight pixels from the top, so that it sits
        // below the header's current height.
        mListView.setSelectionFromTop(1, scrollHeight);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The holder is not set in this class, so it may be null and the event is then dropped.
        if (mScrollTabHolder != null) {
            mScrollTabHolder.onScroll(view, mPosition);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so that analytics times how long the page is visible.
        MobclickAgent.onPageStart("SimilarCourseFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SimilarCourseFragment");
    }
}
