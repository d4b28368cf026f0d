/*
 * Binds a list of CourseEntity2 course records to rows showing a picture, title, school name, a
 * struck-through old price and the current price, and opens other screens when a row's new-course
 * label or school name is tapped. getView inflates a row once, caches its views in a ViewHolder
 * stored as the row's tag, and refills them for whichever position the recycled row now shows. The
 * two click listeners are shared by all rows: getView writes the row's position into each
 * clickable view's tag, and the listeners read it back to pick the entry in mData. updateData
 * swaps the whole list and asks the list view to redraw.
 */
package com.talraro.train.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.activity.NewOpenClassActivity;
import com.talraro.train.activity.SchoolDetailActivity;
import com.talraro.train.entity.CourseEntity2;
import com.talraro.train.util.BitmapUtilsManage;

import java.util.List;

/**
 * 发现列表适应器
 */
public class FindListAdapter extends BaseAdapter {
	/**
	 * The activity is kept for starting screens from the click listeners, while mContext, the
	 * application context, is used for inflating rows and loading images.
	 */
	private Activity activity = null;
	private Context mContext = null;
	/**
	 * Never checked for null, because getCount and getView read it directly, so the list given to
	 * the constructor or to updateData must not be null.
	 */
	private List<CourseEntity2> mData = null;

	public FindListAdapter(Activity activity, List<CourseEntity2> mData) {
		super();
		this.activity = activity;
		this.mContext = activity.getApplicationContext();
		this.mData = mData;
	}

	/**
	 * The list is held by reference, so the caller's list becomes the one the adapter reads.
	 */
	public void updateData(List<CourseEntity2> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_find, null);
			viewHolder.image = convertView.findViewById(R.id.image);
			viewHolder.txtTitle = convertView
					.findViewById(R.id.txt_title);
			viewHolder.txtNewCourse = convertView
					.findViewById(R.id.txt_new_course);
			viewHolder.txtOrg = convertView.findViewById(R.id.txt_org);
			viewHolder.txtOldPrice = convertView
					.findViewById(R.id.txt_old_price);
			viewHolder.txtPrice = convertView
					.findViewById(R.id.txt_price);
			
			// These listeners are attached only when a row is first created, because the same two
			// objects serve every row; the position they need comes from the tags set later in
			// getView.
			viewHolder.txtNewCourse.setOnClickListener(txtNewCourseClick);
			viewHolder.txtOrg.setOnClickListener(txtOrgClick);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CourseEntity2 entity = mData.get(position);
		viewHolder.txtTitle.setText(entity.getCourseName());
		//机构名称
		if (entity.getSchoolName().equals("null")) {
			viewHolder.txtOrg.setText(R.string.unknown);
		}else {
			viewHolder.txtOrg.setText(entity.getSchoolName());
		}
		//原价
		if (entity.getOldPrice().equals("0")) {
			viewHolder.txtOldPrice.setText(R.string.query);
		}else {
			viewHolder.txtOldPrice.setText("￥"+entity.getOldPrice());
		}
		//现价
		if (entity.getPrice().equals("0")) {
			viewHolder.txtPrice.setText(R.string.query);
		}else {
			viewHolder.txtPrice.setText("￥"+entity.getPrice());
		}
		
		// 判断图片路径是否与当前图片相同,相同则不更替图片
		if (viewHolder.image.getTag() == null
				|| !viewHolder.image.getTag().equals(entity.getCoursePic())) {
			BitmapUtilsManage.getInstance(mContext).display(viewHolder.image,
					entity.getCoursePic());
			viewHolder.image.setTag(entity.getCoursePic());
		}

		// This must run on every bind, not only at inflation, because a recycled row now stands
		// for a new position and the shared listeners read these tags.
		viewHolder.txtNewCourse.setTag(position);
		viewHolder.txtOrg.setTag(position);
		// 原价增加删除线
		viewHolder.txtOldPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		
		return convertView;
	}
	
	/*
	 * 新开课程标签
	 */
	private View.OnClickListener txtNewCourseClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the Integer set in getView, and toString followed by parseInt turns it
			// back into the index into mData.
			int index = Integer.parseInt(v.getTag().toString());
			NewOpenClassActivity.startAction(activity, mData.get(index).getClassList());
		}
	};
	
	/*
	 * 学校名称
	 */
	private View.OnClickListener txtOrgClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			// Opens the school detail screen with the school name and username of the tapped row.
			SchoolDetailActivity.startAction(activity, mData.get(index).getSchoolName(), mData.get(index).getUsername());
		}
	};
	
	/**
	 * Holds the row's views so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		ImageView image;
		TextView txtTitle, txtNewCourse, txtOrg, txtOldPrice, txtPrice;
	}
}
