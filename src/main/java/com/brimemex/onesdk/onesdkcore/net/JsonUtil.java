/*
 * Gson and org.json helpers that turn request and response objects into JSON and back, using only
 * fields marked @Expose, and that flatten a JSON object into a map of strings.
 */
package com.brimemex.onesdk.onesdkcore.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * 按 @Expose 注解解析 json，结果为空时返回新实例
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {

        Gson localGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // Gson returns null for empty input, so the class is instantiated instead. That needs an
        // accessible no-argument constructor; without one the stack trace is printed and null is
        // returned.
        T object = localGson.fromJson(json, (Type) classOfT);
        if (null == object) {
            try {
                object = classOfT.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return object;
    }

    /**
     * 按 @Expose 注解序列化对象
     */
    public static <T> String toJson(Object object, Class<T> classType) {
        // A new Gson is built on each call, and fields without @Expose are left out of the output.
        Gson localGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = localGson.toJson(object, classType);
        if (json == null) {
            json = "";
        }
        return json;
    }

    /**
     * 将 string 转成 Map
     */
    public static Map<String, String> jsonToMap(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return new HashMap<>(0);
        }

        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keyIter = jsonObject.keys();

            Object keyValue;

            while (keyIter.hasNext()) {
                String key = keyIter.next();
                keyValue = jsonObject.get(key);

                // Values that are not strings are turned into text: {"a":1,"b":{"c":2}} gives a →
                // "1" and b → "{"c":2}", and a JSON null gives "null".
                map.put(key, keyValue instanceof String ? (String) keyValue : keyValue.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }
}
