/*
 * A serializable campus record with its name, address, bus lines and coordinates, all filled when
 * the object is read in and exposed only through getters.
 */
package com.talraro.train.entity;

import java.io.Serializable;

/**
 * A school campus. map is "longitude,latitude".
 */
public class CampusesEntity implements Serializable {
	private static final long serialVersionUID = 8913927146446292488L;
	private String branchname;// 校区名称
	private String address;// 地址
	private String bus;// 公交线路
	private String map;// 经纬度

	public String getBranchname() {
		return branchname;
	}

	public String getAddress() {
		return address;
	}

	public String getBus() {
		return bus;
	}

	public String getMap() {
		return map;
	}

}
