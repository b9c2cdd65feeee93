package com.wellevia.activity.panel.view.panel.emotion;

/**
 * One emotion of a pack's json: its code and image file; localPath is filled in when it is loaded.
 */
public class EmotionItemInfo {
    public String code;
    public String imageName;
    /**
     * Null until the emotion is loaded; code and imageName come from the json.
     */
    public String localPath;

    @Override
    public String toString() {
        return "EmotionItemInfo{code='" + code + "', imageName='" + imageName + "', localPath='" + localPath + "'}";
    }
}
