package com.talraro.train.entity;

import java.util.ArrayList;

/**
 * Response wrapper of a school's teachers: list holds the total and one page of teachers, again
 * under the key list.
 */
public class TeacherInfo {
	private int ret;
	private String msg;
	private TeacherList list;

	public int getRet() {
		return ret;
	}

	public TeacherList getList() {
		return list;
	}

	public static class TeacherList {
		private int total;
		private ArrayList<TeacherEntity> list;

		public int getTotal() {
			return total;
		}

		public ArrayList<TeacherEntity> getList() {
			return list;
		}

	}
}
