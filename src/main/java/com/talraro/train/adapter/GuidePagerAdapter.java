/*
 * Pages through a fixed list of ready-made views, with each view serving as its own page key, so
 * isViewFromObject compares by identity. instantiateItem adds the page's view to the pager, and
 * destroyItem removes it again.
 */
package com.talraro.train.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 引导页适配器，每页一个现成的View
 */
public class GuidePagerAdapter extends PagerAdapter {

	private ArrayList<View> pages;

	public GuidePagerAdapter(ArrayList<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return (pages == null ? 0 : pages.size());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		// addView needs the view to have no parent; destroyItem removes it, so the same view can
		// be added again later.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
