package com.talraro.train.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talraro.train.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * It has exactly one header view, the pull head, so item click positions are one ahead of the
 * data index. The load-more footer is added before any adapter and is not an item.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉状态 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与头部移动距离之比 */
	private static final int RATIO = 2;

	private LinearLayout headView;
	private ImageView head_arrowImageView;
	private ProgressBar head_progressBar;
	private TextView head_tipsTextView;
	private TextView head_lastUpdatedTextView;
	private int headHeight;

	private View footView;
	private ProgressBar pull_to_refresh_progress;
	private TextView load_more;

	private int state = DONE;
	/** 是否已记下本次下拉的起点 */
	private boolean isRecored = false;
	private int startY;

	private boolean canRefresh = true;
	private boolean canLoadMore = false;
	private boolean autoLoadMore = true;
	private boolean isLoadingMore = false;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		headView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_head, this, false);
		head_arrowImageView = headView.findViewById(R.id.head_arrowImageView);
		head_progressBar = headView.findViewById(R.id.head_progressBar);
		head_tipsTextView = headView.findViewById(R.id.head_tipsTextView);
		head_lastUpdatedTextView = headView.findViewById(R.id.head_lastUpdatedTextView);
		// The time line stays in the layout (empty until the first refresh ends), so the head
		// keeps the height measured here.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		// The head is hidden above the list by a negative top padding of its own height.
		headView.setPadding(0, -headHeight, 0, 0);
		// Not selectable, so a tap on it never reaches the item click listener.
		addHeaderView(headView, null, false);

		footView = inflater.inflate(R.layout.pull_to_refresh_load_more, this, false);
		pull_to_refresh_progress = footView.findViewById(R.id.pull_to_refresh_progress);
		load_more = footView.findViewById(R.id.load_more);
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击加载更多 (only when it is not automatic)
				if (!autoLoadMore) {
					startLoadMore();
				}
			}
		});
		addFooterView(footView, null, false);

		super.setOnScrollListener(this);
		changeHeaderViewByState();
		changeFooterViewByState();
	}

	/**
	 * Measures a view that has no parent yet, so its height is known before the first layout.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		if (p.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.mRefreshListener = refreshListener;
	}

	public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
		this.mLoadMoreListener = loadMoreListener;
	}

	/** 是否可以下拉刷新 */
	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	/** 是否还有更多数据可以加载 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		changeFooterViewByState();
	}

	/** true：滚动到最后一行时自动加载；false：点击底部加载 */
	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
		changeFooterViewByState();
	}

	/**
	 * 手动刷新：显示正在刷新的头部并回调onRefresh。It calls onRefresh even when a refresh is
	 * already showing, because callers use it to reload with new filters.
	 */
	public void pull2RefreshManually() {
		state = REFRESHING;
		isRecored = false;
		changeHeaderViewByState();
		setSelection(0);
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	/** 刷新完成：收起头部 */
	public void onRefreshComplete() {
		// Callers also call this after a load-more, which is no refresh and keeps the old time.
		if (state == REFRESHING) {
			head_lastUpdatedTextView.setText(getResources().getString(R.string.p2refresh_refresh_lasttime,
					new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date())));
		}
		state = DONE;
		changeHeaderViewByState();
	}

	/** 加载更多完成：底部回到可加载或隐藏 */
	public void onLoadMoreComplete() {
		isLoadingMore = false;
		changeFooterViewByState();
	}

	private void startLoadMore() {
		if (!canLoadMore || isLoadingMore || state == REFRESHING || mLoadMoreListener == null) {
			return;
		}
		isLoadingMore = true;
		changeFooterViewByState();
		mLoadMoreListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canRefresh && !isLoadingMore) {
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (getFirstVisiblePosition() == 0) {
					isRecored = true;
					startY = y;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A row may have taken the down event, so the start can also be recorded here.
				if (!isRecored && getFirstVisiblePosition() == 0) {
					isRecored = true;
					startY = y;
				}
				if (isRecored && state != REFRESHING) {
					int offset = (y - startY) / RATIO;
					if (state == DONE && offset > 0) {
						state = PULL_TO_REFRESH;
						changeHeaderViewByState();
					}
					if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
						// Pulled past the head height: releasing refreshes.
						int newState = offset >= headHeight ? RELEASE_TO_REFRESH : (offset > 0 ? PULL_TO_REFRESH : DONE);
						if (newState != state) {
							state = newState;
							changeHeaderViewByState();
						}
						if (state != DONE) {
							setSelection(0);
							headView.setPadding(0, offset - headHeight, 0, 0);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == PULL_TO_REFRESH) {
					state = DONE;
					changeHeaderViewByState();
				} else if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					changeHeaderViewByState();
					if (mRefreshListener != null) {
						mRefreshListener.onRefresh();
					}
				}
				isRecored = false;
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/** 按下拉状态更新头部 */
	private void changeHeaderViewByState() {
		switch (state) {
		case PULL_TO_REFRESH:
			head_progressBar.setVisibility(View.GONE);
			head_arrowImageView.setVisibility(View.VISIBLE);
			head_arrowImageView.setRotation(0);
			head_tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
			break;
		case RELEASE_TO_REFRESH:
			head_progressBar.setVisibility(View.GONE);
			head_arrowImageView.setVisibility(View.VISIBLE);
			// The arrow turns round to say that letting go now refreshes.
			head_arrowImageView.setRotation(180);
			head_tipsTextView.setText(R.string.p2refresh_release_refresh);
			break;
		case REFRESHING:
			headView.setPadding(0, 0, 0, 0);
			head_progressBar.setVisibility(View.VISIBLE);
			head_arrowImageView.setVisibility(View.GONE);
			head_tipsTextView.setText(R.string.p2refresh_doing_head_refresh);
			break;
		case DONE:
		default:
			headView.setPadding(0, -headHeight, 0, 0);
			head_progressBar.setVisibility(View.GONE);
			head_arrowImageView.setVisibility(View.VISIBLE);
			head_arrowImageView.setRotation(0);
			head_tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
			break;
		}
	}

	/**
	 * 更新底部：加载中显示进度；还能加载时显示提示；不能加载时隐藏。The footer root has no size of its
	 * own, so hiding both children collapses it.
	 */
	private void changeFooterViewByState() {
		if (isLoadingMore) {
			pull_to_refresh_progress.setVisibility(View.VISIBLE);
			load_more.setVisibility(View.VISIBLE);
			load_more.setText(R.string.p2refresh_doing_end_refresh);
		} else if (canLoadMore) {
			pull_to_refresh_progress.setVisibility(View.GONE);
			load_more.setVisibility(View.VISIBLE);
			load_more.setText(autoLoadMore ? R.string.p2refresh_head_load_more : R.string.p2refresh_end_click_load_more);
		} else {
			pull_to_refresh_progress.setVisibility(View.GONE);
			load_more.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last data row is in sight: load the next page once, if there are data rows at all.
		int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
		if (autoLoadMore && dataCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount()) {
			startLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
