/*
 * Turns objects, maps and JSON text into one another, using Gson for typed objects and org.json
 * for maps and envelope objects. The build methods wrap a payload as {"type":..., "data":{...}}
 * and copy any "webViewId" from the payload up to the top level. The parse helpers give an empty
 * or partly filled map, null, "" or the unchanged input when parsing fails, rather than throwing.
 * A new Gson is made on each call, so no state is shared between calls.
 */
package com.wellevia.activity.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static <T> T fromJsonReader(Reader reader, Type type) {
        try {
            // Gson gives null for empty input, and any parse or type error is logged and also
            // gives null.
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
    public static <T> String toJson(T object) {
        try {
            // Gson serializes from the runtime class, so generic type arguments of the object are
            // not kept. A failure gives "".
            return (new Gson()).toJson(object);
        } catch (Exception e) {
            Logger.e(" toJson error : " + e.getMessage());
        }
        return "";
    }


    public static String prettyPrintJson(String json) {
        try {
            JsonParser jp = new JsonParser(); //创建JSON解析器
            JsonElement je = jp.parse(json); //解析JSON字符串
            // getAsJsonObject throws for an array or primitive, so only object text gets
            // pretty-printed.
            JsonObject jo = je.getAsJsonObject(); //转换为JsonObject
            Gson gson = new GsonBuilder()
                    .serializeNulls() //如果字段值为null,依然显示该字段
                    .setPrettyPrinting() //格式化输出，如果不设置该项，json将以一行显示
                    .create();
            return gson.toJson(jo);
        } catch (Exception e) {
            Logger.e("" + json);
            // A failure returns an error text in braces rather than parsed JSON, so callers can't
            // feed this result back into a parser.
            return "{json异常:" + e.getMessage() + "}";
        }
    }

    public static <T> String toJsonWithExpose(T object) {
        try {
            // Only fields marked with Gson's @Expose annotation are written, and all others are
            // left out.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            return gson.toJson(object);
        } catch (Exception e) {
            Logger.e(" toJson error : " + e.getMessage());
        }
        return "";
    }

    /**
     * This is the key that isResultString and formatResultJson look for in a response object.
     */
    private static final String RESULT_KEY = "result";

    private static final String EMPTY_JSON = "{}";

    /**
     * Builds a json string from a type and a json data string.
     *
     * @param type String
     * @param data String
     * @return String
     */
    @Deprecated
    public static String buildJsonWithData(String type, String data) {
        // The StringBuffer is used only for the log line below, while the returned text comes from
        // the JSONObject.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"type\":\"");
        stringBuffer.append(type);
        stringBuffer.append("\", \"data\":\"");
        stringBuffer.append(data);
        stringBuffer.append("\"}");
        Logger.d("toJson type,data info=" + stringBuffer.toString());

        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            // The data must be JSON object text. When it isn't, the JSONException is caught after
            // "type" is set, so the result has "type" but no "data". Empty data gives
            // {"type":"x","data":{}} when type is "x".
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonData = new JSONObject(data);
                String webViewId = jsonData.optString("webViewId");
                if (!TextUtils.isEmpty(webViewId)) {
                    json.putOpt("webViewId", webViewId);
                }
                json.putOpt("data", jsonData);
            } else {
                json.putOpt("data", new JSONObject());
                Logger.d("toJson mapToJsonString map is empty.");
            }
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
        String jsonString = json.toString();
        Logger.d("toJson type,data =" + jsonString);
        return jsonString;
    }


    public static String buildResultJson(String type, HashMap<String, Object> data) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            if (data != null && data.size() > 0) {
                // Map values are wrapped by the JSONObject constructor, so nested maps and
                // collections become JSON objects and arrays.
                JSONObject jsonData = new JSONObject(data);
                String webViewId = jsonData.optString("webViewId");
                if (!TextUtils.isEmpty(webViewId)) {
                    json.putOpt("webViewId", webViewId);
                }
                json.putOpt("data", jsonData);
            } else {
                // A null or empty map gives an empty "data" object, whereas mapToJsonString gives
                // null in that case.
                json.putOpt("data", new JSONObject());
                Logger.d("toJson mapToJsonString map is empty.");
            }
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }

        String jsonString = json.toString();
        Logger.d("toJson mapToJsonString=" + jsonString);
        return jsonString;
    }

    /**
     * Goes through each entry. JSON objects and arrays are checked by reparsing their text, and an
     * entry whose check throws is skipped. Strings and other values are put as they are, and a
     * null value leaves the key out.
     */
    private static JSONObject mapToJsonObject(HashMap<String, Object> resultMap) {
        JSONObject allObj = new JSONObject();
        String key;
        Object value;
        for (String s : resultMap.keySet()) {
            key = s;
            value = resultMap.get(key);
            Logger.d("mapToJsonObject resultMap key=" + key + " value=" + value);

            try {
                if (value instanceof String) {
                    Logger.d("mapToJsonString resultMap String=" + value.toString());
                } else if (value instanceof JSONObject) {
                    Logger.d("mapToJsonString resultMap JSONObject=" + value.toString());
                    // validates the value
                    new JSONObject(value.toString());
                    allObj.putOpt(key, value);
                    continue;
                } else if (value instanceof JSONArray) {
                    Logger.d("mapToJsonString resultMap JSONArray=" + value.toString());
                    // validates the value
                    new JSONArray(value.toString());
                } else {
                    Logger.e("mapToJsonString resultMap unused Object=" + value);
                }
                allObj.put(key, value);
            } catch (JSONException e) {
                Logger.e("mapToJsonString Exception resultMap value=" + value);
            }
        }
        Logger.d("mapToJsonString allObj=" + allObj.toString());
        return allObj;
    }

    /**
     * These are the keys that json2MapExceptImg leaves out of its map.
     */
    private static boolean isImageKey(String key) {
        return "img".equals(key) ||
                "imgKey".equals(key) ||
                "clipWidth".equals(key) ||
                "clipHeight".equals(key) ||
                "maxSize".equals(key);
    }

    public static String mapToJsonString(HashMap<String, Object> map) {
        JSONObject object;
        String result = null;
        // A null or empty map gives null, not "{}".
        if (map != null && map.size() > 0) {
            object = new JSONObject(map);
            result = object.toString();
            Logger.d("mapToJsonString object=" + object.toString());
        }
        return result;
    }

    public static boolean isJsonValid(String json) {
        Logger.d("isJsonValid json=" + json);
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        try {
            // Only object text passes, so a valid JSON array such as "[1]" gives false.
            JSONObject object = new JSONObject(json);
            return true;
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
        return false;
    }


    /**
     * Copies each string entry into an Object map, then adds an extra "jsonOb" entry that holds a
     * small fixed JSONObject.
     */
    private static HashMap<String, Object> transferMap(HashMap<String, String> srcMap) {
        HashMap<String, Object> sendMap = new HashMap<String, Object>();
        for (String key : srcMap.keySet()) {
            sendMap.put(key, srcMap.get(key));
        }

        JSONObject jsonOb = new JSONObject();
        try {
            jsonOb.put("test", "123");
        } catch (JSONException e) {
            Logger.e("transferMap JSONException e = " + e.getMessage());
        }

        sendMap.put("jsonOb", jsonOb);
        return sendMap;
    }

    public static boolean isResultString(String json) {
        Logger.d("isResultString json=" + json);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Text with no "result" key counts as a result and gives true. When the key is
            // present, getJSONObject throws unless its value is an object, and that case gives
            // false.
            if (jsonObject.has(RESULT_KEY)) {
                return jsonObject.getJSONObject(RESULT_KEY) == null ? false : true;
            }
            return true;
        } catch (JSONException e) {
            Logger.e("isResultString true: " + e.getMessage());
        }
        return false;
    }

    public static HashMap<String, String> json2Map(String json) {
        HashMap<String, String> map = new HashMap<String, String>() ;
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(json);
            if (jsonObj != JSONObject.NULL) {
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getString turns numbers, booleans and nested objects into text, so {"a":1}
                    // maps "a" to "1". A failure partway leaves the entries already read in the
                    // map.
                    String value = jsonObj.getString(key);
                    map.put(key, value);
                }
            }
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
        return map;
    }

    public static HashMap<String, String> json2MapExceptImg (String json) {
        Logger.d("json2MapExceptImg json =" +  json);
        HashMap<String, String> map = new HashMap<String, String>() ;
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(json);
            if (jsonObj != JSONObject.NULL) {
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObj.getString(key);

                    // Image-related keys, as listed by isImageKey, are read but left out of the
                    // map.
                    if (!isImageKey(key)) {
                        map.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e("json2MapExceptImg JSONException e = " +  e.getMessage());
        }
        return map;
    }

    public static String formatResultJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has(RESULT_KEY)) {
                // The value is read as text whether it is a string or an object, so both
                // "{\"a\":1}" and {"a":1} become a real nested object.
                String dataStr = obj.getString(RESULT_KEY);
                // An empty string or "{}" is replaced with a new empty object, while any other
                // text must parse as an object.
                if (TextUtils.isEmpty(dataStr) || EMPTY_JSON.equals(dataStr)) {
                    obj.remove(RESULT_KEY);
                    obj.put(RESULT_KEY, new JSONObject());
                } else {
                    JSONObject dataObj = new JSONObject(dataStr);
                    obj.remove(RESULT_KEY);
                    obj.putOpt(RESULT_KEY, dataObj);
                }
            }

            // json is reassigned only after every step succeeds, so any parse failure returns the
            // input unchanged.
            json = obj.toString();

        } catch (JSONException e) {
            Logger.e(e.getMessage());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        return json;
    }
}
