/*
 * Thin wrappers over one shared Gson instance; fromJson prints the stack trace and returns null
 * when parsing throws, so callers must handle null.
 */
package com.quarerel.wxautojiaren.util;

import com.google.gson.Gson;

public class MyGsonUtil {
    static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> String toJson(T obj) {
        return gson.toJson(obj);
    }
}
