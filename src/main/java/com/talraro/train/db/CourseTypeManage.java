/*
 * Keeps the user's followed course categories and the remaining ones in a local xUtils database
 * table, with fixed default lists to fall back on. It is a lazily created singleton whose database
 * handle comes from DbUtilsManage. getUserCourseItem must run before getOtherCourseItem, because
 * it sets userExist, which decides what an empty unselected query returns. When no selected rows
 * are found, the table is wiped and refilled from both default lists.
 */
package com.talraro.train.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.talraro.train.entity.CourseNType;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理类
 */
public class CourseTypeManage {
	
	/**
	 * Static and shared by every caller; it is assigned only while it is still null.
	 */
	private static DbUtils db;
	public static CourseTypeManage courseItemManage;
	/**
	 * The save methods rewrite each element's order and selected flag in place, so these static
	 * objects are modified by the first reset.
	 */
	public static List<CourseNType> defaultUserCourseItems = new ArrayList<CourseNType>();
	public static List<CourseNType> defaultOtherCourseItems = new ArrayList<CourseNType>();
	/**
	 * Becomes true only when getUserCourseItem finds stored selected rows; nothing in this class
	 * sets it back to false.
	 */
	private boolean userExist = false;
	
	static{
		// Entries are saved in list order, and each one's order becomes its index, so this first
		// entry sorts first among the followed categories.
		defaultUserCourseItems.add(new CourseNType(-1, "", "热门课程", "","", 1,1));
		defaultUserCourseItems.add(new CourseNType(142, "5", "人力资源师","xrl", "1", 2,1));
		defaultUserCourseItems.add(new CourseNType(64, "5", "室内设计师","xss", "1", 3,1));
		defaultUserCourseItems.add(new CourseNType(58, "5", "一级建造师", "xjzs1", "2", 4,1));
		defaultUserCourseItems.add(new CourseNType(173, "5", "造价员", "xyus", "2", 5,1));
		defaultUserCourseItems.add(new CourseNType(117, "12", "会计从业资格", "xkj", "4", 6,1));
		defaultUserCourseItems.add(new CourseNType(37, "2", "硕士研修班", "ssyj", "31", 7,1));
		defaultUserCourseItems.add(new CourseNType(32, "2", "工程硕士", "gcss", "31", 8,1));
		defaultUserCourseItems.add(new CourseNType(30, "1", "MBA", "mba", "31", 9,1));
		defaultUserCourseItems.add(new CourseNType(40, "3", "英语口语", "ky", "9", 10,1));
		defaultUserCourseItems.add(new CourseNType(43, "3", "雅思IELTS", "yasi", "10", 11,1));
		defaultUserCourseItems.add(new CourseNType(213, "3", "日语", "riyu", "13", 12,1));
		defaultUserCourseItems.add(new CourseNType(222, "3", "德语", "deyu", "14", 13,1));
		defaultUserCourseItems.add(new CourseNType(52, "4", "平面设计", "pmsj", "16", 14,1));
		defaultUserCourseItems.add(new CourseNType(348, "4", "淘宝技术", "taobao", "18", 15,1));
		defaultUserCourseItems.add(new CourseNType(311, "6", "口才", "kcpx", "19", 16,1));
		defaultUserCourseItems.add(new CourseNType(135, "16", "美术", "xmeis", "21", 17,1));
		defaultUserCourseItems.add(new CourseNType(208, "6", "摄影类", "sheying", "22", 18,1));
		defaultUserCourseItems.add(new CourseNType(124, "14", "小学教育", "xxjy", "23", 19,1));
		defaultUserCourseItems.add(new CourseNType(285, "14", "早教", "zaojiao", "27", 20,1));
		defaultUserCourseItems.add(new CourseNType(145, "11", "自考", "zk", "28", 21,1));
		defaultUserCourseItems.add(new CourseNType(110, "10", "成人高考", "xcgk", "29", 22,1));
		defaultUserCourseItems.add(new CourseNType(112, "10", "远程教育", "xyc", "30", 23,1));
		defaultUserCourseItems.add(new CourseNType(94, "6", "美容美发", "mrmf", "5", 24,1));
		defaultUserCourseItems.add(new CourseNType(201, "6", "烹饪厨艺", "jn", "7", 25,1));
		defaultUserCourseItems.add(new CourseNType(287, "5", "验光师", "ygs", "1", 26,1));

		// Categories not followed by default; a reset saves them with the NO_SELECTED flag.
		defaultOtherCourseItems.add(new CourseNType(69, "5", "企业培训师", "xpx", "1", 1,0));
		defaultOtherCourseItems.add(new CourseNType(81, "5", "心理咨询师", "xxl", "1", 2,0));
		defaultOtherCourseItems.add(new CourseNType(79, "5", "公共营养师", "xbj", "1", 3,0));
		defaultOtherCourseItems.add(new CourseNType(70, "5", "物流师", "xwl", "1", 4,0));
		defaultOtherCourseItems.add(new CourseNType(66, "5", "采购师", "xcg", "1", 5,0));
		defaultOtherCourseItems.add(new CourseNType(200, "5", "二级建造师", "xjzs2", "2", 6,0));
		defaultOtherCourseItems.add(new CourseNType(60, "5", "造价工程师", "xzj", "2", 7,0));
		defaultOtherCourseItems.add(new CourseNType(174, "5", "安全工程师", "xag", "2", 8,0));
		defaultOtherCourseItems.add(new CourseNType(172, "5", "建筑师", "xjz", "2", 9,0));
		defaultOtherCourseItems.add(new CourseNType(156, "12", "会计职称", "xkjz", "4", 10,0));
		defaultOtherCourseItems.add(new CourseNType(116, "12", "注册会计师", "xzk", "4", 11,0));
		defaultOtherCourseItems.add(new CourseNType(354, "6", "咖啡师", "coffee", "7", 12,0));
		defaultOtherCourseItems.add(new CourseNType(87, "5", "服装类", "xfzs", "8", 13,0));
		defaultOtherCourseItems.add(new CourseNType(324, "5", "形象", "xxsj", "8", 14,0));
		defaultOtherCourseItems.add(new CourseNType(41, "3", "商务英语", "bec", "9", 15,0));
		defaultOtherCourseItems.add(new CourseNType(42, "3", "托福Toefl", "toefl", "10", 16,0));
		defaultOtherCourseItems.add(new CourseNType(224, "3", "法语", "fayu", "14", 17,0));
		defaultOtherCourseItems.add(new CourseNType(221, "3", "西班牙语", "xiyu", "14", 18,0));
		defaultOtherCourseItems.add(new CourseNType(53, "4", "网页设计", "web", "16", 19,0));
		defaultOtherCourseItems.add(new CourseNType(141, "4", "游戏动画", "youx", "16", 20,0));
		defaultOtherCourseItems.add(new CourseNType(123, "14", "学前教育", "xqjy", "23", 21,0));
		defaultOtherCourseItems.add(new CourseNType(130, "14", "国内夏令营", "xyin", "27", 22,0));
	}
	
	/**
	 * Private, so instances come only from getManage; the context is used only if the shared db
	 * handle is still null.
	 */
	private CourseTypeManage(Context context) {
		if (db == null ) 
			db = DbUtilsManage.getInstance().getDb(context);
	}
	
	/**
	 * Creates the manager on the first call; later calls return the same object and ignore their
	 * context.
	 */
	public static CourseTypeManage getManage(Context context) {
		if (courseItemManage == null) 
			courseItemManage = new CourseTypeManage(context);
		return courseItemManage;
	}
	/***删除数据表 重置数据*/
	public void deleteAllCourseItem(){
		try {
			// A DbException is printed and not rethrown, so callers get no sign of whether the
			// table was emptied.
			db.deleteAll(CourseNType.class);
		} catch (DbException e) { e.printStackTrace(); }
	}
	/**查找我的关注*/
	public List<CourseNType> getUserCourseItem(){
		List<CourseNType> list = null;
		try {
			// Selected rows come back sorted by orderId, which reproduces the order of the list
			// last saved.
			list = db.findAll(Selector.from(CourseNType.class).where("selected", "=", CourseNType.SELECTED).orderBy("orderId"));
			if (list != null && !list.isEmpty()) {
				userExist = true;
				return list;
			}
		} catch (DbException e) { e.printStackTrace(); }
		// Reached when the query throws or finds nothing. The table is reset from both defaults,
		// and the caller receives the shared static list itself rather than a copy.
		initDefaultCourseItems();
		list = defaultUserCourseItems;
		return list;
	}
	/**查找未关注*/
	public List<CourseNType> getOtherCourseItem(){
		List<CourseNType> list = null;
		try {
			// There is no orderBy here, so unselected rows come back in whatever order the
			// database returns them.
			list = db.findAll(Selector.from(CourseNType.class).where("selected", "=", CourseNType.NO_SELECTED));
			if (list != null && !list.isEmpty()) {
				return list;
			}
		} catch (DbException e) { e.printStackTrace(); }
		// If stored selected rows were found, an empty query means every category is followed, so
		// an empty list is returned; otherwise the default unselected list is returned.
		if (userExist) {
			list = new ArrayList<CourseNType>();
		}else {
			list = defaultOtherCourseItems;
		}
		return list;
	}
	/**增加我的关注*/
	public void saveUserCourseItem(List<CourseNType>  userList){
		try {
			// Each item's orderId becomes its index (the third item gets 2), and it is marked
			// SELECTED before saving. An exception ends the loop, leaving earlier items saved and
			// later ones unsaved.
			for (int i = 0; i < userList.size(); i++) {
				CourseNType ci = userList.get(i);
				ci.setOrderId(i);
				ci.setSelected(CourseNType.SELECTED);
				db.save(ci);
			}
		} catch (DbException e) { e.printStackTrace(); }
		
	}
	/***增加未关注*/
	public void saveOtherCourseItem(List<CourseNType>  otherList){
		try {
			// Same numbering as saveUserCourseItem, but each item is marked NO_SELECTED.
			for (int i = 0; i < otherList.size(); i++) {
				CourseNType ci = otherList.get(i);
				ci.setOrderId(i);
				ci.setSelected(CourseNType.NO_SELECTED);
				db.save(ci);
			}
		} catch (DbException e) { e.printStackTrace(); }
	}
	/**重置数据*/
	private void initDefaultCourseItems() {
		// Deleting first makes the reset replace whatever was stored rather than add to it.
		deleteAllCourseItem();
		saveUserCourseItem(defaultUserCourseItems);
		saveOtherCourseItem(defaultOtherCourseItems);
	}
}
