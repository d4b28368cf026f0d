/*
 * Lists a school's teachers, each row showing an avatar, a name, the school name and an
 * introduction, with a see-detail label whose taps are passed with the row position to an outside
 * listener. The school name is given once to the constructor and printed on every row. getView
 * reuses recycled rows through a ViewHolder in the row's tag, sets a new click listener that
 * captures the position, and fills the name and school through format string resources.
 * refreshData swaps the list and redraws, and a null list yields zero rows.
 */
package com.talraro.train.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.entity.TeacherEntity;
import com.talraro.train.util.BitmapUtilsManage;

import java.util.List;

/**
 * @Description: 学校老师列表适配器
 */
public class SchTeacAdapter extends BaseAdapter{
	private Activity activity;
	private List<TeacherEntity> list;
	private LayoutInflater mLayoutInflater;
	/**
	 * The same school name is used for every row, and refreshData does not change it.
	 */
	private String schoolname;
	public SchTeacAdapter(Activity activity, String schoolname, List<TeacherEntity> list) {
		this.activity = activity;
		this.schoolname = schoolname;
		this.list = list;
		// The inflater comes from the activity and is reused for every new row.
		mLayoutInflater = LayoutInflater.from(activity);
	}
	
	public void refreshData(List<TeacherEntity> list) {
		this.list = list;
		this.notifyDataSetChanged();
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
			convertView = mLayoutInflater.inflate(R.layout.item_list_teacher, null);
			
			viewHolder.img_teacher = convertView.findViewById(R.id.img_teacher);
			viewHolder.text_teacher_name = convertView.findViewById(R.id.text_teacher_name);
			viewHolder.text_teacher_school = convertView.findViewById(R.id.text_teacher_school);
			viewHolder.text_teacher_intro = convertView.findViewById(R.id.text_teacher_intro);
			viewHolder.text_teacher_see_detail = convertView.findViewById(R.id.text_teacher_see_detail);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//查看详情点击事件
		viewHolder.text_teacher_see_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTextViewClickListener != null) {
                    mOnTextViewClickListener.onTextViewClick(v, position);
                }
			}
		});
		
		TeacherEntity teacherEntity = list.get(position);
		//老师名字
		viewHolder.text_teacher_name.setText(activity.getResources().getString(R.string.detail_teacher_name_text, teacherEntity.getTeacher()));
		//老师学校
		viewHolder.text_teacher_school.setText(activity.getResources().getString(R.string.detail_teacher_school_text, schoolname));
		//老师简介
		viewHolder.text_teacher_intro.setText("简介：" + Html.fromHtml(teacherEntity.getIntroduction()));
		//老师头像
		if (viewHolder.img_teacher.getTag() == null
				|| !viewHolder.img_teacher.getTag().equals(teacherEntity.getAvatar())) {
			BitmapUtilsManage.getInstance(activity).display(viewHolder.img_teacher, teacherEntity.getAvatar());
			viewHolder.img_teacher.setTag(teacherEntity.getAvatar());
		}
		
		BitmapUtilsManage.getInstance(activity).display(viewHolder.img_teacher, teacherEntity.getAvatar());
		return convertView;
	}
	
	private OnTextViewClickListener mOnTextViewClickListener;

	public void setOnTextViewClickListener(
			OnTextViewClickListener mOnTextViewClickListener) {
		this.mOnTextViewClickListener = mOnTextViewClickListener;
	}

	/**
	 * v is the see-detail label that was tapped and p is the position of its row.
	 */
	public interface OnTextViewClickListener {
		public void onTextViewClick(View v, int p);
	}

    public final class ViewHolder  {
    	ImageView img_teacher;
    	TextView text_teacher_name, text_teacher_school, text_teacher_intro, text_teacher_see_detail;
    }
}
