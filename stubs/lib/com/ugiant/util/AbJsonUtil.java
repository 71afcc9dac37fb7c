// Stand-in for the com.ugiant AbJsonUtil: JSON to and from beans, over Gson.
package com.ugiant.util;

import com.google.gson.Gson;

public class AbJsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }
}
