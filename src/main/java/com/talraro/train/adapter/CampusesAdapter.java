/*
 * Feeds campus rows to a list view. Each row shows a campus's branch name, address and bus line,
 * plus a map text whose taps go back through OnTextViewClickListener with the row position.
 * refreshData swaps in a new list and triggers a redraw. Rows reuse inflated views through a
 * ViewHolder kept in the row's tag.
 */
package com.talraro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.entity.CampusesEntity;

import java.util.List;

/**
 * 分校
 * 
 */

public class CampusesAdapter extends BaseAdapter {
	
	private Context						context;
	
	private List<CampusesEntity>		list;
	
	private LayoutInflater				mLayoutInflater;
	
	public CampusesAdapter(Context context, List<CampusesEntity> list) {
		this.context = context;
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the caller's list reference rather than a copy, then asks attached list views to
	 * redraw.
	 */
	public void refreshData(List<CampusesEntity> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never calls getView for it.
		return (list == null ? 0 : list.size());
	}
	
	@Override
	public Object getItem(int position) {
		// Gives null for a null or empty list instead of indexing into it.
		return list == null || list.size() == 0 ? null : list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// Only a fresh row is inflated and has its children looked up; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = mLayoutInflater.inflate(R.layout.item_list_campuses_info, null);
			
			viewHolder.text_campuses_name = convertView.findViewById(R.id.text_campuses_name);
			viewHolder.text_campuses_address = convertView.findViewById(R.id.text_campuses_address);
			viewHolder.text_campuses_bus_line = convertView.findViewById(R.id.text_campuses_bus_line);
			viewHolder.text_campuses_look_map = convertView.findViewById(R.id.text_campuses_look_map);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//查看地图
		viewHolder.text_campuses_look_map.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The listener field is read at tap time, not at bind time, so a listener set
				// after rows are shown still receives taps; with none set, taps do nothing. The
				// click handler is attached on every bind so a recycled row reports the position
				// it now shows.
				if (null != mOnTextViewClickListener) {
					mOnTextViewClickListener.onTextViewClick(v, position);
				}
			}
		});
		
		CampusesEntity ce = list.get(position);
		
		viewHolder.text_campuses_name.setText(ce.getBranchname());
		viewHolder.text_campuses_address.setText(ce.getAddress());
		viewHolder.text_campuses_bus_line.setText(ce.getBus());
		
		return convertView;
	}
	
	public final class ViewHolder {
		/** 分校名称 */
		TextView	text_campuses_name;
		/** 分校地址 */
		TextView	text_campuses_address;
		/** 公交路线 */
		TextView	text_campuses_bus_line;
		/** 查看地图 */
		TextView	text_campuses_look_map;
	}
	
	/**
	 * Stays null until setOnTextViewClickListener is called; the row click handlers check for
	 * that.
	 */
	private OnTextViewClickListener	mOnTextViewClickListener;
	
	public interface OnTextViewClickListener {
		public void onTextViewClick(View view, int position);
	}
	
	public void setOnTextViewClickListener(OnTextViewClickListener mOnTextViewClickListener) {
		this.mOnTextViewClickListener = mOnTextViewClickListener;
	}
	
}
