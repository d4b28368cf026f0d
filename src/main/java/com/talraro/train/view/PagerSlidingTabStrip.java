/*
 * A horizontally scrolling strip of text tabs bound to a ViewPager: one TextView per page title,
 * an indicator bar under the current tab and a thin underline across the strip. setViewPager
 * registers PageListener on the pager and builds the tabs. The pager's scroll callbacks then set
 * currentPosition and currentPositionOffset, which onDraw uses to slide the indicator between two
 * tabs and scrollToChild uses to keep the current tab in view. A tab click goes back to the pager,
 * and each pager callback is forwarded to delegatePageListener after the strip has updated itself.
 */
package com.talraro.train.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talraro.train.R;

/**
 * ViewPager的滑动标签栏：每页一个标签，当前页标签下有指示条，点击标签切换页面
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Holds the tabs in page order, so child i is the tab of page i; scrollToChild, onDraw and
	 * updateTabStyles all rely on that.
	 */
	private LinearLayout tabsContainer;
	private LinearLayout.LayoutParams defaultTabLayoutParams;
	private LinearLayout.LayoutParams expandedTabLayoutParams;

	private final PageListener pageListener = new PageListener();
	/** 外部设置的页面监听，由标签栏转发 */
	private ViewPager.OnPageChangeListener delegatePageListener;

	private ViewPager pager;
	private int tabCount;
	/** 当前页及滑动偏移(0..1)，用于画指示条 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	/**
	 * The last x passed to scrollTo, so repeated callbacks with the same target do not scroll
	 * again.
	 */
	private int lastScrollX = 0;

	private Paint rectPaint;

	private int indicatorColor;
	private int underlineColor;
	private int indicatorHeight;
	private int underlineHeight;
	private int tabPadding;
	private int scrollOffset;
	private boolean shouldExpand;
	private int tabTextSize;
	private int tabTextColor;
	private int selectedTabTextColor;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fill viewport stretches the container to the strip's width when the tabs are narrower,
		// so expanded tabs can share the whole width. setWillNotDraw(false) is needed because a
		// ViewGroup skips onDraw by default, and the indicator is drawn there.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Defaults, each of which the layout can override through its psts attribute.
		indicatorColor = getResources().getColor(R.color.main_color);
		underlineColor = 0x1A000000;
		indicatorHeight = dp(3);
		underlineHeight = dp(1);
		tabPadding = dp(12);
		scrollOffset = dp(52);
		shouldExpand = false;
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		tabTextColor = getResources().getColor(R.color.black_text_color);
		// This takes the default indicator colour before the layout's attributes are read, so a
		// layout indicator colour alone does not change the selected text colour.
		selectedTabTextColor = indicatorColor;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
		selectedTabTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_selectedTabTextColor, selectedTabTextColor);
		a.recycle();

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Expanded tabs have width 0 and weight 1, so they split the container's width equally;
		// default tabs wrap their titles.
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * 绑定ViewPager，并按其适配器的页面标题建立标签。The pager must already have its adapter.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// addOnPageChangeListener adds to the pager's listeners rather than replacing them; a
		// caller's own listener goes through setOnPageChangeListener and is called from
		// PageListener.
		pager.addOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	/**
	 * 页面变化监听；可在setViewPager之前设置
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/**
	 * 标签字体大小，单位px
	 */
	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	/**
	 * 按适配器当前的页面标题重建全部标签
	 */
	public void notifyDataSetChanged() {
		// Each call drops the old tabs with their click listeners and builds new ones from the
		// adapter's current titles.
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			addTab(i, pager.getAdapter().getPageTitle(i));
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
		// The tabs have no positions until they are laid out, so the scroll waits for the layout.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself at once, so the scroll runs after the first layout
				// only, not after every later one.
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				currentPosition = pager.getCurrentItem();
				scrollToChild(currentPosition, 0);
			}
		});
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tab captures its own position; the pager's resulting onPageSelected
				// restyles the tabs.
				pager.setCurrentItem(position);
			}
		});
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			// The selected colour follows pager.getCurrentItem(), not currentPosition, so during a
			// drag the colour changes only once the page is selected.
			tab.setTextColor(pager != null && i == pager.getCurrentItem() ? selectedTabTextColor : tabTextColor);
		}
	}

	/**
	 * 滚动标签栏，使当前标签留在离左边scrollOffset处
	 */
	private void scrollToChild(int position, int offset) {
		// Does nothing before the tabs are built or for a page past the last tab.
		if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		// offset is the drag in pixels of the current tab's width; e.g. halfway from a 200px tab
		// at left 400 gives 400 + 100 = 500, then minus scrollOffset.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// The first tab at rest is not shifted by scrollOffset, so the strip rests at its start.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn in the layout editor, without tabs, or while currentPosition points
		// past the last tab.
		if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		final int height = getHeight();

		// 指示条：在当前标签下，滑动时向下一个标签插值
		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// A linear blend of the two tabs' edges: offset 0.25 from a tab at 0..100 towards one
			// at 100..250 gives left 25 and right 137.5.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		// 底线：整条宽度
		rectPaint.setColor(underlineColor);
		// The container's width spans the whole scrollable content, so the underline runs under
		// every tab, not only the visible ones.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// positionOffset times the current tab's width turns the page fraction into the pixel
			// offset that scrollToChild expects.
			if (position < tabsContainer.getChildCount()) {
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When scrolling stops, the strip snaps so that the selected tab rests at
				// scrollOffset, with no drag offset left over.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// The indicator follows onPageScrolled; only the tab colours change here.
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}
