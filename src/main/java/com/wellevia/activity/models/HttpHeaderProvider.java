/*
 * Builds a JSON object of device, app and SDK fields for HTTP request headers, caches it, and
 * exposes it through a lazily created singleton. The first getHeader call with a non-null context
 * builds the header. Later calls return that same object whatever channel or appId they pass.
 */
package com.wellevia.activity.models;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.wellevia.activity.open.sub.ConfigAPI;
import com.wellevia.activity.utils.ChannelMediaUtils;
import com.wellevia.activity.utils.DeviceInfo;
import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.activity.utils.Logger;
import com.wellevia.activity.utils.PhoneInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求头数据提供者，创建http头部数据，并进行缓存
 */
public class HttpHeaderProvider {
    /**
     * Built on the first getHeader call that has a context and returned unchanged afterwards;
     * every caller gets this one mutable object.
     */
    private JSONObject cachedHeader;

    private HttpHeaderProvider() {
    }

    /**
     * INSTANCE is created when getInstance first touches this holder, and class initialization
     * runs that creation once.
     */
    private static class InstanceHolder {
        private static final HttpHeaderProvider INSTANCE = new HttpHeaderProvider();
    }

    public static HttpHeaderProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private JSONObject buildHeader(Context context, String channel, String appId) {
        // Any exception is logged and the partly filled object is returned, so a failure while
        // reading one value drops that field and every field after it.
        JSONObject header = new JSONObject();
        try {
            header.put("deviceLanguage", PhoneInfo.getPrimaryLocaleTag());
            header.put("net", PhoneInfo.getNetworkType(context));
            header.put("totalMemory", DeviceInfo.getTotalMemoryMbText(context));
            header.put("memory", DeviceInfo.getAvailMemoryMbText(context));
            header.put("simOperatorCode", PhoneInfo.getSimOperatorCode(context));
            header.put("appVersion", PhoneInfo.getAppVersionName(context));
            header.put("deviceModel", Build.MODEL);
            header.put("deviceTimeZone", PhoneInfo.getTimeZoneOffset());
            header.put("iosIdfa", "");
            header.put("osType", ConfigAPI.getInstance().getOSTypeNum());
            header.put("packageName", context.getPackageName());
            header.put("phoneSystemVersion", Build.VERSION.RELEASE);
            header.put("sdkVersion", "1.32.9");
            header.put("ndid", DeviceUtils.getDeviceUUID(context));
            // A null or empty channel or appId falls back to the value from ChannelMediaUtils.
            header.put("channelId", TextUtils.isEmpty(channel) ? ChannelMediaUtils.getChannelId() : channel);
            header.put("mediaId", TextUtils.isEmpty(appId) ? ChannelMediaUtils.getMediaId() : appId);
        } catch (JSONException e) {
            Logger.e("createHttpHeader JSONException e =" + e.getMessage());
        } catch (Exception e) {
            Logger.e("createHttpHeader Exception e =" + e.getMessage());
        }
        return header;
    }

    public JSONObject getHeader(Context context, String channel, String appId) {
        // A null context returns null without reading or filling the cache.
        if (context == null) return null;
        if (cachedHeader == null) {
            // channel and appId only take effect in this first build.
            cachedHeader = buildHeader(context, channel, appId);
        }
        return cachedHeader;
    }
}
