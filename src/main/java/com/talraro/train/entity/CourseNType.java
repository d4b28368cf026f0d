/*
 * One row of table t_CourseType stored through xUtils annotations, with each public field mapped
 * to a column of the same name. The fields are boxed so a column can hold null, and the full
 * constructor autoboxes its int arguments. SELECTED and NO_SELECTED are the values stored in the
 * selected column.
 */
package com.talraro.train.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "t_CourseType")
public class CourseNType implements Serializable {
	public final static int NO_SELECTED = 0;
	public final static int SELECTED = 1;

	private static final long serialVersionUID = -6465237897027410019L;
	/**
	 * Without auto-increment, the id set on the object is the one stored, so callers must supply
	 * unique ids.
	 */
	@NoAutoIncrement
	@Column(column = "id")
	public Integer id;
	@Column(column = "typeid")
	public String typeid;
	@Column(column = "ntype")
	public String ntype;
	@Column(column = "enname")
	public String enname;
	@Column(column = "grouptypeid")
	public String grouptypeid;
	/**
	 * Stored as its own column, separate from id.
	 */
	@Column(column = "orderId")
	public Integer orderId;
	@Column(column = "selected")
	public Integer selected;

	public CourseNType() {
	}

	/**
	 * id, orderId and selected are boxed here, so a row built this way has no null in those
	 * columns.
	 */
	public CourseNType(int id, String typeid, String ntype, String enname, String grouptypeid, int orderId, int selected) {
		this.id = id;
		this.typeid = typeid;
		this.ntype = ntype;
		this.enname = enname;
		this.grouptypeid = grouptypeid;
		this.orderId = orderId;
		this.selected = selected;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getNtype() {
		return ntype;
	}

	public void setNtype(String ntype) {
		this.ntype = ntype;
	}

	public String getEnname() {
		return enname;
	}

	public void setEnname(String enname) {
		this.enname = enname;
	}

	public String getGrouptypeid() {
		return grouptypeid;
	}

	public void setGrouptypeid(String grouptypeid) {
		this.grouptypeid = grouptypeid;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getSelected() {
		return selected;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "ChannelItem [id=" + id + ", typeid=" + typeid + ", ntype=" + ntype + ", enname=" + enname + ", grouptypeid="
				+ grouptypeid + ", selected=" + selected + "]";
	}
}
