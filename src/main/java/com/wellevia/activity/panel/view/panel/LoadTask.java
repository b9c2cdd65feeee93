/*
 * Parses one category's JSON description and publishes its emotions into the shared
 * EmotionRegistry maps. run reads <dir>/<name>.json, turns it into a list of EmotionItemInfo and
 * stores each item both in a per-category map under ResourceKeys.key(name, type) and in the global
 * allEmotions map. Failures go to the callback's onLoadFail, and success is handed to
 * ActivityContextManager as a SuccessNotifier.
 */
package com.wellevia.activity.panel.view.panel;

import com.wellevia.activity.panel.view.panel.emotion.EmotionItemInfo;
import com.wellevia.activity.panel.view.panel.emotion.EmotionRegistry;
import com.wellevia.activity.panel.view.panel.download.ResourceKeys;
import com.wellevia.activity.manager.ActivityContextManager;
import com.wellevia.activity.utils.FileUtils;
import com.wellevia.activity.utils.JsonUtils;
import com.wellevia.activity.utils.Logger;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LoadTask implements Runnable {
    final String dir;
    final String name;
    final PanelResourceManager.LoadCallback callback;
    /**
     * Version half of the registry key; EmotionResourceManager passes 1 everywhere except through
     * loadIfNeeded.
     */
    final int type;

    LoadTask(String dir, String name, PanelResourceManager.LoadCallback callback, int type) {
        this.dir = dir;
        this.name = name;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        // Example: dir D and name smile read D/smile.json.
        File jsonFile = new File(dir + File.separator + name + ".json");
        if (!jsonFile.exists()) {
            callback.onLoadFail(jsonFile.getAbsolutePath() + " ,emotion json file not exists");
            return;
        }

        List<EmotionItemInfo> infos = null;
        try {
            byte[] jsonBytes = FileUtils.readFileBytes(jsonFile.getAbsolutePath());
            // new String decodes with the platform default charset; an IOException while reading
            // ends the run with onLoadFail.
            infos = JsonUtils.fromJsonString(
                    new String(jsonBytes),
                    new TypeToken<List<EmotionItemInfo>>() {
                    }.getType());
        } catch (IOException e) {
            callback.onLoadFail(jsonFile.getAbsolutePath() + " ,read json file fail");
            Logger.e("addResourceCategory IOException e =" + e.getMessage());
            return;
        }
        if (infos == null || infos.size() == 0) {
            callback.onLoadFail(jsonFile.getAbsolutePath() + " ,json info is empty");
            return;
        }
        // The flag is set to false and the map cleared before rebuilding; entries for this
        // category already in allEmotions are not removed.
        EmotionRegistry.categoryLoaded.put(ResourceKeys.key(name, type), false);
        EmotionRegistry.categoryEmotions.put(ResourceKeys.key(name, type), null);
        synchronized (EmotionRegistry.class) {
            for (EmotionItemInfo itemInfo : infos) {
                Logger.d("itemInfo=" + itemInfo);
                Map<String, EmotionItemInfo> map = EmotionRegistry.categoryEmotions.get(ResourceKeys.key(name, type));
                if (map == null) {
                    // The map is created on the first item; a synchronized LinkedHashMap keeps the
                    // order of the JSON list.
                    map = Collections.synchronizedMap(new LinkedHashMap<String, EmotionItemInfo>());
                }
                // Image paths resolve inside the category directory, for example D and a.png give
                // D/a.png.
                itemInfo.localPath = dir + File.separator + itemInfo.imageName;
                // A repeated code overwrites the earlier item here, and in allEmotions it also
                // overwrites an item with the same code from another category.
                map.put(itemInfo.code, itemInfo);
                EmotionRegistry.allEmotions.put(itemInfo.code, itemInfo);
                EmotionRegistry.categoryEmotions.put(ResourceKeys.key(name, type), map);
            }
        }
        EmotionRegistry.categoryLoaded.put(ResourceKeys.key(name, type), true);
        if (callback != null) {
            ActivityContextManager.getInstance().post(new SuccessNotifier(this));
        }
    }
}
