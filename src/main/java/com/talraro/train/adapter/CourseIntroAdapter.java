/*
 * Builds course-intro rows. Each row has a clickable school-name block that reports taps through
 * OnTextViewClickListener, a current price and an old price that fall back to a fixed text when
 * missing or "0", and the course's HTML content rendered in a WebView. On every bind setWebView
 * hides the WebView, reapplies its settings, writes the content to courseintro.html through
 * FileUtils, and loads the same content string with a base URL under FileUtils.filepath.
 * MyWebViewClient shows the WebView again once the page finishes. The list is fixed at
 * construction, since there is no refresh method.
 */
package com.talraro.train.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.util.FileUtils;
import com.talraro.train.util.StringUtil;

import java.io.File;
import java.util.List;

/**
 * 课程列表头部介绍布局
 * 
 */

public class CourseIntroAdapter extends BaseAdapter {
	
	private Context					context;
	
	private List<CourseEntity>		list;
	
	private LayoutInflater			mLayoutInflater;
	
	public CourseIntroAdapter(Context context, List<CourseEntity> list) {
		this.context = context;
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
			
			convertView = mLayoutInflater.inflate(R.layout.item_list_course_intro, null);
			
			viewHolder.relayout_schoolname = convertView.findViewById(R.id.relayout_schoolname);
			viewHolder.text_school_name = convertView.findViewById(R.id.text_school_name);
			viewHolder.text_old_price = convertView.findViewById(R.id.text_old_price);
			viewHolder.text_price = convertView.findViewById(R.id.text_price);
			viewHolder.webview_course_intro = convertView.findViewById(R.id.webview_course_intro);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The whole school-name layout, not just its text, takes the tap and reports the current
		// row position.
		viewHolder.relayout_schoolname.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != mOnTextViewClickListener) {
					mOnTextViewClickListener.onTextViewClick(v, position);
				}
			}
		});
		
		CourseEntity ce = list.get(position);
		viewHolder.text_school_name.setText(ce.getAbbreviation());
		// An empty price or exactly "0" passes the fixed text "详询" into the price format in place
		// of a number; the old price below follows the same rule.
		if (StringUtil.isEmpty(ce.getPrice()) || ce.getPrice().equals("0")) {
			viewHolder.text_price.setText(context.getResources().getString(R.string.detail_course_price, "详询"));
		} else {
			viewHolder.text_price.setText(context.getResources().getString(R.string.detail_course_price, ce.getPrice()));
		}
		if (StringUtil.isEmpty(ce.getOldprice()) || ce.getOldprice().equals("0")) {
			viewHolder.text_old_price.setText(context.getResources().getString(R.string.detail_course_old_price, "详询"));
		} else {
			viewHolder.text_old_price.setText(context.getResources().getString(R.string.detail_course_old_price, ce.getOldprice()));
		}
		// setFlags replaces all of this TextView's paint flags with strike-through alone; setting
		// it again on each bind gives the same result.
		viewHolder.text_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		setWebView(viewHolder, ce.getContent());

		return convertView;
	}
	
	/**
	 * The WebView is hidden before loading so a recycled row does not show earlier content.
	 * onPageFinished in MyWebViewClient makes it visible again.
	 */
	private void setWebView(ViewHolder viewHolder, String content) {
		viewHolder.webview_course_intro.setVisibility(View.GONE);
		WebSettings settings = viewHolder.webview_course_intro.getSettings();
		settings.setJavaScriptEnabled(true);
		// Scripts in pages loaded from file-scheme URLs may not read other file URLs or content
		// from any origin.
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		// Single-column layout with overview mode fits the content to the view's width, and zoom
		// is turned off entirely.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		viewHolder.webview_course_intro.setBackgroundResource(android.R.color.transparent);
		viewHolder.webview_course_intro.setWebViewClient(new MyWebViewClient(viewHolder.webview_course_intro));
		
		// The same file name is written on every bind, so after several rows the file holds the
		// last content bound.
		FileUtils.saveToSDCard("courseintro.html", content);
		
		// The WebView renders the content string directly; the file path serves only as the base
		// URL for resolving relative links in the HTML, and a null history URL is passed.
		viewHolder.webview_course_intro.loadDataWithBaseURL(FileUtils.filepath + File.separator + "courseintro" + ".html", content, "text/html", "utf-8", null);
	}
	
	/**
	 * Only onPageFinished adds behaviour; the other overrides just defer to WebViewClient.
	 */
	private class MyWebViewClient extends WebViewClient {
		
		private WebView	webview_course_intro;
		
		public MyWebViewClient(WebView webview) {
			this.webview_course_intro = webview;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			WebSettings settings = view.getSettings();
			settings.setJavaScriptEnabled(true);
			// Reverses the GONE set in setWebView, so a row's intro appears only after its page
			// has loaded.
			view.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	
	public final class ViewHolder {
		/** 学校名称布局 */
		RelativeLayout	relayout_schoolname;
		/** 当前学校的名称 */
		TextView		text_school_name;
		/** 当前学校的课程价格 */
		TextView		text_price;
		/** 当前学校的课程原价 */
		TextView		text_old_price;
		/** 课程简介 */
		WebView			webview_course_intro;
	}
	
	/**
	 * Stays null until setOnTextViewClickListener is called; taps on the school layout do nothing
	 * until then.
	 */
	private OnTextViewClickListener	mOnTextViewClickListener;
	
	public interface OnTextViewClickListener {
		public void onTextViewClick(View view, int position);
	}
	
	public void setOnTextViewClickListener(OnTextViewClickListener mOnTextViewClickListener) {
		this.mOnTextViewClickListener = mOnTextViewClickListener;
	}
	
}
