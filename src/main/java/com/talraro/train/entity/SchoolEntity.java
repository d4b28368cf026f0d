/*
 * A serializable school record, filled from the school detail answer and read only through
 * getters. Its campuses are CampusesEntity objects, which are serializable too, so the whole
 * school can be serialized.
 */
package com.talraro.train.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A school as the school detail answer sends it; content is HTML.
 */
public class SchoolEntity implements Serializable {
	private static final long serialVersionUID = 5363588029864141832L;
	private String schoolid;
	private String username;// 机构账号
	private String logo;
	private String tel;
	private String qq;
	private String vip;
	private String content;// 机构介绍(HTML)
	/**
	 * Stays null when the answer carries no campuses, since nothing else assigns it.
	 */
	private ArrayList<CampusesEntity> schoolBranchArray;// 校区

	public String getSchoolid() {
		return schoolid;
	}

	public String getUsername() {
		return username;
	}

	public String getLogo() {
		return logo;
	}

	public String getTel() {
		return tel;
	}

	public String getQq() {
		return qq;
	}

	public String getVip() {
		return vip;
	}

	public String getContent() {
		return content;
	}

	public ArrayList<CampusesEntity> getSchoolBranchArray() {
		return schoolBranchArray;
	}

}
