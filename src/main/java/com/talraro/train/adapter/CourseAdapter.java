/*
 * Binds course rows for a list view: picture, course name, school abbreviation, a five-star
 * display derived from the score, and a price text. Taps on the school name and on the free-trial
 * text both go to the one OnTextViewClickListener with the row position, and the receiver tells
 * them apart by the view passed. Rows reuse views through a ViewHolder in the row's tag. The
 * picture ImageView's own tag remembers the last picture value loaded into it, so rebinding the
 * same course skips reloading.
 */
package com.talraro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.util.BitmapUtilsManage;
import com.talraro.train.util.StringUtil;

import java.util.List;

/**
 *  课程类型
 * 
 */

public class CourseAdapter extends BaseAdapter {
	
	private Context					context;
	
	private List<CourseEntity>		list;
	
	private LayoutInflater			mLayoutInflater;
	
	public CourseAdapter(Context context, List<CourseEntity> list) {
		this.context = context;
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(context);
	}
	
	public void refreshData(List<CourseEntity> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (list == null ? 0 : list.size());
	}
	
	@Override
	public Object getItem(int position) {
		return list == null || list.size() == 0 ? null : list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = mLayoutInflater.inflate(R.layout.item_list_course, null);
			
			viewHolder.img_course_list = convertView.findViewById(R.id.img_course_list);
			viewHolder.text_course_name = convertView.findViewById(R.id.text_course_name);
			viewHolder.text_course_school_name = convertView.findViewById(R.id.text_course_school_name);
			viewHolder.list_course_star1 = convertView.findViewById(R.id.list_course_star1);
			viewHolder.list_course_star2 = convertView.findViewById(R.id.list_course_star2);
			viewHolder.list_course_star3 = convertView.findViewById(R.id.list_course_star3);
			viewHolder.list_course_star4 = convertView.findViewById(R.id.list_course_star4);
			viewHolder.list_course_star5 = convertView.findViewById(R.id.list_course_star5);
			viewHolder.text_course_price = convertView.findViewById(R.id.text_course_price);
			viewHolder.text_course_free_trial = convertView.findViewById(R.id.text_course_free_trial);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Both click handlers are re-attached on each bind so a recycled row reports its current
		// position.
		viewHolder.text_course_school_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != mOnTextViewClickListener) {
					mOnTextViewClickListener.onTextViewClick(v, position);
				}
			}
		});
		
		//点击免费试学
		viewHolder.text_course_free_trial.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != mOnTextViewClickListener) {
					mOnTextViewClickListener.onTextViewClick(v, position);
				}
			}
		});
		
		CourseEntity ce = list.get(position);
		
		// A fresh ImageView has a null tag and always loads. A recycled one reloads only when its
		// tag differs from this course's picture value. This tag is separate from the row view's
		// tag, which holds the ViewHolder.
		if (viewHolder.img_course_list.getTag() == null || !viewHolder.img_course_list.getTag().equals(ce.getCoursepic())) {
			BitmapUtilsManage.getInstance(context).display(viewHolder.img_course_list, ce.getCoursepic());
			//大多数的holder中都拥有一ImageView成员以便设置View的图片
			//ImageView的Tag的设置可以用来区分View的唯一性
			viewHolder.img_course_list.setTag(ce.getCoursepic());
		}
		viewHolder.text_course_name.setText(ce.getCourse());
		viewHolder.text_course_school_name.setText(ce.getAbbreviation());
		// The float score decides how many of the five stars are visible; see setStar.
		setStar(viewHolder, ce.getScore());
		
		// An empty price or exactly "0" shows the query text instead of a number; any other
		// string, e.g. "0.00", goes through the price format.
		if (StringUtil.isEmpty(ce.getPrice()) || ce.getPrice().equals("0")) {
			viewHolder.text_course_price.setText(R.string.query);
		} else {
			viewHolder.text_course_price.setText(context.getResources().getString(R.string.course_list_price_text, ce.getPrice()));
		}
		
		return convertView;
	}
	
	/**
	 * All five stars are hidden first, because a recycled row may still show the previous course's
	 * stars. Star n then shows when score is at least n - 0.5, except that the first needs
	 * strictly more than 0.5. For example, a score of 3.4 passes the 0.5, 1.5 and 2.5 checks but
	 * not 3.5, so three stars show; 0.5 shows none and 4.5 shows all five.
	 */
	private void setStar(ViewHolder viewHolder, float score) {
		
		viewHolder.list_course_star1.setVisibility(View.GONE);
		viewHolder.list_course_star2.setVisibility(View.GONE);
		viewHolder.list_course_star3.setVisibility(View.GONE);
		viewHolder.list_course_star4.setVisibility(View.GONE);
		viewHolder.list_course_star5.setVisibility(View.GONE);
		
		if (score > 0.5) {
			viewHolder.list_course_star1.setVisibility(View.VISIBLE);
		}
		if (score >= 1.5) {
			viewHolder.list_course_star2.setVisibility(View.VISIBLE);
		}
		if (score >= 2.5) {
			viewHolder.list_course_star3.setVisibility(View.VISIBLE);
		}
		if (score >= 3.5) {
			viewHolder.list_course_star4.setVisibility(View.VISIBLE);
		}
		if (score >= 4.5) {
			viewHolder.list_course_star5.setVisibility(View.VISIBLE);
		}
		
	}
	
	public final class ViewHolder {
		/** 课程图片 */
		ImageView	img_course_list;
		/** 课程名称 */
		TextView	text_course_name;
		/** 学校名称 */
		TextView	text_course_school_name;
		/** 评分星级 */
		ImageView	list_course_star1, list_course_star2, list_course_star3, list_course_star4, list_course_star5;
		/** 课程价格 */
		TextView	text_course_price;
		/** 免费试学 */
		TextView	text_course_free_trial;
	}
	
	private OnTextViewClickListener	mOnTextViewClickListener;
	
	public interface OnTextViewClickListener {
		public void onTextViewClick(View view, int position);
	}
	
	public void setOnTextViewClickListener(OnTextViewClickListener mOnTextViewClickListener) {
		this.mOnTextViewClickListener = mOnTextViewClickListener;
	}
	
}
