/*
 * Holds the options of a media pick request, read from the data object of a BaseInfo's JSON: media
 * type, counts, compression, size and duration limits, upload type and a list of cut types.
 */
package com.wellevia.activity.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaPickInfo extends BaseInfo {
    public int mediaType;
    public int maxImageCount;
    public int maxVideoCount;
    public boolean isCompress;//是否压缩
    public int videoLimitDuration;//视频最长时长限制
    public int videoLimitSize;
    public int imageLimitSize;
    public List<String> cutTypes = new ArrayList<>();
    public int uploadType;

    public MediaPickInfo(BaseInfo baseInfo) {
        super(baseInfo);
        parseJson();
    }

    @Override
    public void parseJson() {
        // Checks only for a missing data object, so this relies on getJsonObject being non-null.
        JSONObject data = getJsonObject().optJSONObject("data");
        if (data == null) return;
        mediaType = data.optInt("mediaType", 0);
        maxImageCount = data.optInt("maxImageCount", 0);
        maxVideoCount = data.optInt("maxVideoCount", 0);
        isCompress = data.optBoolean("isCompress", false);
        videoLimitDuration = data.optInt("videoLimitDuration", 0);
        // videoLimitSize is the only limit with a non-zero default, 200; the other numbers default
        // to 0 and isCompress to false.
        videoLimitSize = data.optInt("videoLimitSize", 200);
        imageLimitSize = data.optInt("imageLimitSize", 0);
        uploadType = data.optInt("uploadType", 0);
        JSONArray jsonArray = data.optJSONArray("cutType");
        // Each cutType element is added as text; a missing array leaves cutTypes empty, and
        // calling parseJson again appends to it.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                cutTypes.add(jsonArray.optString(i));
            }
        }
    }
}
