/*
 * Shows a school's courses as rows with a picture, name, old and current price and a five-star
 * rating, and reports taps on a row's new-course label and free-trial label to one outside
 * listener. getView reuses recycled rows through a ViewHolder kept in the row's tag, attaches
 * fresh click listeners that capture the row's position, then fills in the texts, the image and
 * the stars. Taps reach the caller only through the OnTextViewClickListener given to
 * setOnTextViewClickListener; while none is set, they are ignored. refreshData replaces the list
 * and redraws, and a null list yields zero rows.
 */
package com.talraro.train.adapter;

import android.content.Context;
import android.graphics.Paint;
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
 * @Description: 学校课程列表适配器
 */
public class SchCourseListAdapter extends BaseAdapter{
	private Context context;
	private List<CourseEntity> list;
	private LayoutInflater mLayoutInflater;
	/**
	 * The inflater is created once here and reused for every new row.
	 */
	public SchCourseListAdapter(Context context, List<CourseEntity> list) {
		this.context = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	public void refreshData(List<CourseEntity> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getView for a position.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; any other position goes straight to list.get,
		// which expects it to be below getCount.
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
			convertView = mLayoutInflater.inflate(R.layout.item_list_course2, null);
			
			viewHolder.img_course_list = convertView.findViewById(R.id.img_course_list);
			viewHolder.text_course_name = convertView.findViewById(R.id.text_course_name);
			viewHolder.list_course_star1 = convertView.findViewById(R.id.list_course_star1);
			viewHolder.list_course_star2 = convertView.findViewById(R.id.list_course_star2);
			viewHolder.list_course_star3 = convertView.findViewById(R.id.list_course_star3);
			viewHolder.list_course_star4 = convertView.findViewById(R.id.list_course_star4);
			viewHolder.list_course_star5 = convertView.findViewById(R.id.list_course_star5);
			viewHolder.text_old_price = convertView.findViewById(R.id.text_old_price);
			viewHolder.text_price = convertView.findViewById(R.id.text_price);
			viewHolder.text_course_free_trial = convertView.findViewById(R.id.text_course_free_trial);
			viewHolder.txt_new_course = convertView.findViewById(R.id.txt_new_course);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//新开课程标签点击事件
		viewHolder.txt_new_course.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTextViewClickListener != null) {
                    mOnTextViewClickListener.onTextViewClick(v, position);
                }
			}
		});
		//选课试听点击事件
		viewHolder.text_course_free_trial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTextViewClickListener != null) {
                    mOnTextViewClickListener.onTextViewClick(v, position);
                }
			}
		});
		
		CourseEntity ce = list.get(position);
		//课程图片
		if (viewHolder.img_course_list.getTag() == null
				|| !viewHolder.img_course_list.getTag().equals(ce.getCoursepic())) {
			BitmapUtilsManage.getInstance(context).display(viewHolder.img_course_list, ce.getCoursepic());
			viewHolder.img_course_list.setTag(ce.getCoursepic());
		}

		//课程名
		viewHolder.text_course_name.setText(ce.getCourse());
		//判断原价是否为空
		if (StringUtil.isEmpty(ce.getOldprice()) || ce.getOldprice().equals("0")) {
			viewHolder.text_old_price.setText(R.string.query);
		}else {
			viewHolder.text_old_price.setText(ce.getOldprice());
		}
		//原价增加删除线
		viewHolder.text_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		//判断现价是否为空
		if (StringUtil.isEmpty(ce.getPrice()) || ce.getPrice().equals("0")) {
			viewHolder.text_price.setText(R.string.query);
		}else {
			viewHolder.text_price.setText(ce.getPrice());
		}
		//显示评分
		setStar(viewHolder, ce.getScore());
		return convertView;
	}

	/**
	 * A score of 0 counts as full marks. All stars are hidden first so a recycled row does not
	 * keep the stars of its previous course. Star n then shows when the score is at least n - 0.5,
	 * except the first star, which needs strictly more than 0.5. For example, 3.2 shows three
	 * stars (3.2 ≥ 2.5 but < 3.5), 4.5 shows five, and 0.5 or any negative score shows none.
	 */
	private void setStar(ViewHolder viewHolder, float score) {
		if (score == 0) {
			score = 5f;
		}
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
	
	/**
	 * This stays null until setOnTextViewClickListener is called, and the click handlers check for
	 * that.
	 */
	private OnTextViewClickListener mOnTextViewClickListener;

	public void setOnTextViewClickListener(
			OnTextViewClickListener mOnTextViewClickListener) {
		this.mOnTextViewClickListener = mOnTextViewClickListener;
	}

	/**
	 * v is the label that was tapped and p is the position of its row.
	 */
	public interface OnTextViewClickListener {
		public void onTextViewClick(View v, int p);
	}

    /**
     * Holds the row's image, star and text views so recycled rows skip the findViewById lookups.
     */
    public final class ViewHolder  {
    	ImageView img_course_list, list_course_star1, list_course_star2, list_course_star3, list_course_star4, list_course_star5;
    	TextView text_course_name, text_old_price, text_price, text_course_free_trial, txt_new_course;
    }
}
