/*
 * Feeds a list view with search results in one of two row layouts, chosen by the search type given
 * to the constructor. When that type equals SearchActivity.search_find, each item is read as a
 * CourseEntity2; otherwise each item is read as a CourseEntity. getView inflates or recycles a row
 * and keeps its views in a holder stored as the row's tag. It then fills in text, prices, the
 * picture and, in the second layout, a star rating, and writes the row position into each
 * clickable view's tag. Three shared click listeners read that position back, look the item up in
 * whatever list updateData last set, and open the matching activity.
 */
package com.talraro.train.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talraro.train.R;
import com.talraro.train.activity.FreeTrialActivity;
import com.talraro.train.activity.NewOpenClassActivity;
import com.talraro.train.activity.SchoolDetailActivity;
import com.talraro.train.activity.SearchActivity;
import com.talraro.train.entity.CourseEntity;
import com.talraro.train.entity.CourseEntity2;
import com.talraro.train.util.BitmapUtilsManage;
import com.talraro.train.util.StringUtil;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and as the starting context for every activity that the click
     * listeners open.
     */
    private Activity mContext = null;
    /**
     * Holds mixed item types, so every entry must match the type that searchType implies;
     * otherwise the casts in getView and in the listeners throw ClassCastException.
     */
    private List<Object> mData = null;
    /**
     * Set only in the constructor, so one adapter renders a single layout for its whole life.
     */
    private int searchType;
    /*classList*/
    private View.OnClickListener txtNewCourseClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // The tag is the Integer position written in getView; toString followed by parseInt
            // turns it back into an index into mData.
            int position = Integer.parseInt(v.getTag().toString());
            // This listener is attached only in the search_find layout, so the item there is a
            // CourseEntity2.
            CourseEntity2 courseEntity2 = (CourseEntity2)mData.get(position);
            NewOpenClassActivity.startAction(mContext, courseEntity2.getClassList());

        }
    };
    /*School entity*/
    private View.OnClickListener txtSchoolClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            int position = Integer.parseInt(v.getTag().toString());
            // The same listener serves both layouts, so searchType picks both the item type and
            // the name to pass: the school name for CourseEntity2, or the abbreviation for
            // CourseEntity.
            if(searchType==SearchActivity.search_find){
                CourseEntity2 courseEntity= (CourseEntity2)mData.get(position);
                SchoolDetailActivity.startAction(mContext, courseEntity.getSchoolName(),  courseEntity.getUsername());
            }else{
                CourseEntity courseEntity= (CourseEntity)mData.get(position);
                SchoolDetailActivity.startAction(mContext, courseEntity.getAbbreviation(),  courseEntity.getUsername());
            }
        }
    };
    /*Course Entity*/
    private View.OnClickListener txtFreeTrialClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            int position = Integer.parseInt(v.getTag().toString());
            // Attached only to the free-trial label of the second layout, so the cast to
            // CourseEntity matches that layout's items.
            FreeTrialActivity.startAction(mContext, (CourseEntity)mData.get(position));
        }
    };
    public SearchResultAdapter(Activity context, List<Object> data, int searchType){
        mContext = context;
        mData = data;
        this.searchType = searchType;
    }

    /**
     * Swaps in the new list reference and then asks the view to redraw; the listeners index into
     * this new list from then on.
     */
    public void updateData(List<Object> data){
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }
    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // Because searchType never changes, a recycled convertView always carries the holder
            // type of this same branch, and the cast on reuse matches.
            if(searchType==SearchActivity.search_find){
                ViewHolderFind vh = null;
                // A new row looks its views up once and attaches the shared listeners here only;
                // recycled rows keep the listeners they already have.
                if (convertView == null) {
                    vh = new ViewHolderFind();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_find, null);
                    vh.image=convertView.findViewById(R.id.image) ;
                    vh.txtTitle=convertView.findViewById(R.id.txt_title);
                    vh.txtNewCourse=convertView.findViewById(R.id.txt_new_course) ;
                    vh.txtOrg=convertView.findViewById(R.id.txt_org);
                    vh.txtOldPrice=convertView.findViewById(R.id.txt_old_price) ;
                    vh.txtPrice=convertView.findViewById(R.id.txt_price);
                    vh.txtNewCourse.setOnClickListener(txtNewCourseClick);
                    vh.txtOrg.setOnClickListener(txtSchoolClick);
                    // Keeping the holder as the row tag lets a recycled row skip every
                    // findViewById call.
                    convertView.setTag(vh);
                }else {
                    vh = (ViewHolderFind) convertView.getTag();
                }

                CourseEntity2 courseEntity= (CourseEntity2)mData.get(position);
                vh.txtTitle.setText(courseEntity.getCourseName());

                // The literal text "null" marks a missing school name, and the unknown string is
                // shown in its place.
                if (courseEntity.getSchoolName().equals("null")){
                    vh.txtOrg.setText(R.string.unknown);
                }else{
                    vh.txtOrg.setText(courseEntity.getSchoolName()    );
                }
                // A price of "0" shows the query string; any other value gets a currency sign in
                // front, so "199" is displayed as "￥199".
                if (courseEntity.getOldPrice().equals("0")){
                    vh.txtOldPrice.setText(R.string.query);
                }else{
                    vh.txtOldPrice.setText("￥"+courseEntity.getOldPrice()    );
                }
                if (courseEntity.getPrice().equals("0")){
                    vh.txtPrice.setText(R.string.query);
                }else{
                    vh.txtPrice.setText("￥"+courseEntity.getPrice()    );
                }

                // The image tag remembers the picture last loaded into this ImageView. A recycled
                // row showing the same picture skips the reload, while a first or different
                // picture is displayed and the tag is updated.
                if (vh.image.getTag() == null || !vh.image.getTag().equals(courseEntity.getCoursePic())) {
                    BitmapUtilsManage.getInstance(mContext).display(vh.image, courseEntity.getCoursePic());
                    vh.image.setTag(courseEntity.getCoursePic());
                }
                // Rewritten on every bind, because a recycled row now stands for a different
                // position; the click listeners read these tags.
                vh.txtNewCourse.setTag(position);
                vh.txtOrg.setTag(position);
                // Draws the old price struck through; setFlags replaces the paint's flags with
                // this single flag.
                vh.txtOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            }else{
                ViewHolderHot viewHolder = null;

                if (convertView == null) {
                    //jiang list_item 布局文件转换为view对象
                    viewHolder = new ViewHolderHot();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_course, null);
                    viewHolder.img_course_list = convertView.findViewById(R.id.img_course_list);
                    viewHolder.text_course_name = convertView.findViewById(R.id.text_course_name);
                    viewHolder.text_course_school_name = convertView.findViewById(R.id.text_course_school_name);

                    viewHolder.list_course_star1 =convertView.findViewById(R.id.list_course_star1);
                    viewHolder.list_course_star2 =convertView.findViewById(R.id.list_course_star2);
                    viewHolder.list_course_star3 =convertView.findViewById(R.id.list_course_star3);
                    viewHolder.list_course_star4 =convertView.findViewById(R.id.list_course_star4);
                    viewHolder.list_course_star5 =convertView.findViewById(R.id.list_course_star5);

                    viewHolder.text_course_price = convertView.findViewById(R.id.text_course_price);

                    viewHolder.text_course_free_trial= convertView.findViewById(R.id.text_course_free_trial);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolderHot) convertView.getTag();
                }
                //listener
                viewHolder.text_course_school_name.setOnClickListener(txtSchoolClick);
                // In this layout the shared listeners are set again on every bind, rather than
                // only when the row is inflated.
                viewHolder.text_course_free_trial.setOnClickListener(txtFreeTrialClick);
                // These position tags let txtSchoolClick and txtFreeTrialClick find this row's
                // CourseEntity.
                viewHolder.text_course_school_name.setTag(position);
                viewHolder.text_course_free_trial.setTag(position);

                CourseEntity ce= (CourseEntity) mData.get(position);

                // Same reload check as in the first layout, keyed on the getCoursepic value.
                if (viewHolder.img_course_list.getTag() == null || !viewHolder.img_course_list.getTag().equals(ce.getCoursepic())) {
                    BitmapUtilsManage.getInstance(mContext).display(viewHolder.img_course_list, ce.getCoursepic());
                    viewHolder.img_course_list.setTag(ce.getCoursepic());
                }

                viewHolder.text_course_name.setText(ce.getCourse());
                // The literal text "null" stands for a missing abbreviation, and the unknown
                // string is shown instead.
                if (ce.getAbbreviation().equals("null")){
                    viewHolder.text_course_school_name.setText(R.string.unknown);
                }else{
                    viewHolder.text_course_school_name.setText(ce.getAbbreviation());
                }

                setStar(viewHolder, ce.getScore());

                // A price is shown through the course_list_price_text format only when
                // StringUtil.isEmpty is false and the value is not "0"; otherwise the query string
                // is shown.
                if (!StringUtil.isEmpty(ce.getPrice())&&!ce.getPrice().equals("0")){
                    viewHolder.text_course_price.setText(mContext.getResources().getString(R.string.course_list_price_text, ce.getPrice()));
                }else{
                    viewHolder.text_course_price.setText(R.string.query);
                }
            }
        return  convertView;
    }

    /**
     * Hides all five stars first, since a recycled row may still show stars from an earlier item,
     * then reveals stars by threshold. For example, a score of 3.7 passes 0.5, 1.5, 2.5 and 3.5,
     * so four stars show.
     */
    private void setStar(ViewHolderHot viewHolder, float rate){
        //iniation
        viewHolder.list_course_star1.setVisibility(View.GONE);
        viewHolder .list_course_star2.setVisibility(View.GONE);
        viewHolder.list_course_star3.setVisibility(View.GONE);
        viewHolder.list_course_star4.setVisibility(View.GONE);
        viewHolder.list_course_star5.setVisibility(View.GONE);
        // Only this first threshold is strict, so a score of exactly 0.5 shows no star, while
        // exactly 1.5 shows two.
        if (rate > 0.5){viewHolder.list_course_star1.setVisibility(View.VISIBLE);}
        if (rate >= 1.5){viewHolder.list_course_star2.setVisibility(View.VISIBLE);}
        if (rate >= 2.5){viewHolder.list_course_star3.setVisibility(View.VISIBLE);}
        if (rate >= 3.5){viewHolder.list_course_star4.setVisibility(View.VISIBLE);}
        if (rate >= 4.5){viewHolder.list_course_star5.setVisibility(View.VISIBLE);}
    }

    /**
     * Holds the views of one item_list_course row, including the five star icons that setStar
     * toggles.
     */
    public final class ViewHolderHot {
        ImageView img_course_list;
        TextView text_course_name;
        TextView text_course_school_name;

        TextView text_course_price;
        TextView text_course_free_trial;

        ImageView list_course_star1;
        ImageView list_course_star2;
        ImageView list_course_star3;
        ImageView list_course_star4;
        ImageView list_course_star5;

    }

    /**
     * Holds the views of one item_list_find row.
     */
    public static class ViewHolderFind {
        ImageView image;
        TextView txtTitle;
        TextView txtNewCourse;
        TextView txtOrg;
        TextView txtOldPrice;
        TextView txtPrice;
    }
}
