/*
 * Holds the configuration of an on-demand player, read from the data object of a BaseInfo's JSON:
 * a play list, optional resolution labels, button visibility flags, and a position and size. urls
 * merges the urls and videoPaths arrays into one list, with urls first. setBounds can later
 * replace the position and size.
 */
package com.wellevia.activity.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VodPlayerInfo extends BaseInfo {
    /**
     * May hold entries from both the urls and the videoPaths arrays.
     */
    public ArrayList<String> urls = new ArrayList<>();
    /**
     * Filled separately from urls, so its length need not match the play list.
     */
    public ArrayList<String> resolutions = new ArrayList<>();
    public String title;
    public boolean showSaveAlbumBtn;//是否显示保存相册
    public boolean showRateBtn;//是否显示倍速设置按钮
    public boolean showResBtn;//是否显示分辨率设置按钮
    public boolean showFloatWindowBtn;//是否显示悬浮窗按钮
    public boolean showBackgroundBtn;//是否显示后台播放按钮
    public boolean showFullScreenBtn;//是否显示全屏/竖屏按钮
    public int defaultPlayIndex;//默认播放url的index
    public boolean allowVideoEmbedded;
    public float x;
    public float y;
    public float width;
    public float height;

    public VodPlayerInfo(BaseInfo baseInfo) {
        super(baseInfo);
        parseJson();
    }

    /**
     * Order is x, y, width, height; an array with fewer than four values changes nothing.
     */
    public void setBounds(float[] bounds) {
        if (bounds.length >= 4) {
            x = bounds[0];
            y = bounds[1];
            width = bounds[2];
            height = bounds[3];
        }
    }

    @Override
    public void parseJson() {
        if (!checkJsonObjData()) return;
        JSONObject data = getJsonObject().optJSONObject("data");
        title = data.optString("title");
        // Defaults for absent flags: the save album, rate and float window buttons are shown; the
        // resolution, background and full screen buttons are hidden; embedding is off.
        defaultPlayIndex = data.optInt("defaultPlayIndex", 0);
        showSaveAlbumBtn = data.optBoolean("showSaveAlbumBtn", true);
        showRateBtn = data.optBoolean("showRateBtn", true);
        showResBtn = data.optBoolean("showResBtn", false);
        showFloatWindowBtn = data.optBoolean("showFloatWindowBtn", true);
        showBackgroundBtn = data.optBoolean("showBackgroundBtn", false);
        showFullScreenBtn = data.optBoolean("showFullScreenBtn", false);
        allowVideoEmbedded = data.optBoolean("allowVideoEmbedded", false);
        x = (float) data.optDouble("x", 0);
        y = (float) data.optDouble("y", 0);
        // Missing width and height become -1 while missing x and y become 0; because a fallback is
        // given, none of these becomes NaN.
        width = (float) data.optDouble("width", -1);
        height = (float) data.optDouble("height", -1);

        //配置播放列表
        JSONArray urlsArray = data.optJSONArray("urls");
        // The lists are never cleared, so calling parseJson again appends a second copy of every
        // entry.
        JSONArray videoPathsArray = data.optJSONArray("videoPaths");
        JSONArray resolutionsArray = data.optJSONArray("resolutions");
        // 为空时返回空字符串
        if (urlsArray != null) {
            // Every array element adds one entry, so positions in the list follow the JSON order.
            for (int i = 0; i < urlsArray.length(); i++) {
                urls.add(urlsArray.optString(i, ""));
            }
        }

        if (videoPathsArray != null) {
            // videoPaths entries go after all urls entries; for urls [a,b] and videoPaths [c],
            // urls becomes [a,b,c].
            for (int i = 0; i < videoPathsArray.length(); i++) {
                urls.add(videoPathsArray.optString(i, ""));
            }
        }

        if (resolutionsArray != null) {
            // Each resolution label is added in JSON order, independently of the play list.
            for (int i = 0; i < resolutionsArray.length(); i++) {
                resolutions.add(resolutionsArray.optString(i, ""));
            }
        }
    }

    @Override
    public String toString() {
        // Lists every field set by parseJson or setBounds.
        return "VodPlayerInfo{" +
                "urls=" + urls +
                ", resolutions=" + resolutions +
                ", title='" + title + '\'' +
                ", showSaveAlbumBtn=" + showSaveAlbumBtn +
                ", showRateBtn=" + showRateBtn +
                ", showResBtn=" + showResBtn +
                ", showFloatWindowBtn=" + showFloatWindowBtn +
                ", showBackgroundBtn=" + showBackgroundBtn +
                ", showFullScreenBtn=" + showFullScreenBtn +
                ", defaultPlayIndex=" + defaultPlayIndex +
                ", allowVideoEmbedded=" + allowVideoEmbedded +
                ", x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
