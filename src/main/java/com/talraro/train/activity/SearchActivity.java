/*
 * Search entry screen with a saved history list. Submitting text saves it to the local database
 * and opens SearchResultActivity with the search type taken from the intent. Tapping a history row
 * reruns that row's text, and the list footer clears the whole history. initData opens the
 * database and reloads the history from both onCreate and onResume, while onPause closes it.
 * Database work therefore happens only between resume and pause.
 */
package com.talraro.train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.talraro.train.R;
import com.talraro.train.adapter.SearchHistoryAdapter;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;
import com.talraro.train.db.DbUtilsManage;
import com.talraro.train.entity.SearchEntity;
import com.talraro.train.util.StringUtil;
import com.talraro.train.util.ToastUtil;
import com.talraro.train.view.EditTextWithDel;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Search type codes, passed through the "searchType" extra. search_hot is the default when the
	 * extra is absent.
	 */
	public static final int search_hot = 11;
	public static final int search_find = 12;
	private Activity activity;
	private Context context;

	private EditTextWithDel edittext_search;
	private TextView text_start_search;
	private ListView list_search_history;
	/**
	 * Footer under the history list. Its clicks go to onClick, which clears the history when the
	 * clicked id is R.id.ll_bottom.
	 */
	private LinearLayout layoutFoot;
	private SearchHistoryAdapter adapter;
	private DbUtils db;
	private List<SearchEntity> dataHistory = new ArrayList<SearchEntity>();
	private int curSearchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		activity = this;
		context = getApplicationContext();
		initView();
		initData();
		TrainApplication.getInstance().addActivity(activity);
	}

	public static void startAction(Context context, int searchType) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra("searchType", searchType);
		context.startActivity(intent);
	}

	private void initView() {
		text_start_search = get(R.id.text_start_search);
		edittext_search = get(R.id.edittext_search);
		list_search_history = get(R.id.list_search_history);

		layoutFoot = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.layout_list_foot, null);
		list_search_history.addFooterView(layoutFoot);

		text_start_search.setOnClickListener(this);
		layoutFoot.setOnClickListener(this);
		list_search_history.setOnItemClickListener(this);
		edittext_search.setOnEditorActionListener(editSearchAction);
		// The adapter starts with the empty list. initData later passes it each freshly loaded
		// list through refreshData.
		adapter = new SearchHistoryAdapter(context, dataHistory);
		list_search_history.setAdapter(adapter);
	}

	private TextView.OnEditorActionListener editSearchAction = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Any editor action, such as the keyboard's search key, runs the same path as tapping
			// the search text. Returning false lets the default handling continue.
			text_start_search.performClick();
			return false;
		}
	};

	private void initData() {
		curSearchType = getIntent().getIntExtra("searchType", search_hot);//搜索类型
		try {
			db = DbUtilsManage.getInstance().getDb(context);
			// Replaces dataHistory with a new list from the database. onItemClick indexes into
			// this list, so it must match what the adapter shows.
			dataHistory = db.findAll(SearchEntity.class);
			adapter.refreshData(dataHistory);
			if (dataHistory.size() != 0) {
				list_search_history.setVisibility(View.VISIBLE);
			} else {
				list_search_history.setVisibility(View.GONE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume so the database closed in onPause is reopened. It also picks
		// up any entries saved since the last load.
		initData();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		db.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SearchEntity se = new SearchEntity();
		// Only the search text is copied into a new entity, and nothing is saved again.
		se.setSearchBody(dataHistory.get(position).getSearchBody());
		SearchResultActivity.startAction(activity, se, curSearchType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_start_search:
			search();
			break;
		case R.id.ll_bottom:
			delete();
			break;
		default:
			break;
		}

	}

	private void search() {
		SearchEntity se = new SearchEntity();
		try {
			String str_edittext_search = edittext_search.getText().toString();
			if (StringUtil.isEmpty(str_edittext_search)) {
				ToastUtil.showMessage(context, "请填写搜索内容");
			} else {
				se.setSearchBody(str_edittext_search);
				// Saved before the result screen opens, so it shows in the history when this
				// screen resumes.
				db.save(se);
			    SearchResultActivity.startAction(activity, se, curSearchType);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void delete() {
		try {
			db.deleteAll(SearchEntity.class);
			// Cleared in memory as well, so the adapter and onItemClick match the emptied table.
			dataHistory.clear();
			adapter.refreshData(dataHistory);
			list_search_history.setVisibility(View.GONE);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
