/*
 * Decides whether a page marked with the kgDisable parameter may be shown again, and reports the
 * result of showing it. saveCache stores a small JSON record per game role and URL, holding the
 * decoded URL, a disable flag and an expiry time. canShow reads that record back and blocks the
 * page while the expiry lies in the future. Each listener set through setListener gets at most one
 * of notifySuccess or notifyFailure, and each of these also sends a JSON action string to the
 * config's JS action listener.
 */
package com.wellevia.activity.state;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.activity.ActivityConfig;
import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.callback.ResultCallBack;
import com.wellevia.activity.models.GameUserInfoHolder;
import com.wellevia.activity.models.ExpiringUrlInfo;
import com.wellevia.activity.redeem.EncodeUtils;
import com.wellevia.activity.utils.Logger;
import com.wellevia.activity.utils.CacheStore;
import com.wellevia.activity.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍脸图
 */
public class TakePicManager {

    private static final String kgDisableKey = "kgDisable";
    private static final String expireTimeKey = "expireTime";
    private static final String urlKey = "url";
    private static final String disableKey = "disable";

    private static final String roleIdKey = "roleId";

    /**
     * One-shot result listener, cleared by either notify method, so a later notify without a new
     * setListener does nothing.
     */
    private ActivitySDK.OnShowActivityListByTypeListener callback;

    public static TakePicManager getInstance() {
        return TakePicHolder.instance;
    }

    private static class TakePicHolder {
        private static TakePicManager instance = new TakePicManager();
    }

    /**
     * Returns the empty string when the context or the stored user JSON is null; optString also
     * yields "" when roleId is absent.
     */
    private String getRoleId(Context context) {
        if (context != null) {
            JSONObject jsonObject = GameUserInfoHolder.getInstance().getGameUserInfo(context);
            if (jsonObject != null) {
                return jsonObject.optString(roleIdKey);
            }
        }
        return "";
    }

    /**
     * 生成缓存的key
     * roleId + _ + url
     */
    private String buildCacheKey(Context context, String urlVal) {
        StringBuilder hasCommentKey = new StringBuilder();

        String roleId = getRoleId(context);
        if (!TextUtils.isEmpty(roleId)) {
            Logger.d("generateCacheKey roleId:" + roleId);
            hasCommentKey.append(roleId);
        }
        // Always appended, so an empty role id still gives a key starting with "_". Records saved
        // before user info exists therefore sit under a different key from those saved after it.
        hasCommentKey.append("_");
        if (!TextUtils.isEmpty(urlVal)) {
            Logger.d("generateCacheKey url:" + urlVal);
            hasCommentKey.append(UrlUtils.toCacheKey(urlVal));
        }
        return EncodeUtils.encodeBase64String(hasCommentKey.toString());
    }

    private String toCacheJson(ExpiringUrlInfo kgBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The URL is stored decoded, while the cache key is built from the raw URL. If
            // decoding throws, nothing has been put yet and the method returns "{}".
            jsonObject.put(urlKey, URLDecoder.decode(kgBean.getUrl(), "UTF-8"));
            jsonObject.put(disableKey, kgBean.isDisable());
            jsonObject.put(expireTimeKey, kgBean.getExpireTime());
        } catch (JSONException e) {
            Logger.d("generateCacheJson JSONException e = " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Logger.d("generateCacheJson UnsupportedEncodingException e = " + e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * Returns an empty map for empty input or unparsable JSON; keys missing from valid JSON map to
     * null.
     */
    private Map<String, Object> parseCacheMap(String cacheJson) {
        Map<String, Object> result = new HashMap<>();

        if (TextUtils.isEmpty(cacheJson)) {
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(cacheJson);
            result.put(urlKey, jsonObject.opt(urlKey));
            result.put(expireTimeKey, jsonObject.opt(expireTimeKey));
            result.put(disableKey, jsonObject.opt(disableKey));
        } catch (JSONException e) {
            Logger.d("generateCacheMap JSONException e = " + e.getMessage());
        }

        return result;
    }

    /**
     * Returns "" for an empty URL or a null context without touching the store; otherwise it
     * returns whatever CacheStore holds under the role-and-URL key.
     */
    private String loadCachedResult(Context context, String urlVal) {
        if (TextUtils.isEmpty(urlVal)) {
            return "";
        }

        if (context == null) {
            return "";
        }

        String key = buildCacheKey(context, urlVal);
        String jsonVal = CacheStore.getInstance(context).getString(key);

        Logger.d("TakePicManager key->" + key + " result->" + jsonVal);
        return jsonVal;
    }

    /**
     * Ignores null arguments. The key comes from kgBean.getUrl() in raw form, so canShow finds
     * this record only when given the same raw URL under the same role id.
     */
    public void saveCache(Context context, ExpiringUrlInfo kgBean) {
        if (context == null || kgBean == null) {
            return;
        }
        String cacheJson = toCacheJson(kgBean);
        String key = buildCacheKey(context, kgBean.getUrl());

        Logger.d("cache key->" + key + "  result->" + cacheJson);
        CacheStore.getInstance(context).putString(key, cacheJson);
    }

    public void notifySuccess(ActivityConfig config) {
        if (callback != null) {
            //回调给游戏
            if (config != null && config.mOnJsActionListener != null) {
                Logger.d("mOnJsActionListener.onJsAction");
                // Sends {"type":"openPaiLianTu","data":{"resultType":1},"funcname":"custom"} to
                // the game before the listener is called. The reply callback ignores both of its
                // results.
                config.mOnJsActionListener.onJsAction(
                        "{" + "\"" + "type" + "\":" + "\"" + "openPaiLianTu" + "\"" + "," +
                                "\"" + "data" + "\":" + "{" + "\"" + "resultType" + "\":1},\"funcname\":\"custom\"" +
                                "}", new ResultCallBack() {
                            @Override
                            public void onResultMap(HashMap<String, Object> result) {

                            }

                            @Override
                            public void onResult(String result) {

                            }
                        });
            }
            Logger.d("showWebViewSuccess onSuccess");
            callback.onSuccess();
            callback = null;
        }
    }

    public void notifyFailure(ActivityConfig config, int code, String errMsg) {
        if (callback != null) {
            //回调给游戏
            if (config != null && config.mOnJsActionListener != null) {
                Logger.d("mOnJsActionListener.onJsAction");
                // Same message as in notifySuccess but with resultType 0; the code and message go
                // only to the listener.
                config.mOnJsActionListener.onJsAction(
                        "{" + "\"" + "type" + "\":" + "\"" + "openPaiLianTu" + "\"" + "," +
                                "\"" + "data" + "\":" + "{" + "\"" + "resultType" + "\":0},\"funcname\":\"custom\"" +
                                "}", new ResultCallBack() {
                            @Override
                            public void onResultMap(HashMap<String, Object> result) {

                            }

                            @Override
                            public void onResult(String result) {

                            }
                        });
            }
            Logger.d("showWebViewFail onFail");
            callback.onFail(code, errMsg);
            callback = null;
        }
    }

    public void setListener(ActivitySDK.OnShowActivityListByTypeListener callback) {
        this.callback = callback;
    }

    /**
     * Returns true to allow showing. It returns false only when kgDisable is exactly "1", a cached
     * record exists for this role and URL, and that record's expireTime, compared in milliseconds
     * with System.currentTimeMillis, is still ahead. A null context allows showing without reading
     * params.
     */
    public boolean canShow(Context context, String url, Map<String, String> params) {
        try {
            if (context == null) {
                return true;
            }

            // params must be non-null; a null map throws an exception that is not caught here.
            if (params.containsKey(kgDisableKey)) {
                String kgVal = params.get(kgDisableKey);
                // Only the exact value "1" enables the cache check; "0", "true" or an empty value
                // all allow showing.
                if (TextUtils.isEmpty(kgVal) || !"1".equals(kgVal)) {
                    //不是拍脸图活动
                    return true;
                } else {
                    String cachedResult = loadCachedResult(context, url);
                    if (!TextUtils.isEmpty(cachedResult)) {
                        //有缓存,判断缓存是否过期
                        Map<String, Object> cacheMap = parseCacheMap(cachedResult);
                        // A record without expireTime gives String.valueOf(null), the string
                        // "null", and parsing it throws NumberFormatException, after which the
                        // catch below allows showing. For example, the "{}" record written after a
                        // decoding failure never blocks.
                        long expireTime = Long.parseLong(String.valueOf(cacheMap.get(expireTimeKey)));
                        // Example: an expireTime 60000 ms ahead of now returns false for the next
                        // minute, then true once that time has passed.
                        if (expireTime > System.currentTimeMillis()) {
                            Logger.e("takePicManager is work");
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            } else {
                //没有此入参,不是拍脸图
                return true;
            }
        } catch (NumberFormatException e) {
            Logger.e("takePicManager NumberFormatException e = " + e.getMessage());
        }
        return true;
    }

    public ActivitySDK.OnShowActivityListByTypeListener getListener() {
        return callback;
    }
}
