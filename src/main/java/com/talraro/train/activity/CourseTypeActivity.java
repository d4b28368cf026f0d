/*
 * Lets the user move course categories between two grids, the followed ones and the rest. initView
 * must run before initData, because initData sets the adapters on the grids that initView looks
 * up. Each adapter holds the very same list object as userList or otherList. So a click handler
 * only removes an item from one list, appends it to the other and notifies both adapters. On
 * leaving, saveAndFinish clears the stored categories first and then writes both current lists, so
 * nothing is saved while the screen is open.
 */
package com.talraro.train.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;
import com.talraro.train.db.CourseTypeManage;
import com.talraro.train.entity.CourseNType;
import com.talraro.train.fragment.HotFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程类别管理：我的关注和其他类别两个网格，点击类别移到另一个网格。
 * 离开时保存两个列表并返回 HotFragment.COURSEITEM_RESULT。
 */
public class CourseTypeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Application context, used only for the CourseTypeManage lookups in initData and
	 * saveAndFinish.
	 */
	private Context context;

	private ImageView image_menu_left, image_menu_right;
	private TextView text_menu_title;
	private GridView userGridView, otherGridView;
	private CourseItemAdapter userAdapter, otherAdapter;

	/** 我的关注，第0个是热门课程，固定在最前 */
	private List<CourseNType> userList;
	/** 其他类别 */
	private List<CourseNType> otherList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_item);
		context = getApplicationContext();
		// Must come before initData, which needs the grids found here; in the other order
		// setAdapter would run on null grids.
		initView();
		initData();
		TrainApplication.getInstance().addActivity(this);
	}

	private void initView() {
		image_menu_left = get(R.id.image_menu_left);
		image_menu_right = get(R.id.image_menu_right);
		text_menu_title = get(R.id.text_menu_title);
		image_menu_left.setImageResource(R.drawable.img_menu_back);
		image_menu_right.setVisibility(View.INVISIBLE);
		image_menu_left.setOnClickListener(this);
		text_menu_title.setText(R.string.add_course_item_text);

		userGridView = get(R.id.userGridView);
		otherGridView = get(R.id.otherGridView);
		userGridView.setOnItemClickListener(userItemClick);
		otherGridView.setOnItemClickListener(otherItemClick);
	}

	private void initData() {
		// Copies, because the manager may hand out its static default lists.
		userList = new ArrayList<CourseNType>(CourseTypeManage.getManage(context).getUserCourseItem());
		otherList = new ArrayList<CourseNType>(CourseTypeManage.getManage(context).getOtherCourseItem());
		// The adapters keep these list references rather than copies, so later edits to userList
		// and otherList show up after notifyDataSetChanged; only the followed grid gets a fixed
		// first item.
		userAdapter = new CourseItemAdapter(userList, true);
		otherAdapter = new CourseItemAdapter(otherList, false);
		userGridView.setAdapter(userAdapter);
		otherGridView.setAdapter(otherAdapter);
	}

	/**
	 * 点击我的关注：移到其他类别末尾（热门课程除外）
	 */
	private AdapterView.OnItemClickListener userItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 is the hot course, so a tap on it is ignored and it can never leave the
			// followed grid.
			if (position == 0) {
				return;
			}
			// remove returns the removed category, which goes to the end of the other list; e.g.
			// followed [hot, A, B] with a tap at position 2 becomes [hot, A], and B is appended to
			// the others.
			otherList.add(userList.remove(position));
			// Both lists changed, so both grids are told to redraw.
			userAdapter.notifyDataSetChanged();
			otherAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * 点击其他类别：移到我的关注末尾
	 */
	private AdapterView.OnItemClickListener otherItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// No position is guarded here; the category is appended after the last followed item,
			// so the hot course stays at index 0.
			userList.add(otherList.remove(position));
			userAdapter.notifyDataSetChanged();
			otherAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * 保存两个列表并返回热点页
	 */
	private void saveAndFinish() {
		CourseTypeManage manage = CourseTypeManage.getManage(context);
		// The old entries are removed before the two saves, so the stored state is rebuilt from
		// the current lists alone.
		manage.deleteAllCourseItem();
		manage.saveUserCourseItem(userList);
		manage.saveOtherCourseItem(otherList);
		// Set before finish so the calling screen receives this code when this one closes.
		setResult(HotFragment.COURSEITEM_RESULT);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is given this listener in initView; any other id falls through with
		// no action.
		switch (v.getId()) {
		case R.id.image_menu_left:
			saveAndFinish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key takes the same save path as the arrow instead of the default finish, so
		// changes are kept either way.
		saveAndFinish();
	}

	/**
	 * 类别网格适配器
	 */
	private class CourseItemAdapter extends BaseAdapter {

		/**
		 * The activity's own list, not a copy; every change made by the click handlers is read
		 * from here.
		 */
		private List<CourseNType> list;
		/** 第0个固定不动（我的关注中的热门课程） */
		private boolean firstFixed;

		public CourseItemAdapter(List<CourseNType> list, boolean firstFixed) {
			this.list = list;
			this.firstFixed = firstFixed;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, because categories move between lists and have no stable
			// row.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are reused, so the text and the enabled state below are set on every call;
			// otherwise a recycled view could keep the disabled look of the hot course.
			if (convertView == null) {
				convertView = LayoutInflater.from(CourseTypeActivity.this).inflate(R.layout.item_grid_courseclass, parent, false);
			}
			TextView text_item = convertView.findViewById(R.id.text_item);
			text_item.setText(list.get(position).getNtype());
			// The fixed item is drawn in its disabled colours.
			convertView.setEnabled(!(firstFixed && position == 0));
			return convertView;
		}
	}
}
