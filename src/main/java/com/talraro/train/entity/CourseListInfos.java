package com.talraro.train.entity;

import java.util.ArrayList;

/**
 * Response wrapper of a city's course list: list holds the total and one page of courses.
 */
public class CourseListInfos {
	private int ret;
	private String msg;
	private CourseInfo list;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public CourseInfo getList() {
		return list;
	}

	public static class CourseInfo {
		private int total;
		private ArrayList<CourseEntity> courseLists;

		public int getTotal() {
			return total;
		}

		public ArrayList<CourseEntity> getCourseLists() {
			return courseLists;
		}

	}
}
