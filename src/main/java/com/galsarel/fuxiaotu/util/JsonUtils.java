/*
 * Holds one Gson instance that every caller shares for parsing and for writing JSON.
 */
package com.galsarel.fuxiaotu.util;

import com.google.gson.Gson;

/**
 * One shared Gson.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
