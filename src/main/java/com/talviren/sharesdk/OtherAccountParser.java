/*
 * Turns the profile map that a ShareSDK platform returns after a user-info request into an
 * OtherAccount. parseAccount picks a parser by comparing the key with each platform's NAME. Each
 * parser prints every map entry to stdout, reads fixed keys, maps gender to "1" or "0", and
 * records a platform type string.
 */
package com.talviren.sharesdk;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class OtherAccountParser {

	/**
	 * A key that matches none of the three platforms returns null, and a null key throws
	 * NullPointerException. The token is passed on only to the QQ parser.
	 */
	public static OtherAccount parseAccount(String key, String token, HashMap<String, Object> res) throws Exception {
		if (key.equals(SinaWeibo.NAME)) {
			return parseWeiboAccount(key, res);
		} else if (key.equals(QQ.NAME)) {
			return parseQqAccount(key, res, token);
		} else if (key.equals(Wechat.NAME)) {
			return parseWechatAccount(key, res);
		}
		return null;
	}

	public static OtherAccount parseWechatAccount(String key, HashMap<String, Object> res) throws Exception {
		OtherAccount account = new OtherAccount();
		try {
			for (String k : res.keySet()) {
				System.out.println("wechat parse:" + k + ":" + res.get(k));
			}
			// A missing key gives null, and calling toString on it throws. The catch below
			// rethrows this as a plain Exception with a fixed message.
			String uid = res.get("unionid").toString();
			String name = res.get("nickname").toString();
			String icon = res.get("headimgurl").toString();
			// A sex of "1" (male) maps to "1"; any other value maps to "0".
			String gender=res.get("sex").toString();
			if(gender.equals("1")){
				account.setGender("1");
			}else{
				account.setGender("0");
			}
			account.setUserId(uid);
			account.setUserName(name);
			account.setHeadImg(icon);
			account.setOtherType("Wechat");
		} catch (Exception e) {
			throw new Exception("第三方账户转为平台账户出错");
		}
		return account;
	}

	public static OtherAccount parseQqAccount(String key, HashMap<String, Object> res, String token) throws Exception {
		OtherAccount account = new OtherAccount();
		try {
			for (String k : res.keySet()) {
				System.out.println("weibo parse:" + k + ":" + res.get(k));
			}
			// These are casts, not toString calls, so a value that is not a String throws
			// ClassCastException. That is also rethrown by the catch below.
			String name = (String) res.get("nickname");
			String icon = (String) res.get("figureurl_2");

			String gender = (String) res.get("gender");
			// Only the exact Chinese word for male maps to "1"; a null gender throws inside the
			// try.
			if (gender.equals("男")) {
				account.setGender("1");
			} else {
				account.setGender("0");
			}
			// QQ's user id comes from the token argument, not from the map.
			account.setUserId(token);
			account.setUserName(name);
			account.setHeadImg(icon);
			account.setOtherType("QQ");
		} catch (Exception e) {
			throw new Exception("第三方账户转为平台账户出错");
		}
		return account;
	}

	public static OtherAccount parseWeiboAccount(String key, HashMap<String, Object> res) throws Exception {
		OtherAccount account = new OtherAccount();
		// This dump runs outside the try, so an exception here, such as a null map, reaches the
		// caller without being rewrapped.
		for (String k : res.keySet()) {
			System.out.println("weibo parse:" + k + ":" + res.get(k));
		}
		try {
			String uid = res.get("id").toString();
			String name = res.get("name").toString();
			// Weibo's location value is stored as the province.
			String province = res.get("location").toString();
			String gender = res.get("gender").toString();
			String icon = res.get("avatar_hd").toString();

			// "m" maps to "1"; every other value maps to "0".
			if (gender.equals("m")) {
				account.setGender("1");
			} else {
				account.setGender("0");
			}
			account.setUserId(uid);
			account.setUserName(name);
			account.setProvince(province);
			account.setHeadImg(icon);
			account.setOtherType("SinaWeibo");
		} catch (Exception e) {
			throw new Exception("第三方账户转为平台账户出错");
		}
		return account;

	}
}
