package com.wellevia.activity.panel.view.panel.download;

/**
 * Key of one loaded version of an emotion category in EmotionRegistry.
 */
public class ResourceKeys {

    /**
     * Version 3 of category "smile" gives "smile_3".
     */
    public static String key(String resourceName, int version) {
        return resourceName + "_" + version;
    }
}
