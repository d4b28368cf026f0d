/*
 * Response shape for a course detail request: a ret code, a msg, and a single CourseDetail held in
 * the field named list. CourseDetail groups the course entity, the buyable classes, recommended
 * courses and the qqFile and telFile strings.
 */
package com.talraro.train.entity;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseDetailInfo {
	private int ret;
	private String msg;
	private CourseDetail list;
	
	public int getRet() {
		return ret;
	}
	public void setRet(int ret) {
		this.ret = ret;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public CourseDetail getList() {
		return list;
	}
	public void setList(CourseDetail list) {
		this.list = list;
	}


	/**
	 * As a non-static inner class, CourseDetail can only be created through an enclosing
	 * CourseDetailInfo instance, which a deserializer must be able to supply.
	 */
	public class CourseDetail {
		private CourseEntity courseInfo;
		private ArrayList<ClassEntity2> buyClassList;
		/**
		 * Each recommendation is a plain string map, and this type does not fix its keys.
		 */
		private ArrayList<HashMap<String, String>> courseRecommendList;
		private String qqFile;
		private String telFile;
		
		public String getTelFile() {
			return telFile;
		}

		public void setTelFile(String telFile) {
			this.telFile = telFile;
		}

		public String getQqFile() {
			return qqFile;
		}

		public void setQqFile(String qqFile) {
			this.qqFile = qqFile;
		}

		public ArrayList<ClassEntity2> getBuyClassList() {
			return buyClassList;
		}

		public void setBuyClassList(ArrayList<ClassEntity2> buyClassList) {
			this.buyClassList = buyClassList;
		}

		public ArrayList<HashMap<String, String>> getCourseRecommendList() {
			return courseRecommendList;
		}

		public void setCourseRecommendList(ArrayList<HashMap<String, String>> courseRecommendList) {
			this.courseRecommendList = courseRecommendList;
		}

		public CourseEntity getCourseInfo() {
			return courseInfo;
		}

		public void setCourseInfo(CourseEntity courseInfo) {
			this.courseInfo = courseInfo;
		}

	}
}
