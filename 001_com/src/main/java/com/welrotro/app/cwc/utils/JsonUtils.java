/*
 * Wraps one shared Gson instance to convert between JSON and objects or typed lists, turning parse
 * errors into null or an empty list instead of exceptions.
 */
package com.welrotro.app.cwc.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : JSON 工具
 */
public final class JsonUtils {

    /**
     * Gson instances are thread-safe, so one instance serves all calls.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /** 解析失败或内容为空时返回 null */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** JSON 数组解析为列表，解析失败或内容为空时返回空列表 */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        try {
            // getParameterized builds List of clazz at runtime, since a generic List of T would be
            // erased; Gson yields null for null or empty input, which is then replaced by a new
            // list.
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
