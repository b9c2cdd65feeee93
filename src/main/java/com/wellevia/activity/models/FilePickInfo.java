/*
 * Holds the options of a file pick request, read from the data object of a BaseInfo's JSON, with
 * the cutType array flattened into a list of strings.
 */
package com.wellevia.activity.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilePickInfo extends BaseInfo {
    public int fileType;
    public int callbackType;
    public int videoLimitDuration;//视频最长时长限制
    public String filePath;
    public List<String> cutTypes = new ArrayList<>();

    public FilePickInfo(BaseInfo baseInfo) {
        super(baseInfo);
        parseJson();
    }

    @Override
    public void parseJson() {
        if (!checkJsonObjData()) return;
        JSONObject data = getJsonObject().optJSONObject("data");
        // Defaults for absent fields are fileType 0, callbackType 1, videoLimitDuration 0 and an
        // empty filePath.
        fileType = data.optInt("fileType", 0);
        callbackType = data.optInt("callbackType", 1);
        videoLimitDuration = data.optInt("videoLimitDuration", 0);
        filePath = data.optString("filePath", "");
        JSONArray jsonArray = data.optJSONArray("cutType");
        // A missing cutType leaves cutTypes empty; each element is added as text, so [1,"a"] gives
        // "1" and "a", and calling parseJson again appends rather than replaces.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                cutTypes.add(jsonArray.optString(i));
            }
        }
    }
}
