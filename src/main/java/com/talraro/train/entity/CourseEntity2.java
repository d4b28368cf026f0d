/*
 * Holds one course row as nine string properties, each with a getter and a setter. Each setter
 * turns null into "", so callers can compare, concatenate or test for emptiness without a null
 * check. The object is filled one property at a time and has no other state.
 */
package com.talraro.train.entity;

/**
 * A course row of the find list and the search results, filled by hand from optString.
 * Every property is "" until set, and a null set is stored as "", so no getter returns null.
 */
public class CourseEntity2 {
	private String courseId = "";
	private String coursePic = "";
	private String courseName = "";
	private String schoolId = "";
	private String schoolName = "";// 机构简称
	/**
	 * The price is kept as text, like every other value here; convert it before doing arithmetic.
	 */
	private String price = "";
	private String oldPrice = "";
	/**
	 * Kept as raw text rather than parsed objects; a caller must parse it before use, and "" means
	 * nothing was set.
	 */
	private String classList = "";// 新开班级的JSON数组文本
	/**
	 * The school's account name, set like the others through its setter.
	 */
	private String username = "";

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId == null ? "" : courseId;
	}

	public String getCoursePic() {
		return coursePic;
	}

	public void setCoursePic(String coursePic) {
		this.coursePic = coursePic == null ? "" : coursePic;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName == null ? "" : courseName;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId == null ? "" : schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName == null ? "" : schoolName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price == null ? "" : price;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice == null ? "" : oldPrice;
	}

	public String getClassList() {
		return classList;
	}

	public void setClassList(String classList) {
		this.classList = classList == null ? "" : classList;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username == null ? "" : username;
	}

}
