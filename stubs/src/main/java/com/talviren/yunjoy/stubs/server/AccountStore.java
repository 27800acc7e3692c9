/*
 * Part of the account server replacement (AccountServer): the data the server keeps (users, SMS codes it
 * issues and prints to its log, third-party bindings, head images, feedback, use time, device names) and
 * the rules of each endpoint of api/ApiEndpoint and each /page/... page. The information list, version,
 * ad and device functions come from the data file seed.json beside this class.
 * Answers: {"reCode":"0",...} on success; another reCode with a reMsg on refusal ("99": the third-party
 * account is not bound to a phone yet).
 */
package com.talviren.yunjoy.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountStore {

	/** A user as the app's UserDto reads it; loginPwd (the MD5 the app sends) is never sent back. */
	public static class Account {
		public int id;
		public String phone;
		public String nickName;
		public String img;
		public String gender;
		public String birth;
		public String height;
		public String weight;
		public String address;
		/** registration time */
		public String time;
		public transient String loginPwd;
		public final transient List<String> deviceNames = new ArrayList<>();
		/** seconds of use per day ("yyyy-MM-dd"), summed over the uploads (the app's "minutes" carry seconds) */
		public final transient Map<String, Integer> useSeconds = new HashMap<>();
	}

	/** A file the server serves under /CloundSystem/files/NAME. */
	public static class StoredFile {
		final String type;
		final byte[] data;

		StoredFile(String type, byte[] data) {
			this.type = type;
			this.data = data;
		}
	}

	private static class Code {
		final String code;
		boolean verified;

		Code(String code) {
			this.code = code;
		}
	}

	private final AccountServer server;
	private final Gson gson = new Gson();
	private final SecureRandom random = new SecureRandom();
	private final JsonObject seed;
	private final Map<Integer, Account> users = new LinkedHashMap<>();
	private final Map<String, Code> codes = new HashMap<>();
	private final Map<String, Integer> thirdBindings = new HashMap<>();
	private final Map<String, StoredFile> files = new HashMap<>();
	private final Map<Integer, Integer> readCounts = new HashMap<>();
	private final List<String> feedback = new ArrayList<>();
	private int nextUserId = 1;
	private int nextFile = 1;

	AccountStore(AccountServer server) {
		this.server = server;
		try (InputStream in = AccountStore.class.getResourceAsStream("seed.json")) {
			seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
				try (InputStream f = AccountStore.class.getResourceAsStream(e.getValue().getAsString())) {
					files.put(e.getKey(), new StoredFile(typeOf(e.getKey()), f.readAllBytes()));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("seed.json", e);
		}
		for (JsonElement item : seed.getAsJsonArray("information")) {
			JsonObject o = item.getAsJsonObject();
			readCounts.put(o.get("id").getAsInt(), o.get("readCount").getAsInt());
		}
	}

	// ---------------------------------------------------------------- endpoints

	synchronized Map<String, Object> call(String path, Form f) {
		switch (path) {
		case "/client/user/login":
			return login(f.get("phone"), f.get("loginPwd"));
		case "/client/user/code":
			return sendCode(f.get("phone"), f.get("type"));
		case "/client/user/verify":
			return verify(f.get("phone"), f.get("code"));
		case "/client/user/oldphone":
			return verifyOldPhone(f.get("phone"), f.get("code"));
		case "/client/user/newphone":
			return bindNewPhone(f.get("userId"), f.get("phone"), f.get("code"));
		case "/client/user/modify":
			return modify(f);
		case "/client/user/modifypwd":
			return modifyPwd(f.get("userId"), f.get("loginPwd"), f.get("newPwd"));
		case "/client/user/headImg":
			return headImg(f.get("userId"), f.file("ImgFile"));
		case "/client/user/feedback":
			return feedback(f.get("userId"), f.get("content"));
		case "/client/user/regist":
			return regist(f.get("phone"), f.get("loginPwd"));
		case "/client/user/find":
			return find(f.get("start"), f.get("limit"));
		case "/client/version/update":
			return ok("versiondto", absolute(seed.getAsJsonObject("version"), "versionUrl"));
		case "/client/login/third":
			return loginThird(f.get("thirdId"), f.get("thirdType"));
		case "/client/regist/third/bind":
			return bindThird(f);
		case "/client/user/resetpwd":
			return resetPwd(f.get("phone"), f.get("loginPwd"), f.get("code"));
		case "/client/user/getList":
			return userInfo(f.get("userId"));
		case "/client/user/time":
			return useTime(f.get("userId"), f.get("days"), f.get("minutes"));
		case "/client/device/getDeviceFunction":
			return deviceFunction(f.get("deviceCode"));
		case "/client/user/deviceName":
			return deviceName(f.get("userId"), f.get("deviceName"));
		case "/client/ad":
			return ok("adInfo", absolute(absolute(seed.getAsJsonObject("ad"), "img"), "url"));
		default:
			return null;
		}
	}

	private Map<String, Object> login(String phone, String pwd) {
		if (empty(phone) || empty(pwd)) {
			return fail("1", "手机号和密码不能为空");
		}
		Account a = byPhone(phone);
		if (a == null) {
			return fail("3", "该手机号未注册");
		}
		if (!pwd.equals(a.loginPwd)) {
			return fail("4", "密码错误");
		}
		return ok("userInfo", a);
	}

	private Map<String, Object> sendCode(String phone, String type) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return fail("1", "手机号格式不正确");
		}
		if ("1".equals(type) && byPhone(phone) != null) {
			return fail("5", "该手机号已注册");
		}
		if ("2".equals(type) && byPhone(phone) == null) {
			return fail("3", "该手机号未注册");
		}
		if (!"0".equals(type) && !"1".equals(type) && !"2".equals(type)) {
			return fail("1", "类型错误");
		}
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone, new Code(code));
		server.log("SMS to " + phone + " (type " + type + "): code " + code);
		return ok();
	}

	private Map<String, Object> verify(String phone, String code) {
		Code c = phone == null ? null : codes.get(phone);
		if (c == null || !c.code.equals(code)) {
			return fail("2", "验证码错误");
		}
		c.verified = true;
		return ok();
	}

	/** Checks and uses up the code last sent to phone. */
	private boolean useCode(String phone, String code) {
		Code c = phone == null ? null : codes.get(phone);
		if (c == null || !c.code.equals(code)) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	private Map<String, Object> verifyOldPhone(String phone, String code) {
		if (byPhone(phone) == null) {
			return fail("3", "该手机号未注册");
		}
		return useCode(phone, code) ? ok() : fail("2", "验证码错误");
	}

	private Map<String, Object> bindNewPhone(String userId, String phone, String code) {
		Account a = user(userId);
		if (a == null) {
			return fail("6", "用户不存在");
		}
		Account other = byPhone(phone);
		if (other != null && other != a) {
			return fail("5", "该手机号已注册");
		}
		if (!useCode(phone, code)) {
			return fail("2", "验证码错误");
		}
		a.phone = phone;
		return ok();
	}

	private Map<String, Object> modify(Form f) {
		Account a = user(f.get("userId"));
		if (a == null) {
			return fail("6", "用户不存在");
		}
		if (f.get("nickName") != null) a.nickName = f.get("nickName");
		if (f.get("gender") != null) a.gender = f.get("gender");
		if (f.get("birth") != null) a.birth = f.get("birth");
		if (f.get("height") != null) a.height = f.get("height");
		if (f.get("weight") != null) a.weight = f.get("weight");
		if (f.get("address") != null) a.address = f.get("address");
		return ok("userInfo", a);
	}

	private Map<String, Object> modifyPwd(String userId, String oldPwd, String newPwd) {
		Account a = user(userId);
		if (a == null) {
			return fail("6", "用户不存在");
		}
		if (oldPwd == null || !oldPwd.equals(a.loginPwd)) {
			return fail("4", "原密码错误");
		}
		if (empty(newPwd)) {
			return fail("1", "新密码不能为空");
		}
		a.loginPwd = newPwd;
		return ok();
	}

	private Map<String, Object> headImg(String userId, Form.Upload upload) {
		Account a = user(userId);
		if (a == null) {
			return fail("6", "用户不存在");
		}
		if (upload == null || upload.data.length == 0) {
			return fail("1", "没有图片");
		}
		String type = sniff(upload.data);
		String name = "head-" + a.id + "-" + (nextFile++) + (type.equals("image/png") ? ".png" : ".jpg");
		files.put(name, new StoredFile(type, upload.data));
		a.img = fileUrl(name);
		return ok("headImg", a.img);
	}

	private Map<String, Object> feedback(String userId, String content) {
		Account a = user(userId);
		if (a == null) {
			return fail("6", "用户不存在");
		}
		if (empty(content)) {
			return fail("1", "反馈内容不能为空");
		}
		feedback.add(a.id + ": " + content);
		return ok();
	}

	private Map<String, Object> regist(String phone, String pwd) {
		if (phone == null || !phone.matches("1\\d{10}") || empty(pwd)) {
			return fail("1", "手机号或密码不正确");
		}
		if (byPhone(phone) != null) {
			return fail("5", "该手机号已注册");
		}
		Code c = codes.get(phone);
		if (c == null || !c.verified) {
			return fail("2", "请先验证手机号");
		}
		codes.remove(phone);
		Account a = newAccount(phone);
		a.loginPwd = pwd;
		return ok("userInfo", a);
	}

	private Map<String, Object> find(String start, String limit) {
		int page, size;
		try {
			page = Integer.parseInt(start);
			size = Integer.parseInt(limit);
		} catch (NumberFormatException e) {
			return fail("1", "参数错误");
		}
		if (page < 0 || size <= 0) {
			return fail("1", "参数错误");
		}
		// start is the page number (0, 1, 2 ...) of limit items, as DiscoverActivity sends it.
		JsonArray all = seed.getAsJsonArray("information");
		List<JsonObject> list = new ArrayList<>();
		for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
			JsonObject o = absolute(all.get(i).getAsJsonObject(), "img");
			o.addProperty("readCount", readCounts.get(o.get("id").getAsInt()));
			list.add(o);
		}
		return ok("informationList", list);
	}

	private Map<String, Object> loginThird(String thirdId, String thirdType) {
		if (empty(thirdId) || empty(thirdType)) {
			return fail("1", "参数错误");
		}
		Integer id = thirdBindings.get(thirdType + ":" + thirdId);
		if (id == null) {
			return fail("99", "该账号未绑定手机号");
		}
		return ok("userInfo", users.get(id));
	}

	private Map<String, Object> bindThird(Form f) {
		String thirdId = f.get("thirdId"), thirdType = f.get("thirdType"), phone = f.get("phone");
		if (empty(thirdId) || empty(thirdType) || phone == null || !phone.matches("1\\d{10}")) {
			return fail("1", "参数错误");
		}
		if (thirdBindings.containsKey(thirdType + ":" + thirdId)) {
			return fail("8", "该账号已绑定");
		}
		if (!useCode(phone, f.get("code"))) {
			return fail("2", "验证码错误");
		}
		Account a = byPhone(phone);
		if (a == null) {
			a = newAccount(phone);
			a.nickName = f.get("thirdName");
			a.img = f.get("headImg");
			a.gender = f.get("gender");
		}
		thirdBindings.put(thirdType + ":" + thirdId, a.id);
		return ok("userInfo", a);
	}

	private Map<String, Object> resetPwd(String phone, String pwd, String code) {
		if (byPhone(phone) == null) {
			return fail("3", "该手机号未注册");
		}
		if (empty(pwd)) {
			return fail("1", "密码不能为空");
		}
		if (!useCode(phone, code)) {
			return fail("2", "验证码错误");
		}
		byPhone(phone).loginPwd = pwd;
		return ok();
	}

	private Map<String, Object> userInfo(String userId) {
		Account a = user(userId);
		return a == null ? fail("6", "用户不存在") : ok("userInfo", a);
	}

	private Map<String, Object> useTime(String userId, String days, String minutes) {
		Account a = user(userId);
		if (a == null) {
			return fail("6", "用户不存在");
		}
		if (days == null || !days.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return fail("1", "参数错误");
		}
		try {
			a.useSeconds.merge(days, Integer.parseInt(minutes), Integer::sum);
		} catch (NumberFormatException e) {
			return fail("1", "参数错误");
		}
		return ok();
	}

	private Map<String, Object> deviceFunction(String deviceCode) {
		if (empty(deviceCode)) {
			return fail("1", "设备编号不能为空");
		}
		JsonObject byDevice = seed.getAsJsonObject("deviceFunctions");
		JsonElement list = byDevice.has(deviceCode) ? byDevice.get(deviceCode) : byDevice.get("*");
		return ok("functions", list);
	}

	private Map<String, Object> deviceName(String userId, String deviceName) {
		Account a = user(userId);
		if (a == null) {
			return fail("6", "用户不存在");
		}
		if (empty(deviceName)) {
			return fail("1", "设备名不能为空");
		}
		if (!a.deviceNames.contains(deviceName)) {
			a.deviceNames.add(deviceName);
		}
		return ok();
	}

	// ---------------------------------------------------------------- pages

	synchronized String page(String name, Form f) {
		switch (name) {
		case "about":
			return html("关于云乐", "<p>" + seed.getAsJsonObject("version").get("versionName").getAsString() + "</p><p>"
					+ esc(seed.get("about").getAsString()) + "</p>");
		case "help_list": {
			StringBuilder b = new StringBuilder("<ul>");
			for (JsonElement e : seed.getAsJsonArray("help")) {
				b.append("<li>").append(esc(e.getAsString())).append("</li>");
			}
			return html("帮助", b.append("</ul>").toString());
		}
		case "information": {
			for (JsonElement e : seed.getAsJsonArray("information")) {
				JsonObject o = e.getAsJsonObject();
				if (o.get("id").getAsString().equals(f.get("id"))) {
					readCounts.merge(o.get("id").getAsInt(), 1, Integer::sum);
					return html(o.get("title").getAsString(), "<img src=\"" + absolute(o, "img").get("img").getAsString() + "\"/><p>"
							+ esc(o.get("content").getAsString()) + "</p>");
				}
			}
			return null;
		}
		case "download": {
			JsonObject v = seed.getAsJsonObject("version");
			return html("下载云乐", "<p>" + esc(v.get("versionName").getAsString()) + "</p><p>" + esc(v.get("versionDesc").getAsString()) + "</p>");
		}
		case "share":
			if (empty(f.get("id"))) {
				return null;
			}
			return html("云乐分享", "<p>歌曲 " + esc(f.get("id")) + "</p><a href=\"" + server.baseUrl() + AccountServer.ROOT
					+ "/page/download\">下载云乐收听</a>");
		default:
			return null;
		}
	}

	synchronized StoredFile file(String name) {
		return files.get(name);
	}

	// ---------------------------------------------------------------- for tests and the start command

	/** The code last sent to phone by /client/user/code, or null. */
	public synchronized String lastCode(String phone) {
		Code c = codes.get(phone);
		return c == null ? null : c.code;
	}

	/** Adds an item after the others of the information list and returns its id. */
	public synchronized int addInformation(String title, String content) {
		JsonArray all = seed.getAsJsonArray("information");
		JsonObject o = new JsonObject();
		int id = all.size() + 1;
		o.addProperty("id", id);
		o.addProperty("title", title);
		o.addProperty("content", content);
		o.addProperty("img", "files/info1.png");
		all.add(o);
		readCounts.put(id, 0);
		return id;
	}

	/** The version number /client/version/update answers. */
	public synchronized void setVersionNo(int versionNo) {
		seed.getAsJsonObject("version").addProperty("versionNo", versionNo);
	}

	/** Adds a registered user (loginPwd = the MD5 the app sends) and returns it. */
	public synchronized Account addUser(String phone, String loginPwd) {
		Account a = newAccount(phone);
		a.loginPwd = loginPwd;
		return a;
	}

	public synchronized Account userByPhone(String phone) {
		return byPhone(phone);
	}

	public synchronized Account userById(int id) {
		return users.get(id);
	}

	/** The user bound to a third-party account (thirdType "0" QQ, "1" WeChat, "2" Weibo), or null. */
	public synchronized Account thirdUser(String thirdType, String thirdId) {
		Integer id = thirdBindings.get(thirdType + ":" + thirdId);
		return id == null ? null : users.get(id);
	}

	public synchronized List<String> feedback() {
		return new ArrayList<>(feedback);
	}

	// ---------------------------------------------------------------- helpers

	private Account newAccount(String phone) {
		Account a = new Account();
		a.id = nextUserId++;
		a.phone = phone;
		a.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		users.put(a.id, a);
		return a;
	}

	private Account byPhone(String phone) {
		for (Account a : users.values()) {
			if (a.phone != null && a.phone.equals(phone)) {
				return a;
			}
		}
		return null;
	}

	private Account user(String userId) {
		try {
			return userId == null ? null : users.get(Integer.parseInt(userId));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A copy of o whose field, a path under /CloundSystem/ in the seed, is made a full URL of this server. */
	private JsonObject absolute(JsonObject o, String field) {
		JsonObject copy = o.deepCopy();
		String v = copy.get(field).getAsString();
		if (!v.startsWith("http")) {
			copy.addProperty(field, server.baseUrl() + AccountServer.ROOT + "/" + v);
		}
		return copy;
	}

	private String fileUrl(String name) {
		return server.baseUrl() + AccountServer.ROOT + "/files/" + name;
	}

	private static String typeOf(String name) {
		return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
	}

	private static String sniff(byte[] d) {
		if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
			return "image/png";
		}
		return "image/jpeg";
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
				+ "</h1>" + body + "</body></html>";
	}

	private Map<String, Object> ok() {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("reCode", "0");
		m.put("reMsg", "成功");
		return m;
	}

	private Map<String, Object> ok(String key, Object value) {
		Map<String, Object> m = ok();
		m.put(key, value instanceof JsonElement || value instanceof List || value instanceof Account ? gson.toJsonTree(value) : value);
		return m;
	}

	private static Map<String, Object> fail(String code, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("reCode", code);
		m.put("reMsg", msg);
		return m;
	}
}
