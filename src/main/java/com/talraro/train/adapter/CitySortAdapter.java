/*
 * Feeds a list of cities, one row each, with the city name in every row. A letter header shows
 * only on the row that getPositionForSection returns for that city's first letter. A tap on the
 * name goes to the optional click listener with the data index. updateListView swaps the list
 * reference and redraws, as when a search filters the cities.
 */
package com.talraro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.entity.CityEntity;

import java.util.List;

/**
 * 按字母排序的城市列表；每个字母的第一个城市上方显示该字母
 * 
 */

public class CitySortAdapter extends BaseAdapter {
	
	/**
	 * May be null; getCount then reports 0 rows.
	 */
	private List<CityEntity>		list;
	
	private LayoutInflater			mLayoutInflater;
	
	/**
	 * The list must already be sorted by sort letter, so each letter's cities are together.
	 */
	public CitySortAdapter(Context context, List<CityEntity> list) {
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * 数据变化时（如搜索过滤）更新列表
	 */
	public void updateListView(List<CityEntity> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (list == null ? 0 : list.size());
	}
	
	@Override
	public Object getItem(int position) {
		// Gives null only for a null or empty list; any other position goes straight to list.get.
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
			// Inflated with no parent; the holder is kept in the tag, so the two findViewById
			// calls run once per row view.
			convertView = mLayoutInflater.inflate(R.layout.item_list_city_select_sort, null);
			viewHolder.catalog = convertView.findViewById(R.id.catalog);
			viewHolder.title = convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		CityEntity mCityEntity = list.get(position);
		
		// 该字母的第一个城市显示字母
		if (position == getPositionForSection(mCityEntity.getSortLetters().charAt(0))) {
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(mCityEntity.getSortLetters());
		} else {
			// GONE takes away the header's space, and it must be set because a recycled view may
			// still show a header.
			viewHolder.catalog.setVisibility(View.GONE);
		}
		viewHolder.title.setText(mCityEntity.getCityname());
		
		// 点击城市；the position passed on is the data index, not the list row.
		viewHolder.title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new listener is made on each getView call and captures this call's position,
				// so a recycled row reports its current index; with no listener set, taps do
				// nothing.
				if (null != mOnTextViewClickListener) {
					mOnTextViewClickListener.onTextViewClick(v, position);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * 第一个首字母为section的城市的下标，没有则返回-1。For example 'B' gives the index of the
	 * first city sorted under B.
	 */
	public int getPositionForSection(int section) {
		// Scans from the start, so the first match is the lowest index; each getView call pays
		// this linear scan.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// -1 matches no row position, so no row gets a header for that letter.
		return -1;
	}
	
	public final class ViewHolder {
		/** 字母 */
		TextView	catalog;
		/** 城市名 */
		TextView	title;
	}
	
	/**
	 * Null until setOnTextViewClickListener is called.
	 */
	private OnTextViewClickListener	mOnTextViewClickListener;
	
	public interface OnTextViewClickListener {
		public void onTextViewClick(View view, int position);
	}
	
	public void setOnTextViewClickListener(OnTextViewClickListener mOnTextViewClickListener) {
		this.mOnTextViewClickListener = mOnTextViewClickListener;
	}
	
}
