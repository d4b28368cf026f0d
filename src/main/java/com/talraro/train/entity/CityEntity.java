package com.talraro.train.entity;

/**
 * A city of assets/city.json. sortLetters is not in the file: it is the first letter
 * of the name's pinyin, or "#".
 */
public class CityEntity {
	private String id;
	private String cityname;
	private String encity;// 城市代码，如 sz
	private String sortLetters;

	public String getId() {
		return id;
	}

	public String getCityname() {
		return cityname;
	}

	public String getEncity() {
		return encity;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

}
