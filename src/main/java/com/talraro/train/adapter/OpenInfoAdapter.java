/*
 * Lists class openings, one row each. A row shows the opening time with the class status in
 * full-width brackets, and the area and campus separated by a space. It also has a free-trial text
 * whose tap reports the row position to an optional listener. join drops empty parts, so no stray
 * brackets or separators appear.
 */
package com.talraro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.entity.ClassEntity2;
import com.talraro.train.util.StringUtil;

import java.util.List;

/**
 * 开班信息
 * 
 */

public class OpenInfoAdapter extends BaseAdapter {
	
	/**
	 * May be null; getCount then reports 0 rows.
	 */
	private List<ClassEntity2>		list;
	
	private LayoutInflater			mLayoutInflater;
	
	public OpenInfoAdapter(Context context, List<ClassEntity2> list) {
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(context);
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
			convertView = mLayoutInflater.inflate(R.layout.item_list_open_info, null);
			viewHolder.text_open_info_time = convertView.findViewById(R.id.text_open_info_time);
			viewHolder.text_open_info_branchname = convertView.findViewById(R.id.text_open_info_branchname);
			viewHolder.text_free_trail = convertView.findViewById(R.id.text_free_trail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//点击免费试学
		viewHolder.text_free_trail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != mOnTextViewClickListener) {
					mOnTextViewClickListener.onTextViewClick(position, v);
				}
			}
		});
		
		ClassEntity2 ce = list.get(position);
		// 开班时间，后面括号里是班级状态
		viewHolder.text_open_info_time.setText(join(ce.getOpentime(), StringUtil.isEmpty(ce.getClassStatus()) ? null : "（" + ce.getClassStatus() + "）", ""));
		// 开班区域 开班校区
		viewHolder.text_open_info_branchname.setText(join(ce.getAreaname(), ce.getBranchname(), " "));
		
		return convertView;
	}
	
	/**
	 * Joins the non-empty parts, e.g. ("南山区", "科技园校区", " ") gives "南山区 科技园校区".
	 */
	private String join(String first, String second, String separator) {
		// With an empty first part, the second is returned alone with no separator; e.g. ("",
		// "科技园校区", " ") gives "科技园校区", and ("南山区", null, " ") gives "南山区".
		if (StringUtil.isEmpty(first)) {
			return StringUtil.isEmpty(second) ? "" : second;
		}
		return StringUtil.isEmpty(second) ? first : first + separator + second;
	}
	
	public final class ViewHolder {
		/** 开班时间 */
		TextView	text_open_info_time;
		/** 开班区域及校区 */
		TextView	text_open_info_branchname;
		/** 免费试学 */
		TextView	text_free_trail;
	}
	
	/**
	 * Null until setOnTextViewClickListener is called; taps are ignored until then.
	 */
	private OnTextViewClickListener	mOnTextViewClickListener;
	
	/**
	 * Unlike the other adapters, the position comes first.
	 */
	public interface OnTextViewClickListener {
		public void onTextViewClick(int position, View view);
	}
	
	public void setOnTextViewClickListener(OnTextViewClickListener mOnTextViewClickListener) {
		this.mOnTextViewClickListener = mOnTextViewClickListener;
	}
	
}
