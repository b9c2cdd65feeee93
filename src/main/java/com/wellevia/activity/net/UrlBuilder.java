/*
 * Appends query parameters to a base URL string, storing parameters in a lazily created map until
 * build joins them. Values are inserted as given, with no URL encoding, and HashMap iteration
 * means parameter order is not fixed.
 */
package com.wellevia.activity.net;

import java.util.HashMap;

public class UrlBuilder {

    private StringBuilder url;
    private HashMap<String, String> params;

    public UrlBuilder(String url) {
        this.url = new StringBuilder(url);
    }

    public UrlBuilder addParam(String key, String value) {
        // The map is created only when the first parameter arrives, so build must handle null.
        if (params == null) {
            params = new HashMap<>();
        }
        // Adding the same key twice keeps the later value.
        params.put(key, value);
        return this;
    }

    public String build() {
        if (params != null && params.size() > 0) {
            url.append("?");
            for (String key : params.keySet()) {
                url.append(key).append("=").append(params.get(key)).append("&");
            }
            url.deleteCharAt(url.length() - 1);
        }
        return url.toString();
    }
}
