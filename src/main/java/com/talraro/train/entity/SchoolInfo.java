package com.talraro.train.entity;

/**
 * Response wrapper of the school detail: list holds the one school.
 */
public class SchoolInfo {
	private int ret;
	private String msg;
	private list list;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public list getList() {
		return list;
	}

	/**
	 * Named like its JSON key, as the caller writes SchoolInfo.list.
	 */
	public static class list {
		private SchoolEntity schoolInfo;

		public SchoolEntity getSchoolInfo() {
			return schoolInfo;
		}

	}
}
