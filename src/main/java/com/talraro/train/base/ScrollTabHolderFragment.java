/*
 * Abstract fragment that is itself a ScrollTabHolder and keeps another holder, set through
 * setScrollTabHolder, for subclasses to notify. onScroll does nothing by default, leaving
 * subclasses to implement only adjustScroll.
 */
package com.talraro.train.base;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder{

    protected ScrollTabHolder mScrollTabHolder;

    protected boolean isVisible;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder){
        mScrollTabHolder = scrollTabHolder;
    }

    @Override
    public void onScroll(AbsListView view, int pagePosition) {}
}
