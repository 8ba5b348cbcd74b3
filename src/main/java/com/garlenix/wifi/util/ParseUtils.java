/*
 * Converts JSON text into an instance of a given class using one lazily created shared Gson, and
 * returns null instead of throwing on parse errors.
 */
package com.garlenix.wifi.util;

import com.google.gson.Gson;

/**
 * 解析JSON工具类
 */
public class ParseUtils {
    private static Gson gson;

    /**
     * json解析为实体类
     */
    public static <T> T parseJson(String jsonData, Class<T> cls) {
        T t = null;
        if (gson == null) {
            gson = new Gson();
        }
        try {
            t = gson.fromJson(jsonData, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
