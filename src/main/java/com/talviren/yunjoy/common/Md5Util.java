/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex, 32 characters
 * for the 16-byte digest.
 */
package com.talviren.yunjoy.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5加密方式
 */
public class Md5Util {

	/**
	 * @param value
	 *            执行md5加密,转成小写16进制
	 * @return
	 */
	public static String md5(String value) {
		String str = null;
		byte[] bytes = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// A null value throws NullPointerException here, since getBytes is called on it.
			bytes = digest.digest(value.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// On either checked exception, null is returned instead of a hash.
			return str;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return str;
		}
		StringBuilder builder = new StringBuilder(bytes.length * 2);

		for (byte b : bytes) {
			// Pads single-digit values: byte 0x0F masks to 15, so "0" then "f" gives "0f"; byte -1
			// masks to 255 and gives "ff".
			if ((b & 255) < 0x10) {
				builder.append("0");
			}
			builder.append(Integer.toHexString(b & 255));
		}
		str = builder.toString();
		return str;
	}
}
