package com.talraro.train.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A course as the course detail, course list and school course answers send it.
 * score arrives as a number or a numeric string; classList is an array of {title, classSystem}.
 */
public class CourseEntity implements Serializable {
	private static final long serialVersionUID = 6299719148194173598L;
	private String courseid;
	private String course;// 课程名称
	private String coursepic;// 课程图片
	private String schoolid;
	private String abbreviation;// 机构简称
	private String username;// 机构账号
	private String price;// 价格，0或空为详询
	private String oldprice;// 原价
	private float score;// 评分
	private String vip;
	private String content;// 课程介绍(HTML)
	private ArrayList<HashMap<String, String>> classList;// 新开班级

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getCoursepic() {
		return coursepic;
	}

	public void setCoursepic(String coursepic) {
		this.coursepic = coursepic;
	}

	public String getSchoolid() {
		return schoolid;
	}

	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOldprice() {
		return oldprice;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getContent() {
		return content;
	}

	public ArrayList<HashMap<String, String>> getClassList() {
		return classList;
	}

}
