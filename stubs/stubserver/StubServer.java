/*
 * Stand-in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver and Gson) that
 * answers the app's API requests by path, whatever host the app wrote, computing each answer from
 * the form-encoded request and the data in stubs/server-data.json (read relative to the working
 * directory). It also serves a plain placeholder PNG for every picture URL in that data.
 * ret is 0 on success; a request it rejects gets a non-zero ret and a msg.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Builds an HTTP server that answers the app's API paths from data it loads once. The constructor
 * reads DATA_FILE once and fills the id, username, campus, area-name and picture maps before the
 * server starts. handle first serves any path found in pictures. Otherwise it parses the form body
 * and picks a handler by path. A Reject thrown by a handler becomes a {ret, msg} body, still with
 * HTTP 200; only an unknown path gets 404. The lookup maps are only read after construction.
 * signUps and feedbacks are the only state requests change, and they are touched only under
 * synchronized(this). They live in memory and are gone once stop is called.
 */
public class StubServer {
	public static final String DATA_FILE = "stubs/server-data.json";

	/** ret codes: success, a missing or malformed parameter, an unknown thing, no newer version, a sign-up already made. */
	static final int RET_OK = 0;
	static final int RET_BAD = 1;
	static final int RET_NOT_FOUND = 2;
	static final int RET_LATEST = 3;
	static final int RET_DUPLICATE = 4;

	private static final int PAGE_SIZE = 10;
	/** findCourse lists the campuses within this many metres of the point. */
	private static final double NEAR_METRES = 50000;
	private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer server;
	private final Data data;
	private final Map<String, School> schoolById = new HashMap<String, School>();
	private final Map<String, School> schoolByUser = new HashMap<String, School>();
	private final Map<String, Course> courseById = new HashMap<String, Course>();
	private final Map<String, Campus> campusById = new HashMap<String, Campus>();
	private final Map<String, String> areaName = new HashMap<String, String>();
	/** Path of every picture URL in the data, with its PNG. */
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	private final List<Map<String, String>> signUps = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();

	private StubServer(int port) throws IOException {
		try (Reader in = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
			data = gson.fromJson(in, Data.class);
		}
		for (School s : data.schools) {
			schoolById.put(s.schoolid, s);
			schoolByUser.put(s.username, s);
			picture(s.logo);
			for (Campus c : s.campuses) {
				campusById.put(c.id, c);
			}
		}
		for (Teacher t : data.teachers) {
			picture(t.avatar);
		}
		for (Course c : data.courses) {
			courseById.put(c.courseid, c);
			picture(c.coursepic);
		}
		for (List<Area> list : data.areas.values()) {
			for (Area a : list) {
				areaName.put(a.id, a.areaname);
			}
		}
		// Binds to the loopback address only, so the app can reach it only from the same machine.
		// A backlog of 0 leaves the queue length to the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on the port (0 picks a free one), reading its data from DATA_FILE. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Stand-in server at http://127.0.0.1:" + s.getPort());
	}

	// ------------------------------------------------------------------ dispatch

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (pictures.containsKey(path)) {
				send(ex, 200, "image/png", pictures.get(path));
				return;
			}
			Map<String, String> p = form(ex);
			Object answer;
			try {
				switch (path) {
				case "/Api/teacherDetail": answer = teacherDetail(p); break;
				case "/app/newFeedbackAction": answer = feedback(p); break;
				case "/Api/searchCourses": answer = courseList(p, true); break;
				case "/Api/coursesList": answer = courseList(p, false); break;
				case "/Api/courseDetail": answer = courseDetail(p); break;
				case "/Api/branchInfos": answer = branchInfos(p); break;
				case "/Api/findCourse": answer = findCourse(p); break;
				case "/Api/schoolInfos": answer = schoolInfos(p); break;
				case "/Api/listenAdd": answer = listenAdd(p); break;
				case "/huixue/CheckVersionInfo": answer = checkVersion(p); break;
				case "/Api/teacherInfos": answer = teacherInfos(p); break;
				case "/Api/schoolCourse": answer = schoolCourse(p); break;
				case "/Api/hotCourseList": answer = hotCourseList(p); break;
				default:
					send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
					return;
				}
			} catch (Reject r) {
				// A rejected request is still answered with status 200, carrying the non-zero ret
				// and its message in the JSON body.
				answer = obj("ret", r.ret, "msg", r.getMessage());
			}
			send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The form-encoded body, UTF-8. */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		String body;
		try (InputStream in = ex.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			// A name sent twice keeps its last value, and a pair with no '=' maps to an empty
			// string. Values are trimmed, so a value of spaces alone counts as empty in the
			// handlers.
			p.put(name, value.trim());
		}
		return p;
	}

	// ------------------------------------------------------------------ course lists

	/** searchCourses (keyword required) and coursesList: {ret, msg, list:{total, courseLists, areaList}}. */
	private Object courseList(Map<String, String> p, boolean search) {
		String keyword = p.get("keyword");
		if (search && empty(keyword)) {
			throw new Reject(RET_BAD, "请输入搜索关键字");
		}
		String city = city(p.get("city"));
		String areaId = p.get("areaid");
		String enname = p.get("enname");
		String schoolid = p.get("schoolid");
		int[] multiple = multiple(p.get("multiple"));
		int people = index(p.get("people"), data.bjPeople.size(), "班级人数");
		// The size passed is orders.size() + 1, so codes from 1 to orders.size() pass. With 5
		// orders, "5" passes and "6" is rejected. An explicit "0" gets through index and is
		// rejected just below.
		int order = empty(p.get("order")) ? 1 : index(p.get("order"), data.orders.size() + 1, "排序方式");
		if (order == 0) {
			throw new Reject(RET_BAD, "排序方式无效");
		}
		int page = page(p);
		List<Course> rows = new ArrayList<Course>();
		for (Course c : data.courses) {
			School s = schoolById.get(c.schoolid);
			if ((city == null || city.equals(s.city)) && (empty(enname) || enname.equals(c.enname))
					&& (empty(schoolid) || schoolid.equals(c.schoolid))
					&& (empty(areaId) || "0".equals(areaId) || areaId.equals(c.area))
					&& (multiple[0] == 0 || inBand(c.price, data.priceBands.get(multiple[0])))
					&& (multiple[1] == 0 || c.sktime.contains(multiple[1])) && (multiple[2] == 0 || c.kbtime <= multiple[2])
					&& (people == 0 || c.people == people)
					&& (empty(keyword) || contains(c.course, keyword) || contains(s.abbreviation, keyword) || contains(s.name, keyword))) {
				rows.add(c);
			}
		}
		sort(rows, order);
		List<Object> lists = new ArrayList<Object>();
		for (Course c : page(rows, page)) {
			lists.add(courseRow(c));
		}
		List<Area> areas = city == null ? null : data.areas.get(city);
		return ok(obj("total", rows.size(), "courseLists", lists, "areaList", areas == null ? new ArrayList<Area>() : areas));
	}

	/** hotCourseList: the city's hot courses (every city's when none is sent), best score first. */
	private Object hotCourseList(Map<String, String> p) {
		String city = city(p.get("city"));
		int page = page(p);
		List<Course> rows = new ArrayList<Course>();
		for (Course c : data.courses) {
			if (c.hot == 1 && (city == null || city.equals(schoolById.get(c.schoolid).city))) {
				rows.add(c);
			}
		}
		sort(rows, 4);
		List<Object> lists = new ArrayList<Object>();
		for (Course c : page(rows, page)) {
			School s = schoolById.get(c.schoolid);
			lists.add(obj("courseid", c.courseid, "title", c.course, "schoolid", c.schoolid, "coursepic", c.coursepic,
					"price", c.price, "score", c.score, "username", s.username, "schoolname", s.abbreviation, "vip", s.vip));
		}
		return ok(obj("total", rows.size(), "courseLists", lists));
	}

	/** schoolCourse: {ret, msg, list:{total, courseList}}. */
	private Object schoolCourse(Map<String, String> p) {
		School s = school(p.get("username"));
		int page = page(p);
		List<Course> rows = new ArrayList<Course>();
		for (Course c : data.courses) {
			if (c.schoolid.equals(s.schoolid)) {
				rows.add(c);
			}
		}
		List<Object> lists = new ArrayList<Object>();
		for (Course c : page(rows, page)) {
			lists.add(courseRow(c));
		}
		return ok(obj("total", rows.size(), "courseList", lists));
	}

	private Map<String, Object> courseRow(Course c) {
		School s = schoolById.get(c.schoolid);
		return obj("courseid", c.courseid, "course", c.course, "coursepic", c.coursepic, "schoolid", c.schoolid,
				"abbreviation", s.abbreviation, "username", s.username, "vip", s.vip, "price", c.price,
				"oldprice", c.oldprice, "score", c.score, "classList", c.classList);
	}

	/**
	 * Order codes (order_mode row + 1): 1 as stored, 2 price up, 3 price down (both with "ask" prices
	 * last), 4 best score first, 5 newest first (course ids are given in publishing order).
	 */
	private static void sort(List<Course> rows, int order) {
		Comparator<Course> byPrice = Comparator.comparingInt(c -> Integer.parseInt(c.price));
		// false sorts before true, so courses priced "0" come after every priced course in both
		// price orders.
		Comparator<Course> asked = Comparator.comparing(c -> "0".equals(c.price));
		if (order == 2) {
			rows.sort(asked.thenComparing(byPrice));
		} else if (order == 3) {
			rows.sort(asked.thenComparing(byPrice.reversed()));
		} else if (order == 4) {
			rows.sort(Comparator.comparingDouble((Course c) -> Double.parseDouble(c.score)).reversed());
		} else if (order == 5) {
			rows.sort(Comparator.comparingInt((Course c) -> Integer.parseInt(c.courseid)).reversed());
		}
	}

	/**
	 * multiple = price + skTime + kbTime + "00", each digit a row of res/values/arrays.xml (price_area,
	 * sk_time, kb_time); 0 or an empty multiple means no filter.
	 */
	private int[] multiple(String m) {
		if (empty(m)) {
			return new int[3];
		}
		if (!m.matches("\\d{5}")) {
			throw new Reject(RET_BAD, "筛选条件无效：" + m);
		}
		// Only the first three digits are used; the last two must be digits but are ignored. For
		// example, "31200" gives price band 3, skTime row 1 and kbTime row 2.
		int[] r = { m.charAt(0) - '0', m.charAt(1) - '0', m.charAt(2) - '0' };
		if (r[0] >= data.priceBands.size() || r[1] >= data.skTimes.size() || r[2] >= data.kbTimes.size()) {
			throw new Reject(RET_BAD, "筛选条件无效：" + m);
		}
		return r;
	}

	/** A price of "0" means "ask", which no band holds. */
	private static boolean inBand(String price, Band band) {
		int v = Integer.parseInt(price);
		return v > 0 && (band.min == null || v >= band.min) && (band.max == null || v <= band.max);
	}

	// ------------------------------------------------------------------ course detail

	private Object courseDetail(Map<String, String> p) {
		String id = p.get("courseid");
		if (empty(id)) {
			throw new Reject(RET_BAD, "缺少课程编号");
		}
		Course c = courseById.get(id);
		if (c == null) {
			throw new Reject(RET_NOT_FOUND, "课程不存在");
		}
		School s = schoolById.get(c.schoolid);
		Map<String, Object> info = courseRow(c);
		info.put("content", c.content);
		List<Object> classes = new ArrayList<Object>();
		for (OpenClass o : c.openClasses) {
			Campus b = campusById.get(o.branch);
			classes.add(obj("id", o.id, "classStatus", o.classStatus, "areaname", areaName.get(b.area),
					"branchname", b.branchname, "opentime", o.opentime));
		}
		// the app shows these under the viewed course's school: its other courses, best score first
		List<Course> similar = new ArrayList<Course>();
		for (Course o : data.courses) {
			if (o != c && o.schoolid.equals(c.schoolid)) {
				similar.add(o);
			}
		}
		sort(similar, 4);
		List<Object> recommend = new ArrayList<Object>();
		// Taking page 1 caps the recommendations at PAGE_SIZE, which is the ten best-scored other
		// courses of the school.
		for (Course o : page(similar, 1)) {
			recommend.add(obj("id", o.courseid, "course", o.course, "coursepic", o.coursepic, "score", o.score,
					"price", o.price));
		}
		return ok(obj("courseInfo", info, "buyClassList", classes, "courseRecommendList", recommend,
				"qqFile", s.qq, "telFile", s.tel));
	}

	// ------------------------------------------------------------------ schools, campuses, teachers

	private Object schoolInfos(Map<String, String> p) {
		School s = school(p.get("username"));
		List<Object> branches = new ArrayList<Object>();
		for (Campus c : s.campuses) {
			branches.add(campusRow(c));
		}
		return ok(obj("schoolInfo", obj("schoolid", s.schoolid, "username", s.username, "abbreviation", s.abbreviation,
				"name", s.name, "tel", s.tel, "qq", s.qq, "vip", s.vip, "logo", s.logo, "content", s.content,
				"schoolBranchArray", branches)));
	}

	/** branchInfos: here total sits beside list, not inside it. */
	private Object branchInfos(Map<String, String> p) {
		School s = school(p.get("username"));
		int page = page(p);
		List<Object> rows = new ArrayList<Object>();
		for (Campus c : page(s.campuses, page)) {
			rows.add(campusRow(c));
		}
		return obj("ret", RET_OK, "msg", "", "total", s.campuses.size(), "list", rows);
	}

	private static Map<String, Object> campusRow(Campus c) {
		return obj("branchname", c.branchname, "address", c.address, "bus", c.bus, "map", c.map);
	}

	private Object teacherInfos(Map<String, String> p) {
		School s = school(p.get("username"));
		int page = page(p);
		List<Teacher> mine = new ArrayList<Teacher>();
		for (Teacher t : data.teachers) {
			if (t.schoolid.equals(s.schoolid)) {
				mine.add(t);
			}
		}
		List<Object> rows = new ArrayList<Object>();
		for (Teacher t : page(mine, page)) {
			rows.add(teacherRow(t));
		}
		return ok(obj("total", mine.size(), "list", rows));
	}

	private Object teacherDetail(Map<String, String> p) {
		String id = p.get("teacherid");
		if (empty(id)) {
			throw new Reject(RET_BAD, "缺少讲师编号");
		}
		School s = empty(p.get("username")) ? null : school(p.get("username"));
		for (Teacher t : data.teachers) {
			if (t.id.equals(id) && (s == null || t.schoolid.equals(s.schoolid))) {
				return ok(obj("teacherInfo", teacherRow(t)));
			}
		}
		throw new Reject(RET_NOT_FOUND, "讲师不存在");
	}

	private static Map<String, Object> teacherRow(Teacher t) {
		return obj("id", t.id, "teacher", t.teacher, "avatar", t.avatar, "graduation", t.graduation,
				"educational", t.educational, "introduction", t.introduction);
	}

	// ------------------------------------------------------------------ map search

	/** findCourse: campuses within NEAR_METRES of lng/lat, nearest first, ten a page, with their school's courses. */
	private Object findCourse(Map<String, String> p) {
		double lng = number(p.get("lng"), 180, "经度");
		double lat = number(p.get("lat"), 90, "纬度");
		String keyword = p.get("keyword");
		int page = page(p);
		List<Object[]> near = new ArrayList<Object[]>();
		for (School s : data.schools) {
			List<Course> courses = new ArrayList<Course>();
			boolean schoolMatches = empty(keyword) || contains(s.abbreviation, keyword) || contains(s.name, keyword);
			for (Course c : data.courses) {
				if (c.schoolid.equals(s.schoolid) && (schoolMatches || contains(c.course, keyword))) {
					courses.add(c);
				}
			}
			if (courses.isEmpty()) {
				continue;
			}
			for (Campus b : s.campuses) {
				String[] at = b.map.split(",");
				double d = metres(lng, lat, Double.parseDouble(at[0]), Double.parseDouble(at[1]));
				if (d <= NEAR_METRES) {
					near.add(new Object[] { d, s, b, courses });
				}
			}
		}
		near.sort(Comparator.comparingDouble(o -> (Double) o[0]));
		List<Object> rows = new ArrayList<Object>();
		for (Object[] o : page(near, page)) {
			School s = (School) o[1];
			Campus b = (Campus) o[2];
			String[] at = b.map.split(",");
			List<Object> courses = new ArrayList<Object>();
			for (Object c : (List<?>) o[3]) {
				Course course = (Course) c;
				courses.add(obj("courseid", course.courseid, "title", course.course, "coursepic", course.coursepic));
			}
			rows.add(obj("schoolid", s.schoolid, "lng", at[0], "lat", at[1], "address", b.address,
					"branchname", b.branchname, "distance", String.valueOf(Math.round((Double) o[0])),
					"username", s.username, "course", courses));
		}
		return ok(obj("total", near.size(), "listArr", rows));
	}

	/** Great-circle distance in metres. */
	private static double metres(double lng1, double lat1, double lng2, double lat2) {
		double f1 = Math.toRadians(lat1), f2 = Math.toRadians(lat2);
		double df = f2 - f1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(df / 2) * Math.sin(df / 2) + Math.cos(f1) * Math.cos(f2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	// ------------------------------------------------------------------ submissions

	/** listenAdd: a free-trial sign-up, kept once per phone, school, course and class. */
	private Object listenAdd(Map<String, String> p) {
		if (empty(p.get("content"))) {
			throw new Reject(RET_BAD, "请填写课程名称");
		}
		if (empty(p.get("contact"))) {
			throw new Reject(RET_BAD, "请填写联系人");
		}
		if (empty(p.get("tel"))) {
			throw new Reject(RET_BAD, "请填写联系电话");
		}
		if (!MOBILE.matcher(p.get("tel")).matches()) {
			throw new Reject(RET_BAD, "联系电话格式不正确");
		}
		String schoolid = p.get("schoolid");
		if (empty(schoolid) && courseById.containsKey(p.get("courseid"))) {
			// A course reached from the map search comes without its school: the course names it
			schoolid = courseById.get(p.get("courseid")).schoolid;
		}
		if (empty(schoolid)) {
			throw new Reject(RET_BAD, "缺少机构编号");
		}
		if (!schoolById.containsKey(schoolid)) {
			throw new Reject(RET_NOT_FOUND, "机构不存在");
		}
		String cityid = p.get("cityid");
		if (!empty(cityid) && !data.cities.containsKey(cityid)) {
			throw new Reject(RET_NOT_FOUND, "城市不存在");
		}
		Course course = null;
		if (!empty(p.get("courseid"))) {
			course = courseById.get(p.get("courseid"));
			if (course == null || !course.schoolid.equals(schoolid)) {
				throw new Reject(RET_NOT_FOUND, "该机构没有这门课程");
			}
		}
		String classid = p.get("classid");
		if (!empty(classid) && !hasClass(schoolid, course, classid)) {
			throw new Reject(RET_NOT_FOUND, "班级不存在");
		}
		synchronized (this) {
			for (Map<String, String> s : signUps) {
				// Duplicates are matched on the fields as sent, with a missing field counting as
				// "". A sign-up whose school came from its courseid is therefore stored and
				// compared with an empty schoolid.
				if (same(s, p, "tel") && same(s, p, "schoolid") && same(s, p, "courseid") && same(s, p, "classid")) {
					throw new Reject(RET_DUPLICATE, "您已报名，请等待机构联系");
				}
			}
			signUps.add(new LinkedHashMap<String, String>(p));
		}
		return obj("ret", RET_OK, "msg", "报名成功");
	}

	private boolean hasClass(String schoolid, Course course, String classid) {
		for (Course c : data.courses) {
			if (course == null ? c.schoolid.equals(schoolid) : c == course) {
				for (OpenClass o : c.openClasses) {
					if (o.id.equals(classid)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static boolean same(Map<String, String> a, Map<String, String> b, String key) {
		String x = a.get(key), y = b.get(key);
		return (x == null ? "" : x).equals(y == null ? "" : y);
	}

	private Object feedback(Map<String, String> p) {
		if (empty(p.get("package"))) {
			throw new Reject(RET_BAD, "缺少应用包名");
		}
		versionCode(p);
		if (empty(p.get("content"))) {
			throw new Reject(RET_BAD, "请填写反馈内容");
		}
		if (!empty(p.get("email")) && !EMAIL.matcher(p.get("email")).matches()) {
			throw new Reject(RET_BAD, "邮箱格式不正确");
		}
		synchronized (this) {
			feedbacks.add(new LinkedHashMap<String, String>(p));
		}
		return obj("ret", RET_OK, "msg", "感谢您的反馈");
	}

	/** CheckVersionInfo: ret 0 with the latest version when it is newer than the sent versionCode. */
	private Object checkVersion(Map<String, String> p) {
		Version v = data.version;
		if (!v.packageName.equals(p.get("package"))) {
			throw new Reject(RET_NOT_FOUND, "未知的应用");
		}
		if (versionCode(p) >= v.versionCode) {
			throw new Reject(RET_LATEST, "当前已是最新版本");
		}
		return obj("ret", RET_OK, "msg", "发现新版本" + v.versionName, "appApk", v.apk, "appVersion", v.versionName,
				"appInfo", v.info);
	}

	private static int versionCode(Map<String, String> p) {
		String code = p.get("versioncode");
		if (empty(code) || !code.matches("\\d{1,9}")) {
			throw new Reject(RET_BAD, "版本号无效");
		}
		return Integer.parseInt(code);
	}

	// ------------------------------------------------------------------ parameters

	/** The city code, or null when none is sent. */
	private String city(String code) {
		if (empty(code)) {
			return null;
		}
		if (!data.cities.containsValue(code)) {
			throw new Reject(RET_NOT_FOUND, "城市不存在：" + code);
		}
		return code;
	}

	private School school(String username) {
		if (empty(username)) {
			throw new Reject(RET_BAD, "缺少机构账号");
		}
		School s = schoolByUser.get(username);
		if (s == null) {
			throw new Reject(RET_NOT_FOUND, "机构不存在");
		}
		return s;
	}

	/** page is 1-based; none sent means 1. */
	private static int page(Map<String, String> p) {
		String page = p.get("page");
		if (empty(page)) {
			return 1;
		}
		if (!page.matches("\\d{1,6}") || Integer.parseInt(page) < 1) {
			throw new Reject(RET_BAD, "页码无效：" + page);
		}
		return Integer.parseInt(page);
	}

	private static <T> List<T> page(List<T> rows, int page) {
		// For page 3, from is 20 and rows 20 to 29 are returned. A page past the end gives an
		// empty list rather than a rejection.
		int from = (page - 1) * PAGE_SIZE;
		if (from >= rows.size()) {
			return Collections.emptyList();
		}
		return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
	}

	/** A menu index below size; none sent means 0 (no filter). */
	private static int index(String value, int size, String what) {
		if (empty(value)) {
			return 0;
		}
		if (!value.matches("\\d{1,2}") || Integer.parseInt(value) >= size) {
			throw new Reject(RET_BAD, what + "无效：" + value);
		}
		return Integer.parseInt(value);
	}

	private static double number(String value, double limit, String what) {
		try {
			double d = Double.parseDouble(value);
			if (Math.abs(d) <= limit) {
				return d;
			}
		} catch (NullPointerException | NumberFormatException e) {
			// falls through to the rejection
		}
		throw new Reject(RET_BAD, what + "无效");
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static boolean contains(String text, String keyword) {
		return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
	}

	private static Map<String, Object> ok(Object list) {
		return obj("ret", RET_OK, "msg", "", "list", list);
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	// ------------------------------------------------------------------ pictures

	private void picture(String url) {
		String path = URI.create(url).getPath();
		pictures.put(path, png(path));
	}

	/** A 160x120 PNG of one colour, taken from the path so that pictures differ. */
	private static byte[] png(String path) {
		// & binds tighter than |, so each colour channel is its hash byte's low seven bits with
		// 0x40 set, a value from 0x40 to 0x7F. Every row starts with filter byte 0, followed by
		// 160 RGB triples.
		int w = 160, h = 120, rgb = path.hashCode() & 0x7f7f7f | 0x404040;
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		try {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
				d.write(raw);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(out);
			o.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream i = new DataOutputStream(ihdr);
			i.writeInt(w);
			i.writeInt(h);
			// These bytes are bit depth 8, colour type 2 (RGB), then default compression, filter
			// and no interlace.
			i.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(o, "IHDR", ihdr.toByteArray());
			chunk(o, "IDAT", z.toByteArray());
			chunk(o, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(DataOutputStream o, String type, byte[] body) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		// The CRC covers the chunk type and body but not the length field written before them.
		crc.update(t);
		crc.update(body);
		o.writeInt(body.length);
		o.write(t);
		o.write(body);
		o.writeInt((int) crc.getValue());
	}

	// ------------------------------------------------------------------ data (stubs/server-data.json)

	private static class Reject extends RuntimeException {
		final int ret;

		Reject(int ret, String msg) {
			super(msg);
			this.ret = ret;
		}
	}

	static class Data {
		/** city id of assets/city.json -> its encity code */
		Map<String, String> cities;
		/** encity -> areas */
		Map<String, List<Area>> areas;
		List<Band> priceBands;
		List<String> skTimes, kbTimes, bjPeople, orders;
		Version version;
		List<School> schools;
		List<Teacher> teachers;
		List<Course> courses;
	}

	static class Area {
		String id, areaname;
	}

	static class Band {
		String label;
		Integer min, max;
	}

	static class Version {
		String packageName, versionName, apk, info;
		int versionCode;
	}

	static class School {
		String schoolid, username, abbreviation, name, city, vip, tel, qq, logo, content;
		List<Campus> campuses;
	}

	static class Campus {
		String id, area, branchname, address, bus, map;
	}

	static class Teacher {
		String id, schoolid, teacher, avatar, graduation, educational, introduction;
	}

	static class Course {
		String courseid, course, enname, area, schoolid, price, oldprice, score, coursepic, content;
		/** the skTimes rows the class times fall under */
		List<Integer> sktime;
		/** the kbTimes row of the soonest window in which a class opens (a later window holds it too), the bjPeople row */
		int kbtime, people, hot;
		List<Map<String, String>> classList;
		List<OpenClass> openClasses;
	}

	static class OpenClass {
		String id, classStatus, branch, opentime;
	}
}
