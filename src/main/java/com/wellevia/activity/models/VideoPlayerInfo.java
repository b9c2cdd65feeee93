/*
 * Reads player options and a position and size from the data object of a BaseInfo's JSON;
 * setBounds can later replace the position and size.
 */
package com.wellevia.activity.models;

import org.json.JSONObject;

public class VideoPlayerInfo extends BaseInfo {
    public String url;
    public boolean autoPlay;
    public int playerType;
    public float pageWidth;
    public float pageHeight;
    public float x;
    public float y;
    public float width;
    public float height;
    public int index;

    public VideoPlayerInfo(BaseInfo baseInfo) {
        super(baseInfo);
        parseJson();
    }

    public void setBounds(float[] bounds) {
        // Order is x, y, width, height; an array with fewer than four values changes nothing, and
        // extra values are ignored.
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
        url = data.optString("url");
        autoPlay = data.optBoolean("autoPlay");
        playerType = data.optInt("playerType");
        // optDouble without a fallback gives NaN for a missing or non-numeric field, so absent
        // sizes and positions become Float.NaN, not 0.
        pageWidth = (float) data.optDouble("pageWidth");
        pageHeight = (float) data.optDouble("pageHeight");
        x = (float) data.optDouble("x");
        y = (float) data.optDouble("y");
        width = (float) data.optDouble("width");
        height = (float) data.optDouble("height");
        index = data.optInt("index");
    }
}
