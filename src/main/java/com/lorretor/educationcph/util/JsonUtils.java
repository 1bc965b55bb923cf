/*
 * Wraps one shared Gson instance, which is thread-safe, for converting objects to and from JSON.
 */
package com.lorretor.educationcph.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson封装
 */
public class JsonUtils {

	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T jsonToBean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static <T> T jsonToBean(String json, Type type) {
		return gson.fromJson(json, type);
	}

	/**
	 * 解析失败时返回null
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			// Only this variant swallows malformed JSON; the jsonToBean overloads let
			// JsonParseException propagate to the caller.
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
