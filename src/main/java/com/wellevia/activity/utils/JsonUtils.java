package com.wellevia.activity.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonUtils {

    /**
     * Returns null on any parse failure, so callers must handle null as well as a parsed value.
     */
    public static <T> T fromJsonReader(Reader reader, Type type) {
        try {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            Logger.e(" fromJson error : " + e.getMessage());
        }
        return null;
    }

    public static <T> T fromJsonString(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            Logger.e(" fromJson error : " + e.getMessage());
        }
        return null;
    }


    /**
     * 不能识别范型数据
     */
    public static <T> String toJson3(T object) {
        try {
            return (new Gson()).toJson(object);
        } catch (Exception e) {
            Logger.e(" toJson error : " + e.getMessage());
        }
        return "";
    }


    /**
     * Only a JSON object is accepted; arrays or primitives fail getAsJsonObject and yield the
     * error text instead of JSON.
     */
    public static String prettyPrintJson(String json) {
        try {
            JsonParser jp = new JsonParser(); //创建JSON解析器
            JsonElement je = jp.parse(json); //解析JSON字符串
            JsonObject jo = je.getAsJsonObject(); //转换为JsonObject
            Gson gson = new GsonBuilder()
                    .serializeNulls() //如果字段值为null,依然显示该字段
                    .setPrettyPrinting() //格式化输出，如果不设置该项，json将以一行显示
                    .create();
            return gson.toJson(jo);
        } catch (Exception e) {
            Logger.e("" + json);
            return "{json异常:" + e.getMessage() + "}";
        }
    }

    /**
     * Only fields marked with Expose are written; a class with none gives "{}".
     */
    public static <T> String toJsonWithExpose(T object) {
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            return gson.toJson(object);
        } catch (Exception e) {
            Logger.e(" toJson error : " + e.getMessage());
        }
        return "";
    }


}
