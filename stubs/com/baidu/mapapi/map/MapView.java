// Stand-in for the Baidu map SDK's MapView: draws no map; shows each marker as a tappable icon, in rows.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** No zoom controls are drawn. */
	public void showZoomControls(boolean show) {
	}

	/** Nothing is rendered, so the lifecycle calls have nothing to do. */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/** Adds an icon view for the marker; a tap on it goes to the map's marker click listener. */
	void showMarker(final Marker marker) {
		ImageView view = new ImageView(getContext());
		marker.getIcon().applyTo(view);
		view.setContentDescription(marker.title);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.onMarkerTapped(marker);
			}
		});
		marker.view = view;
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	void hideMarker(Marker marker) {
		removeView(marker.view);
		marker.view = null;
	}

	/**
	 * Lays the children out left to right, starting a new row when one does not fit, so that
	 * every marker can be seen and tapped.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int maxRight = right - left - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x + w > maxRight && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
