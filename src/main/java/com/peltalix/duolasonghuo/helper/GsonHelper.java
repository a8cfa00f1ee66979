/*
 * Converts between JSON text and objects through one shared Gson instance, which matches fields to
 * keys by name.
 */
package com.peltalix.duolasonghuo.helper;

import com.google.gson.Gson;

/**
 * JSON 与对象的转换
 */
public class GsonHelper {
    private static final Gson gson = new Gson();

    public static <T> T getPerson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String object2Json(Object object) {
        return gson.toJson(object);
    }
}
