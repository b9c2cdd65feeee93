/*
 * Converts objects to and from JSON bytes with Gson, using a date format by default or a Gson
 * instance the caller supplies.
 */
package com.wellevia.activity.cache.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class GsonConverter implements Converter {

    private Gson gson;

    public GsonConverter() {
        // The pattern uses HH, a 24-hour clock.
        this(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create());
    }

    public GsonConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public <T> T decode(byte[] bytes, Type type) {
        // Decoding uses the platform default charset, while encode always writes UTF-8.
        String value = new String(bytes);
        return gson.fromJson(value, type);
    }

    @Override
    public <T> byte[] encode(T object) {
        return gson.toJson(object).getBytes(StandardCharsets.UTF_8);
    }
}
