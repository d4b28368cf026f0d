package com.talraro.train.entity;

/**
 * Response wrapper of the teacher detail: list holds the one teacher.
 */
public class TeacherDetailInfo {
	private int ret;
	private String msg;
	private TeacherDetail list;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public TeacherDetail getList() {
		return list;
	}

	public static class TeacherDetail {
		private TeacherEntity teacherInfo;

		public TeacherEntity getTeacherInfo() {
			return teacherInfo;
		}

	}
}
