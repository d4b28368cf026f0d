/*
 * Read-only holder of a school's course answer: ret and msg carry the status, and list carries the
 * total plus the courses as CourseEntity objects.
 */
package com.talraro.train.entity;

import java.util.ArrayList;

/**
 * Response wrapper of a school's courses. Note the key courseList, singular.
 */
public class SchoolCourseInfo {
	private int ret;
	private String msg;
	private SchoolCourseList list;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public SchoolCourseList getList() {
		return list;
	}

	public static class SchoolCourseList {
		private int total;
		/**
		 * This field must keep its singular name, because it is filled from the key of the same
		 * name.
		 */
		private ArrayList<CourseEntity> courseList;

		public int getTotal() {
			return total;
		}

		public ArrayList<CourseEntity> getCourseList() {
			return courseList;
		}

	}
}
