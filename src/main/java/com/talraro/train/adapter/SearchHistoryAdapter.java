/*
 * Shows each past search as one text row. refreshData replaces the list reference and redraws. A
 * null or empty list gives no rows, and getItem then returns null.
 */
package com.talraro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.entity.SearchEntity;

import java.util.List;

/**
 * 搜索历史
 * 
 */

public class SearchHistoryAdapter extends BaseAdapter {
	
	/**
	 * May be null, in which case getCount reports 0.
	 */
	private List<SearchEntity>		list;
	
	private LayoutInflater			mLayoutInflater;
	
	public SearchHistoryAdapter(Context context, List<SearchEntity> list) {
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * The list may be null (no history table yet); the adapter then shows no rows.
	 */
	public void refreshData(List<SearchEntity> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with no parent; the holder in the tag means text_history is looked up once
			// per row view, not on each call.
			convertView = mLayoutInflater.inflate(R.layout.item_list_search_history, null);
			viewHolder.text_history = convertView.findViewById(R.id.text_history);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The list is never null here, since the framework asks only for positions below getCount.
		viewHolder.text_history.setText(list.get(position).getSearchBody());
		
		return convertView;
	}
	
	public final class ViewHolder {
		/** 搜索内容 */
		TextView	text_history;
	}
	
}
