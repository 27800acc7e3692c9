package com.talviren.yunjoy.api.parser;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 把服务器返回的json转成响应对象 (Gson). type, when given, wins over cls.
 */
public class ResponseParser<T> {

	private final Gson gson = new Gson();

	public T parse(Type type, Class<T> cls, String json) {
		if (type != null) {
			return gson.fromJson(json, type);
		}
		return gson.fromJson(json, cls);
	}
}
