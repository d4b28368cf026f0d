/*
 * One row of t_search holding a single search text. Because searchBody is marked @Unique, the
 * database refuses a second row with the same text.
 */
package com.talraro.train.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

import java.io.Serializable;

@Table(name = "t_search")
public class SearchEntity implements Serializable {
	private static final long serialVersionUID = -5728127984994036408L;
	@Column(column = "id")
	private int id;
	@Column(column = "searchBody")
	@Unique
	private String searchBody;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSearchBody() {
		return searchBody;
	}

	public void setSearchBody(String searchBody) {
		this.searchBody = searchBody;
	}

}
