/*
 * Holds the style settings of a bar as strings in one map keyed by JSON field names, seeded with
 * defaults and then overridden from a JSON string. The constructor registers every default first,
 * parses the string, and then loadStyles reads only the keys already in the map. Unknown JSON
 * fields are therefore ignored, and missing or empty ones keep their defaults. Setters and loading
 * both go through putStyle, which drops empty values, so a stored style can be replaced but never
 * cleared. toJsonString writes the current values back out under the same field names.
 */
package com.wellevia.activity.models;

import android.text.TextUtils;

import com.wellevia.activity.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BarStyle {

    /**
     * Default bar background color, kept when the JSON or a setter gives no non-empty bgColor.
     */
    private static final String DEFAULT_BG_COLOR = "#ffffff";

    /**
     * Defaults that setDefaults stores for the six image keys and for webBgColor.
     */
    private static final String DEFAULT_EMPTY_1 = "";
    private static final String DEFAULT_EMPTY_2 = "";
    private static final String DEFAULT_EMPTY_3 = "";
    private static final String DEFAULT_EMPTY_4 = "";
    private static final String DEFAULT_EMPTY_5 = "";
    private static final String DEFAULT_EMPTY_6 = "";
    private static final String DEFAULT_EMPTY_7 = "";

    /**
     * Defaults that setDefaults stores for barState, refreshState and browserState.
     */
    private static final String DEFAULT_ZERO_1 = "0";
    private static final String DEFAULT_ZERO_2 = "0";
    private static final String DEFAULT_ZERO_3 = "0";

    /**
     * Defaults that setDefaults stores for backState, forwardState and closeState.
     */
    private static final String DEFAULT_ONE_1 = "1";
    private static final String DEFAULT_ONE_2 = "1";
    private static final String DEFAULT_ONE_3 = "1";

    /**
     * JSON field names, each also used as a key in styles; writeTo repeats the same names as
     * literals, so a rename has to change both places.
     */
    private static final String KEY_POS = "pos";
    private static final String KEY_BG_COLOR = "bgColor";
    private static final String KEY_BG_IMG = "bgImg";
    private static final String KEY_BACK_IMG = "backImg";
    private static final String KEY_FORWARD_IMG = "forwardImg";
    private static final String KEY_REFRESH_IMG = "refreshImg";
    private static final String KEY_CLOSE_IMG = "closeImg";
    private static final String KEY_BROWSER_IMG = "browserImg";
    private static final String KEY_BAR_STATE = "barState";
    private static final String KEY_REFRESH_STATE = "refreshState";
    private static final String KEY_BROWSER_STATE = "browserState";
    private static final String KEY_BACK_STATE = "backState";
    private static final String KEY_FORWARD_STATE = "forwardState";
    private static final String KEY_CLOSE_STATE = "closeState";
    private static final String KEY_WEB_BG_COLOR = "webBgColor";
    private static final String KEY_PROGRESS_COLOR = "progressColor";
    /**
     * Default progressColor stored by setDefaults.
     */
    private static final String DEFAULT_PROGRESS_COLOR = "#5a90d4";
    /**
     * Public values for the pos style; POS_TOP is also what setDefaults stores as the initial pos.
     */
    public static final String POS_TOP = "top";
    public static final String POS_TOP_ALIAS = "top";
    public static final String POS_BOTTOM = "bottom";
    public static final String POS_LEFT = "left";
    public static final String POS_RIGHT = "right";


    private JSONObject json;// 原始json数据
    /**
     * Current value of every style, keyed by the KEY_ constants. setDefaults fills all sixteen
     * keys and nothing removes them, so each getter returns a non-null string.
     */
    private Map<String, String> styles = new HashMap<>();

    /**
     * Defaults must be set before loadStyles runs, because loading only visits keys already in the
     * map. A string that fails to parse is logged and leaves json null, so the object keeps all
     * defaults and getJsonObject returns null.
     */
    public BarStyle(String jsonString) {
        setDefaults();
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
        if (json != null) {
            loadStyles(json);
        }
    }

    /**
     * Stores a value only when it is non-null and non-empty; for example, setBgColor("") leaves
     * the previous color, such as the default #ffffff, in place.
     */
    private void putStyle(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        styles.put(key, value);
    }

    /**
     * 加载样式
     */
    private void loadStyles(JSONObject json) {
        // Iterating entrySet while loadStyle calls put is allowed because each put replaces the
        // value of a key already present, which is not a structural change to the HashMap; putting
        // a new key inside this loop would throw ConcurrentModificationException.
        for (Map.Entry<String, String> entry : styles.entrySet()) {
            loadStyle(json, entry.getKey());
        }
    }

    /**
     * 加载样式
     */
    private void loadStyle(JSONObject json, String key) {
        // optString yields an empty string for a missing key and turns non-string values into
        // text, so a number 1 becomes "1"; an empty result is then dropped by putStyle and the
        // default stays.
        String value = "";
        try {
            value = json.optString(key);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        putStyle(key, value);
    }

    /**
     * 写入json到JSONObject.
     */
    private void writeTo(JSONObject json) throws JSONException {
        // Writes every style, defaults included, under the same field names the constructor reads,
        // so the output can be passed back to new BarStyle.
        json.put("pos", getPos());
        json.put("bgColor", getBgColor());
        json.put("bgImg", getBgImg());
        json.put("backImg", getBackImg());
        json.put("forwardImg", getForwardImg());
        json.put("refreshImg", getRefreshImg());
        json.put("closeImg", getCloseImg());
        json.put("browserImg", getBrowserImg());
        json.put("barState", getBarState());
        json.put("refreshState", getRefreshState());
        json.put("browserState", getBrowserState());
        json.put("backState", getBackState());
        json.put("forwardState", getForwardState());
        json.put("closeState", getCloseState());
        json.put("webBgColor", getWebBgColor());
        json.put("progressColor", getProgressColor());
    }

    // defaults are put directly so that empty values still register their keys
    private void setDefaults() {
        styles.put(KEY_POS, POS_TOP);
        styles.put(KEY_BG_COLOR, DEFAULT_BG_COLOR);
        // Without these empty entries loadStyles would never read bgImg and the other image fields
        // from JSON, and their getters would return null.
        styles.put(KEY_BG_IMG, DEFAULT_EMPTY_1);
        styles.put(KEY_BACK_IMG, DEFAULT_EMPTY_2);
        styles.put(KEY_FORWARD_IMG, DEFAULT_EMPTY_3);
        styles.put(KEY_REFRESH_IMG, DEFAULT_EMPTY_4);
        styles.put(KEY_CLOSE_IMG, DEFAULT_EMPTY_5);
        styles.put(KEY_BROWSER_IMG, DEFAULT_EMPTY_6);
        styles.put(KEY_BAR_STATE, DEFAULT_ZERO_1);
        styles.put(KEY_REFRESH_STATE, DEFAULT_ZERO_2);
        styles.put(KEY_BROWSER_STATE, DEFAULT_ZERO_3);
        styles.put(KEY_BACK_STATE, DEFAULT_ONE_1);
        styles.put(KEY_FORWARD_STATE, DEFAULT_ONE_2);
        styles.put(KEY_CLOSE_STATE, DEFAULT_ONE_3);
        styles.put(KEY_WEB_BG_COLOR, DEFAULT_EMPTY_7);
        styles.put(KEY_PROGRESS_COLOR, DEFAULT_PROGRESS_COLOR);
    }

    /**
     * Every getter reads styles; every setter goes through putStyle, so passing null or an empty
     * string leaves the current value unchanged.
     */
    public String getBackImg() {
        return this.styles.get(KEY_BACK_IMG);
    }

    public void setBackImg(String backImg) {
        putStyle(KEY_BACK_IMG, backImg);
    }

    public String getBackState() {
        return this.styles.get(KEY_BACK_STATE);
    }

    public void setBackState(String backState) {
        putStyle(KEY_BACK_STATE, backState);
    }

    public String getBarState() {
        return this.styles.get(KEY_BAR_STATE);
    }

    public void setBarState(String barState) {
        putStyle(KEY_BAR_STATE, barState);
    }

    public String getBgColor() {
        return this.styles.get(KEY_BG_COLOR);
    }

    public void setBgColor(String bgColor) {
        putStyle(KEY_BG_COLOR, bgColor);
    }

    public String getBgImg() {
        return this.styles.get(KEY_BG_IMG);
    }

    public void setBgImg(String bgImg) {
        putStyle(KEY_BG_IMG, bgImg);
    }

    public String getBrowserImg() {
        return this.styles.get(KEY_BROWSER_IMG);
    }

    public void setBrowserImg(String browserImg) {
        putStyle(KEY_BROWSER_IMG, browserImg);
    }

    public String getBrowserState() {
        return this.styles.get(KEY_BROWSER_STATE);
    }

    public void setBrowserState(String browserState) {
        putStyle(KEY_BROWSER_STATE, browserState);
    }

    public String getCloseImg() {
        return this.styles.get(KEY_CLOSE_IMG);
    }

    public void setCloseImg(String closeImg) {
        putStyle(KEY_CLOSE_IMG, closeImg);
    }

    public String getCloseState() {
        return this.styles.get(KEY_CLOSE_STATE);
    }

    public void setCloseState(String closeState) {
        putStyle(KEY_CLOSE_STATE, closeState);
    }

    public String getForwardImg() {
        return this.styles.get(KEY_FORWARD_IMG);
    }

    public void setForwardImg(String forwardImg) {
        putStyle(KEY_FORWARD_IMG, forwardImg);
    }

    public String getForwardState() {
        return this.styles.get(KEY_FORWARD_STATE);
    }

    public void setForwardState(String forwardState) {
        putStyle(KEY_FORWARD_STATE, forwardState);
    }

    /**
     * Returns the object parsed by the constructor, not the current styles; it is null when
     * parsing failed and does not reflect later setter calls.
     */
    public JSONObject getJsonObject() {
        return this.json;
    }

    public String getPos() {
        return this.styles.get(KEY_POS);
    }

    public void setPos(String pos) {
        putStyle(KEY_POS, pos);
    }

    public String getProgressColor() {
        return this.styles.get(KEY_PROGRESS_COLOR);
    }

    public void setProgressColor(String progressColor) {
        putStyle(KEY_PROGRESS_COLOR, progressColor);
    }

    public String getRefreshImg() {
        return this.styles.get(KEY_REFRESH_IMG);
    }

    public void setRefreshImg(String refreshImg) {
        putStyle(KEY_REFRESH_IMG, refreshImg);
    }

    public String getRefreshState() {
        return this.styles.get(KEY_REFRESH_STATE);
    }

    public void setRefreshState(String refreshState) {
        putStyle(KEY_REFRESH_STATE, refreshState);
    }

    public String getWebBgColor() {
        return this.styles.get(KEY_WEB_BG_COLOR);
    }

    public void setWebBgColor(String webBgColor) {
        putStyle(KEY_WEB_BG_COLOR, webBgColor);
    }

    public String toJsonString() {
        // A new object is built on each call; if writeTo throws, the fields written so far are
        // still returned as text.
        JSONObject json = new JSONObject();
        try {
            writeTo(json);
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
        return json.toString();
    }

    @Override
    public String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append("BarStyle{");
        // Entries follow HashMap iteration order, so the fields appear in no fixed order.
        for (Map.Entry<String, String> entry : styles.entrySet()) {
            ret.append(entry.getKey()).append('=').append('\'').append(entry.getValue()).append('\'').append(", ");
        }
        // Appends the originally parsed JSON, or null when parsing failed.
        ret
                .append("mJsonObject=").append(this.json)
                .append('}');
        return ret.toString();
    }
}
