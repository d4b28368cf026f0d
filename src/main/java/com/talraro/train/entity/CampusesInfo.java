package com.talraro.train.entity;

import java.util.ArrayList;

/**
 * Response wrapper of the campus list. Unlike the other wrappers, total sits beside list, and
 * list is the array itself.
 */
public class CampusesInfo {
	private int ret;
	private String msg;
	private int total;
	private ArrayList<CampusesEntity> list;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList<CampusesEntity> getList() {
		return list;
	}

}
