package com.brimemex.onesdk.onesdkcore.config;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.param.Param;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads the channel's config asset (Android_<channel>_v<version>_<appId>.config): a JSON object
 * with the sections "init", "login" and "pay", each mapping a key to its value.
 */
public class ConfigReader {
    /**
     * Only used in the log line.
     */
    private String channelVersion;
    private final HashMap<String, Param> initConfig = new HashMap<>();
    private final HashMap<String, Param> loginConfig = new HashMap<>();
    private final HashMap<String, Param> payConfig = new HashMap<>();

    /**
     * appKey is ignored; only channelVersion is kept.
     */
    public void setBasic(String appKey, String channelVersion) {
        this.channelVersion = channelVersion;
    }

    /**
     * A game without a config for this channel gets empty sections; a config that is no JSON
     * fails the init.
     */
    public void readConfigFileName(String fileName) throws JSONException {
        // Cleared first so a second read keeps no keys from an earlier file, and a missing file
        // leaves every section empty rather than stale.
        initConfig.clear();
        loginConfig.clear();
        payConfig.clear();
        String text;
        try (InputStream in = OneSDKContext.getGameActivity().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            text = out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.w("OneSDKConfig", fileName + " not found");
            return;
        }
        JSONObject config = new JSONObject(text);
        // A missing section, or one that is no JSON object, is skipped and its map stays empty.
        readSection(config.optJSONObject("init"), initConfig);
        readSection(config.optJSONObject("login"), loginConfig);
        readSection(config.optJSONObject("pay"), payConfig);
        LogUtil.d("OneSDKConfig", fileName + " channelVersion=" + channelVersion + " init=" + initConfig);
    }

    private void readSection(JSONObject section, HashMap<String, Param> into) {
        if (section == null) {
            return;
        }
        for (Iterator<String> keys = section.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns numbers and booleans into text, e.g. 30 becomes "30", so every Param
            // holds a String.
            into.put(key, new Param<>(key, section.optString(key), true));
        }
    }

    /**
     * The live maps are returned, so a caller's change shows in later reads and is wiped by the
     * next readConfigFileName.
     */
    public HashMap<String, Param> getInitConfig() {
        return initConfig;
    }

    public HashMap<String, Param> getLoginConfig() {
        return loginConfig;
    }

    public HashMap<String, Param> getPayConfig() {
        return payConfig;
    }
}
