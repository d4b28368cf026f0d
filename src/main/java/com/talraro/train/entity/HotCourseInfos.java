package com.talraro.train.entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Response wrapper of the hot course list. The courses stay string maps, keyed courseid, title,
 * schoolid, coursepic, price, score, username, schoolname and vip.
 */
public class HotCourseInfos {
	private int ret;
	private String msg;
	private HotCourse list;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public HotCourse getList() {
		return list;
	}

	public static class HotCourse {
		private int total;
		private ArrayList<HashMap<String, String>> courseLists;

		public int getTotal() {
			return total;
		}

		public ArrayList<HashMap<String, String>> getCourseLists() {
			return courseLists;
		}

	}
}
