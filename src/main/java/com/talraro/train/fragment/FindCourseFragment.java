/*
 * Two-level category browser: a list of parent groups beside a two-column grid of their child
 * categories, both read from JSON asset files. Each parent map's "id" is the key into mapGridData
 * for its children. Tapping a parent refills gridData in place and refreshes the grid; tapping a
 * child opens FindListActivity with a copy of that child's map. myHandler marks the chosen parent
 * row selected after a delay, once list rows exist, and the two header icons open the map and
 * search screens.
 */
package com.talraro.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talraro.train.R;
import com.talraro.train.activity.FindListActivity;
import com.talraro.train.activity.MapActivity;
import com.talraro.train.activity.SearchActivity;
import com.talraro.train.util.AssetsUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面 找 -->课程
 */
public class FindCourseFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "FindCourseFragment";

    private ListView list_parent;
    private GridView grid_child;
    private ImageView image_menu_right;
    private ImageView image_menu_right0;
    private TextView text_menu_title;

    private Activity activity = null;
    private Context context = null;

    private SimpleAdapter listAdapter = null;
    private SimpleAdapter gridAdapter = null;

    /**
     * 对应的列表数据
     */
    private List<Map<String, String>> listData = new ArrayList<>();

    /**
     * 对的对应的格子的数据
     */
    private List<Map<String, String>> gridData = new ArrayList<>();

    /**
     * Parent id mapped to that parent's child cells, parsed from class_child_2.json.
     */
    private Map<String, List<Map<String, String>>> mapGridData = new HashMap<>();

    /**
     * msg.what carries a parent position. getChildAt counts only the visible rows, so the first
     * visible position is subtracted: position 5 with row 3 first visible is child 2. A row
     * scrolled out of view gives null and nothing is selected.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            View child = list_parent.getChildAt(msg.what - list_parent.getFirstVisiblePosition());
            if (child != null) {
                child.setSelected(true);
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Here the context is the Activity itself; it reads the assets, builds both adapters and
        // starts the map and search screens.
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_course, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindCourseFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindCourseFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initView(View view) {
        text_menu_title = view.findViewById(R.id.text_menu_title);
        view.findViewById(R.id.image_menu_left).setVisibility(View.INVISIBLE);
        image_menu_right0 = view.findViewById(R.id.image_menu_right0);
        image_menu_right = view.findViewById(R.id.image_menu_right);
        list_parent = view.findViewById(R.id.list_parent);
        grid_child = view.findViewById(R.id.grid_child);

        text_menu_title.setText(R.string.main_fragment2_title_text);
        image_menu_right.setVisibility(View.VISIBLE);
        image_menu_right.setImageResource(R.drawable.img_menu_map);
        image_menu_right.setOnClickListener(this);
        image_menu_right0.setImageResource(R.drawable.img_menu_search);
        image_menu_right0.setOnClickListener(this);

        // A transparent selector leaves the highlight to the selected state that myHandler sets on
        // the row.
        list_parent.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid_child.setNumColumns(2);
        grid_child.setHorizontalSpacing(15);
        grid_child.setVerticalSpacing(10);
        grid_child.setGravity(Gravity.CENTER);
        grid_child.setBackgroundColor(getResources().getColor(R.color.white));
        grid_child.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid_child.setSelector(new ColorDrawable(Color.TRANSPARENT));
        list_parent.setOnItemClickListener(listParentItemClick);
        grid_child.setOnItemClickListener(gridChildItemClick);
    }


    private void initData() {

        // class_parent.json must be a JSON array of string maps with at least one entry, each with
        // an "id". class_child_2.json must be an object whose keys are those ids, each mapped to
        // an array of string maps.
        String str_list = AssetsUtil.getString4File(context, "class_parent.json");
        String str_grid_map = AssetsUtil.getString4File(context, "class_child_2.json");

        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<Map<String, String>>>() {
        }.getType();
        listData = gson.fromJson(str_list, listType);
        Type gridType = new TypeToken<Map<String, List<Map<String, String>>>>() {
        }.getType();
        mapGridData = gson.fromJson(str_grid_map, gridType);

        // Each parent row shows its "groupname" value in R.id.text.
        listAdapter = new SimpleAdapter(context, listData, R.layout.item_list_class, new String[]{"groupname"},
                new int[]{R.id.text});
        list_parent.setAdapter(listAdapter);


        // The first parent's children fill the grid at start. An id with no entry in mapGridData
        // gives null, and the loop below then throws.
        List<Map<String, String>> temp = mapGridData.get(listData.get(0).get("id"));
        // Cleared first, as a view made again finds the cells of the group shown last still held.
        gridData.clear();
        // Copied into the existing gridData rather than assigned, because gridAdapter and
        // listParentItemClick both keep working on this same list instance.
        for (Map<String, String> map : temp) {
            gridData.add(map);
        }
        gridAdapter = new SimpleAdapter(context, gridData, R.layout.item_grid_class, new String[]{"ntype"},
                new int[]{R.id.text});
        grid_child.setAdapter(gridAdapter);

        // Selects row 0 after a delay; if it ran at once, getChildAt would find no rows, since the
        // list has not laid them out yet.
        myHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private AdapterView.OnItemClickListener gridChildItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passes a new HashMap, so the started screen gets a copy that is not touched when
            // gridData is cleared on the next parent tap.
            FindListActivity.startAction(activity, new HashMap<String, String>(gridData.get(position)));
        }
    };

    private AdapterView.OnItemClickListener listParentItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Cleared and refilled rather than replaced, so gridAdapter keeps the same backing
            // list and notifyDataSetChanged can redraw it.
            gridData.clear();
            List<Map<String, String>> temp = mapGridData.get(listData.get(position).get("id"));
            for (Map<String, String> map : temp) {
                gridData.add(map);
            }
            gridAdapter.notifyDataSetChanged();
            // The tapped position goes in msg.what, and the row is marked selected after 350 ms.
            myHandler.sendEmptyMessageDelayed(position, 350);
        }
    };


    @Override
    public void onClick(View v) {
        // Compared by identity against the two header icons; any other view is ignored.
        if (v == image_menu_right) {
            MapActivity.startAction(context);
        } else if (v == image_menu_right0) {
            SearchActivity.startAction(context, SearchActivity.search_find);
        }
    }
}
