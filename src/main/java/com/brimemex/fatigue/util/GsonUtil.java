package com.brimemex.fatigue.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    /**
     * One shared instance; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJson(Object object, Type type) {
        // Use this for generic objects, whose runtime class has lost its type arguments.
        return GSON.toJson(object, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Throws JsonSyntaxException on malformed JSON.
        return GSON.fromJson(json, clazz);
    }
}
