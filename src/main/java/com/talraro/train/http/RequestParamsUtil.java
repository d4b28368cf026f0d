package com.talraro.train.http;

import com.lidroid.xutils.http.RequestParams;

/**
 * Builds the body parameters of every API request. A null or empty value is left out, so the
 * server reads it as "not given" (for a filter: no filter).
 */
public class RequestParamsUtil {

	/** 讲师详情 */
	public static RequestParams getTeacherDetail(String teacherid, String username) {
		RequestParams params = new RequestParams();
		add(params, "teacherid", teacherid);
		add(params, "username", username);
		return params;
	}

	/** 意见反馈; email may be empty. */
	public static RequestParams submitFeedBackInfo(String packageName, int versionCode, String content, String email) {
		RequestParams params = new RequestParams();
		add(params, "package", packageName);
		add(params, "versioncode", String.valueOf(versionCode));
		add(params, "content", content);
		add(params, "email", email);
		return params;
	}

	/**
	 * 课程搜索. multiple is price + skTime + kbTime + "00", each a menu index; order is the order
	 * menu index plus one.
	 */
	public static RequestParams getSearchCourseParams(String keyword, String enCity, String areaId, String multiple,
			String order, int page, String bjPeople) {
		RequestParams params = new RequestParams();
		add(params, "keyword", keyword);
		add(params, "city", enCity);
		add(params, "areaid", areaId);
		add(params, "multiple", multiple);
		add(params, "order", order);
		add(params, "page", String.valueOf(page));
		add(params, "people", bjPeople);
		return params;
	}

	/**
	 * 分类课程列表. The callers always pass null for keyword and schoolid: they sit where the search
	 * keyword sits in getSearchCourseParams and narrow the list to one school's courses.
	 */
	public static RequestParams getClassListParams(String keyword, String enCity, String areaId, String schoolid,
			String multiple, String order, int page, String bjPeople, String enClass) {
		RequestParams params = getSearchCourseParams(keyword, enCity, areaId, multiple, order, page, bjPeople);
		add(params, "schoolid", schoolid);
		add(params, "enname", enClass);
		return params;
	}

	/** 课程详情 */
	public static RequestParams getCourseDetailParams(String courseId) {
		RequestParams params = new RequestParams();
		add(params, "courseid", courseId);
		return params;
	}

	/** 学校分校列表 */
	public static RequestParams getBranchinfoParams(int page, String username) {
		RequestParams params = new RequestParams();
		add(params, "page", String.valueOf(page));
		add(params, "username", username);
		return params;
	}

	/** 地图找课: the schools near a point, ten a page. */
	public static RequestParams getMapSearch(double longitude, double latitude, String keyword, int page) {
		RequestParams params = new RequestParams();
		add(params, "lng", String.valueOf(longitude));
		add(params, "lat", String.valueOf(latitude));
		add(params, "keyword", keyword);
		add(params, "page", String.valueOf(page));
		return params;
	}

	/** 学校详情 */
	public static RequestParams getSchoolDetailsParams(String username) {
		RequestParams params = new RequestParams();
		add(params, "username", username);
		return params;
	}

	/** 免费试听报名; courseid, classid and vip may be null. */
	public static RequestParams submitFreeTrialInfo(String cityid, String courseid, String schoolid, String classid,
			String contact, String tel, String vip, String content) {
		RequestParams params = new RequestParams();
		add(params, "cityid", cityid);
		add(params, "courseid", courseid);
		add(params, "schoolid", schoolid);
		add(params, "classid", classid);
		add(params, "contact", contact);
		add(params, "tel", tel);
		add(params, "vip", vip);
		add(params, "content", content);
		return params;
	}

	/** 检查新版本 */
	public static RequestParams checkVersion(String packageName, int versionCode) {
		RequestParams params = new RequestParams();
		add(params, "package", packageName);
		add(params, "versioncode", String.valueOf(versionCode));
		return params;
	}

	/** 学校讲师列表 */
	public static RequestParams getTeacherInfos(int page, String username) {
		RequestParams params = new RequestParams();
		add(params, "page", String.valueOf(page));
		add(params, "username", username);
		return params;
	}

	/** 学校课程列表 */
	public static RequestParams getSchoolCourseInfos(int page, String username) {
		RequestParams params = new RequestParams();
		add(params, "page", String.valueOf(page));
		add(params, "username", username);
		return params;
	}

	/** 城市热门课程; an empty city is left out. */
	public static RequestParams getHotCourseListParams(int page, String cityEn) {
		RequestParams params = new RequestParams();
		add(params, "page", String.valueOf(page));
		add(params, "city", cityEn);
		return params;
	}

	private static void add(RequestParams params, String name, String value) {
		if (value != null && value.length() > 0) {
			params.addBodyParameter(name, value);
		}
	}
}
