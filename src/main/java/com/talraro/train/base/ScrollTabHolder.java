/*
 * Declares two callbacks: one taking a scroll height, and one reporting a list view scroll
 * together with its page position.
 */
package com.talraro.train.base;

import android.widget.AbsListView;

public interface ScrollTabHolder {
    public void adjustScroll(int scrollHeight);
    public void onScroll(AbsListView view, int pagePosition);
}
