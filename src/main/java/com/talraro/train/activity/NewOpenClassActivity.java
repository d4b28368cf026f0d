/*
 * Lists course titles and class systems that the caller passes as a JSON array string in the
 * "data" extra. startAction puts the string into the intent, initData turns it into a list of
 * string maps with Gson, and a SimpleAdapter binds each map's title and classSystem values to two
 * text views. The left button finishes the screen.
 */
package com.talraro.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talraro.train.R;
import com.talraro.train.application.TrainApplication;
import com.talraro.train.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewOpenClassActivity extends BaseActivity implements View.OnClickListener {
	private ImageView image_menu_left;
	private TextView text_menu_title;
	private ImageView image_menu_right;
	private ListView listview;
	private List<Map<String, String>> mData = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_open_class);
		initView();
		initData();
		TrainApplication.getInstance().addActivity(this);
	}

	private void initView() {
		image_menu_left = get(R.id.image_menu_left);
		text_menu_title = get(R.id.text_menu_title);
		image_menu_right = get(R.id.image_menu_right);
		listview = get(R.id.listview);
		image_menu_left.setOnClickListener(this);
		image_menu_left.setImageResource(R.drawable.img_menu_back);
		text_menu_title.setText(R.string.new_course);
		image_menu_right.setImageResource(R.drawable.img_menu_back);
		// INVISIBLE hides the right button but keeps its layout space.
		image_menu_right.setVisibility(View.INVISIBLE);
	}

	private void initData() {
		String data = getIntent().getStringExtra("data");
		Type listType = new TypeToken<ArrayList<Map<String, String>>>() {
		}.getType();
		// Each element of the JSON array becomes one row map, and the adapter reads its "title"
		// and "classSystem" keys.
		mData = new Gson().fromJson(data, listType);
		SimpleAdapter listAdapter = new SimpleAdapter(NewOpenClassActivity.this, mData, R.layout.item_list_newopen_class, new String[] { "title",
				"classSystem" }, new int[] { R.id.text1, R.id.text2 });
		listview.setAdapter(listAdapter);
	}

	public static void startAction(Context context, String jsonString) {
		Intent intent = new Intent(context, NewOpenClassActivity.class);
		// The caller's JSON string is stored as-is and only parsed when the screen is created.
		intent.putExtra("data", jsonString);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v == image_menu_left) {
			finish();
		}
	}

}
