/*
 * Builds request parameter maps: one form carries a replacement base URL, the other adds an MD5
 * signature to the parameters. The signature depends on the secret held by ActivityContextManager,
 * so that secret must be set before signing.
 */
package com.wellevia.activity.net;

import com.wellevia.activity.manager.ActivityContextManager;
import com.wellevia.activity.utils.FileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSigner {
    /**
     * Key under which baseUrlParams stores the URL. Code that reads the URL back must look it up
     * with this same constant.
     */
    public static final String baseUrlKey = "change_base_url";

    public static Map<String, String> baseUrlParams(String url) {
        Map<String, String> map = new HashMap<>();
        map.put(baseUrlKey, url);
        return map;
    }

    /**
     * Adds a "sign" entry built from the parameter values in key order followed by the secret.
     */
    public static Map<String, String> sign(Map<String, String> params) {
        // Only the keys are sorted. The signed string is built from values alone, so renaming a
        // key without changing its sort position leaves the signature unchanged.
        List<String> list = new ArrayList<>(params.keySet());
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Natural String order is case-sensitive, so uppercase keys sort before lowercase
                // ones. For example, "B" comes before "a".
                return o1.compareTo(o2);
            }
        });

        StringBuilder sb = new StringBuilder();
        for (String k : list) {
            // Null values count as empty text. For example, {b="2", a="1", c=null} concatenates to
            // "12" before the secret is added.
            sb.append(params.get(k) == null ? "" : params.get(k));
        }

        // The secret goes last. Continuing the example, the hash input is "12" followed by the
        // secret.
        String sign = FileUtil.md5Hex(
                sb.append(ActivityContextManager.getInstance().getSecret()).toString());
        // Writes into the caller's own map, so the map must be mutable. An existing "sign" entry
        // is included in the hash and then overwritten.
        params.put("sign", sign);
        return params;
    }

}
