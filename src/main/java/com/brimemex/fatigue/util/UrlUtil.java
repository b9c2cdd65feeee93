package com.brimemex.fatigue.util;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public class UrlUtil {

    /**
     * The url with the map as its query, each pair URL-encoded; null values are left out.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs with a null value are skipped rather than sent as empty.
            if (entry.getValue() != null) {
                // Encodes both key and value, so callers pass them raw.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * A path of the function SDK's API, on the host that the setting lib_fatigue_api_host names.
     */
    public static String apiUrl(Context context, String path) {
        // Paths begin with "/", so the host string must not end with one. A missing setting makes
        // getString throw.
        return context.getString(ResourceUtil.getResourceId(context, "lib_fatigue_api_host", "string")) + path;
    }
}
