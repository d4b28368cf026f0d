package com.talraro.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.talraro.train.R;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseFragmentActivity;
import com.talraro.train.fragment.FindCourseFragment;
import com.talraro.train.fragment.HotFragment;
import com.talraro.train.fragment.MoreFragment;

/**
 * 主页：底部三个标签（热点、找课、更多）切换对应的Fragment
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

	/** 三个Fragment的tag，与底部按钮顺序一致 */
	private static final String[] TAGS = { "hot", "find", "more" };

	private RadioGroup rg_tab;
	private Fragment[] fragments = new Fragment[TAGS.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		TrainApplication.getInstance().addActivity(this);
	}

	private void initView() {
		rg_tab = get(R.id.rg_tab);

		// Each fragment is added once and then only shown or hidden. After a re-creation the
		// manager already holds them, so they are found by tag instead of added again.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < TAGS.length; i++) {
			fragments[i] = fm.findFragmentByTag(TAGS[i]);
			if (fragments[i] == null) {
				fragments[i] = newFragment(i);
				ft.add(R.id.framelayout_main, fragments[i], TAGS[i]);
			}
		}
		ft.commit();

		// 默认显示热点. The buttons have no ids in the layout; the group gives them ids when they
		// are added, so the first one is checked here rather than in the layout.
		rg_tab.check(rg_tab.getChildAt(0).getId());
		rg_tab.setOnCheckedChangeListener(this);
		showFragment(0);
	}

	private Fragment newFragment(int index) {
		switch (index) {
		case 0:
			return new HotFragment();
		case 1:
			return new FindCourseFragment();
		default:
			return new MoreFragment();
		}
	}

	/**
	 * 按钮在RadioGroup中的序号
	 */
	private int tabIndex(int checkedId) {
		return rg_tab.indexOfChild(rg_tab.findViewById(checkedId));
	}

	private void showFragment(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				ft.show(fragments[i]);
			} else {
				ft.hide(fragments[i]);
			}
		}
		ft.commit();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		showFragment(tabIndex(checkedId));
	}
}
