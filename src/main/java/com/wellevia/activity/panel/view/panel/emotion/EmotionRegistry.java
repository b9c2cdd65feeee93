package com.wellevia.activity.panel.view.panel.emotion;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The loaded emotions: per category key (ResourceKeys.key) and by code across all categories.
 * The maps take null values, which LoadTask stores while it reloads a category.
 */
public class EmotionRegistry {
    /**
     * Single calls are synchronized, but iterating a map needs a synchronized block on it.
     */
    public static final Map<String, Boolean> categoryLoaded = Collections.synchronizedMap(new HashMap<String, Boolean>());
    public static final Map<String, Map<String, EmotionItemInfo>> categoryEmotions =
            Collections.synchronizedMap(new HashMap<String, Map<String, EmotionItemInfo>>());
    /**
     * A code shared by two categories keeps only the entry put last.
     */
    public static final Map<String, EmotionItemInfo> allEmotions = Collections.synchronizedMap(new HashMap<String, EmotionItemInfo>());
}
