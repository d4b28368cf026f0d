/*
 * Builds school introduction rows, each holding a nested list of up to two branch campuses, a
 * see-more link when there are more, and a WebView that renders the school's HTML introduction.
 * getView reuses recycled rows through a ViewHolder in the row's tag, then fills the branch list
 * and loads the web content. Taps on see-more go with the row position to the outside listener set
 * by setOnTextViewClickListener. Taps inside a branch row come back to this adapter as a
 * CampusesAdapter.OnTextViewClickListener: the callback first points list_ce at that row's
 * branches, then onTextViewClick opens the map screen for the chosen branch.
 */
package com.talraro.train.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.activity.CampusesMapActivity;
import com.talraro.train.entity.CampusesEntity;
import com.talraro.train.entity.SchoolEntity;
import com.talraro.train.util.FileUtils;
import com.talraro.train.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 学校介绍适配器
 */
public class SchoolIntroAdapter extends BaseAdapter implements CampusesAdapter.OnTextViewClickListener{
	private Activity activity;
	private Context context;
	private List<SchoolEntity> list;
	private LayoutInflater mLayoutInflater;
	/**
	 * Holds the branches of the row bound last, or of the row whose branch was tapped last;
	 * onTextViewClick indexes it with the tapped branch's position.
	 */
	private List<CampusesEntity> list_ce;

    /**
     * Receives see-more taps; while it is null, those taps are ignored.
     */
    private OnTextViewClickListener mOnTextViewClickListener;

	public SchoolIntroAdapter(Activity activity, List<SchoolEntity> list) {
		this.activity= activity;
		// The application context is used for the inflater and the nested CampusesAdapter
		// instances, while the activity is kept for starting the map screen.
		this.context = activity.getApplicationContext();
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position.
		return list == null ? 0 : list.size();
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
			// Each row is a whole fragment_school_intro layout, holding the branch list, the
			// see-more link and the web view.
			convertView = mLayoutInflater.inflate(R.layout.fragment_school_intro, null);
			
			viewHolder.list_campuses_info = convertView.findViewById(R.id.list_campuses_info);
			viewHolder.text_see_more = convertView.findViewById(R.id.text_see_more);
			viewHolder.webview_school_intro = convertView.findViewById(R.id.webview_school_intro);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		SchoolEntity se = list.get(position);
		// This field is overwritten on every bind; a map click sets it back to its own row's list
		// before onTextViewClick indexes it.
		list_ce = se.getSchoolBranchArray();
		//设置学校分校信息
		setCampusesInfo(viewHolder, list_ce);
		//设置学校介绍内容
		setWebView(viewHolder, se.getContent());
		//查看更多点击事件
		viewHolder.text_see_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTextViewClickListener != null) {
					mOnTextViewClickListener.onTextViewClick(v, position);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Two or fewer branches go into the nested list unchanged and hide see-more, while three or
	 * more show only the first two and make see-more visible. For example, five branches give a
	 * two-row list plus the link, and an empty list gives an empty nested list with the link
	 * hidden. A null list matches neither branch, so the nested list and the link keep whatever
	 * the recycled row last showed.
	 */
	private void setCampusesInfo(ViewHolder viewHolder, final List<CampusesEntity> list_ce) {
		// This callback captures this row's own branch list, so a tap indexes the branches of the
		// row it was made for, whichever row was bound last.
		CampusesAdapter.OnTextViewClickListener rowClick = new CampusesAdapter.OnTextViewClickListener() {
			@Override
			public void onTextViewClick(View v, int position) {
				SchoolIntroAdapter.this.list_ce = list_ce;
				SchoolIntroAdapter.this.onTextViewClick(v, position);
			}
		};
		if (list_ce != null && list_ce.size() <= 2) {
			CampusesAdapter adapter = new CampusesAdapter(context, list_ce);
			viewHolder.text_see_more.setVisibility(View.GONE);
			viewHolder.list_campuses_info.setAdapter(adapter);
			adapter.setOnTextViewClickListener(rowClick);
		}
		if (list_ce != null && list_ce.size() > 2) {
			// Only the first two branches are copied into a new list for the nested adapter;
			// list_ce itself is left whole.
			List<CampusesEntity> temp = new ArrayList<CampusesEntity>();
			temp.add(list_ce.get(0));
			temp.add(list_ce.get(1));
			CampusesAdapter adapter = new CampusesAdapter(context, temp);
			// A recycled row may have hidden it for a school with fewer branches.
			viewHolder.text_see_more.setVisibility(View.VISIBLE);
			viewHolder.list_campuses_info.setAdapter(adapter);
			adapter.setOnTextViewClickListener(rowClick);
		}
	}

	private void setWebView(ViewHolder viewHolder, String content) {
		// The web view is hidden first and becomes visible only in MyWebViewClient.onPageFinished,
		// so a page that is still loading is not shown.
		viewHolder.webview_school_intro.setVisibility(View.GONE);
		WebSettings webSettings = viewHolder.webview_school_intro.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		viewHolder.webview_school_intro.setBackgroundResource(android.R.color.transparent);
		viewHolder.webview_school_intro.setWebViewClient(new MyWebViewClient(viewHolder.webview_school_intro));
		// The content is written to a file through FileUtils, and that file's path is then given
		// as the base URL, which the WebView uses to resolve relative links in the content. The
		// content itself is passed directly and not read back from the file.
		FileUtils.saveToSDCard("schoolintro.html", content);
		viewHolder.webview_school_intro.loadDataWithBaseURL(FileUtils.filepath + File.separator + "schoolintro" + ".html",
				content, "text/html", "utf-8", null);
	}
	
	public void setOnTextViewClickListener(
			OnTextViewClickListener mOnTextViewClickListener) {
		this.mOnTextViewClickListener = mOnTextViewClickListener;
	}
	
	public interface OnTextViewClickListener {
		public void onTextViewClick(View v, int p);
	}

    public final class ViewHolder  {
    	MyListView list_campuses_info;
    	TextView text_see_more;
    	WebView webview_school_intro;
    }
    
    /**
     * Of the methods it overrides, only onPageFinished adds behaviour beyond calling the
     * superclass.
     */
    private class MyWebViewClient extends WebViewClient {
		
		private WebView webview_school_intro;

		public MyWebViewClient(WebView webview_school_intro) {
			this.webview_school_intro = webview_school_intro;
		}
		
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
		
		@Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs after the content has loaded: JavaScript is switched on again, and the
            // view that setWebView hid is shown.
            view.getSettings().setJavaScriptEnabled(true);
            view.setVisibility(View.VISIBLE);
        }
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	public void onTextViewClick(View v, int position) {
		// Only the branch row's map view is handled, and any other view id is ignored. Here
		// position indexes list_ce, which the row callback has just set to the tapped row's
		// branches.
		switch (v.getId()) {
		case R.id.text_campuses_look_map:
			//click view to look school campuses location
			CampusesMapActivity.startAction(activity, list_ce.get(position));
			break;
		}
	}
}
