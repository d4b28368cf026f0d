package com.talraro.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talraro.train.entity.CourseEntity;
import com.talraro.train.util.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the detail, free-trial, teacher and campus tests. */
final class DetailScreens {
	private DetailScreens() {
	}

	/** A screen to start others from, as the screen before would. */
	static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Course 1001 of school hengxin, as the hot list hands it on. */
	static CourseEntity course1001() {
		CourseEntity ce = new CourseEntity();
		ce.setCourseid("1001");
		ce.setCourse("会计从业资格周末精品班");
		ce.setSchoolid("1");
		ce.setUsername("hengxin");
		ce.setAbbreviation("恒信会计");
		ce.setVip("1");
		return ce;
	}

	/** The screen that the intent opens, once its first tab is filled, re-created on its last tab as after a rotation. */
	static <T extends Activity> T recreated(Class<T> cls, Intent intent) throws Exception {
		ActivityController<T> screen = AppTestSupport.held(() -> Robolectric.buildActivity(cls, intent).setup());
		AppTestSupport.waitFor(() -> count(tab(screen.get(), 0)) > 0);
		((ViewPager) screen.get().findViewById(R.id.viewpager)).setCurrentItem(2);
		AppTestSupport.held(screen::recreate);
		return screen.get();
	}

	/** Stores 深圳 as the chosen city, as city selection does. */
	static void chooseCity() {
		SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.SELECT_CITY_NAME, "深圳");
		SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.SELECT_CITY_ID, "31");
		SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.SELECT_CITY_EN, "sz");
	}

	/** The list of the detail screen's tab p (0 to 2). */
	static ListView tab(Activity a, int p) {
		List<ListView> lists = new ArrayList<ListView>();
		collect(a.findViewById(R.id.viewpager), lists);
		return lists.get(p);
	}

	private static void collect(View v, List<ListView> out) {
		if (v.getId() == R.id.listView) {
			out.add((ListView) v);
		} else if (v instanceof ViewGroup && !(v instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The list's own adapter (without header and footers), or null before one is set. */
	static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static int count(ListView list) {
		return rows(list) == null ? 0 : rows(list).getCount();
	}

	/** Row i as the list draws it; its buttons carry their listeners. */
	static View row(ListView list, int i) {
		return rows(list).getView(i, null, list);
	}

	/** The list's first footer (the school tabs' "load more"). */
	static View footer(ListView list) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		return a.getView(a.getHeadersCount() + a.getWrappedAdapter().getCount(), null, list);
	}
}
