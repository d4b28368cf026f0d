/*
 * A serializable teacher record with id, name, photo, school, degree and a profile, all read-only
 * through getters.
 */
package com.talraro.train.entity;

import java.io.Serializable;

/**
 * A teacher; introduction is HTML.
 */
public class TeacherEntity implements Serializable {
	private static final long serialVersionUID = 8220906823686840168L;
	private String id;
	private String teacher;// 姓名
	private String avatar;// 头像
	private String graduation;// 毕业院校
	private String educational;// 学历
	/**
	 * Holds HTML markup, so a view has to render it rather than show it as plain text.
	 */
	private String introduction;// 简介(HTML)

	public String getId() {
		return id;
	}

	public String getTeacher() {
		return teacher;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getGraduation() {
		return graduation;
	}

	public String getEducational() {
		return educational;
	}

	public String getIntroduction() {
		return introduction;
	}

}
