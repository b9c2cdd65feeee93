package com.wellevia.activity.panel.view.panel.emotion;

/**
 * One emotion pack: its name (the zip, the folder and the json are named after it), the zip's url,
 * and the folder it is already extracted to, for loadAll.
 */
public class EmotionCategory {
    /**
     * Changing name changes which zip, folder and json are used.
     */
    public String name;
    public String url;
    public String dirPath;
}
