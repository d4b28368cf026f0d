/*
 * Serializable holder for one class offering: id, status, area, campus and opening time, all kept
 * as strings. CourseDetailInfo carries a list of these as buyClassList.
 */
package com.talraro.train.entity;

import java.io.Serializable;

public class ClassEntity2 implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1826751406650329576L;
	private String id;
	private String classStatus;// 班级状态
	private String areaname;// 开班区域
	private String branchname;// 开班校区
	private String opentime;// 开班时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassStatus() {
		return classStatus;
	}

	public void setClassStatus(String classStatus) {
		this.classStatus = classStatus;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getBranchname() {
		return branchname;
	}

	public void setBranchname(String branchname) {
		this.branchname = branchname;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

}
