/*
 * Helpers for URL strings: building a JSON error body, reading query parameters, decoding, sorting
 * URLs by scheme and file suffix, and deriving a key per page. checkDomain is the one multi-step
 * path. https and file URLs pass outright, while http URLs pass only if their host part equals a
 * listed domain or is all digits once dots and colons are removed. Both query parsers split on the
 * first '?', then on '&' and '=', but they differ in what they return on failure.
 */
package com.wellevia.activity.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlUtils {
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    public static final String FILE_PREFIX = "file:///";

    public static String buildErrorJson(int code, String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("message", msg);
            // putOpt with a new empty object always adds an empty "result" field, so each body
            // carries code, message and result.
            result.putOpt("result", new JSONObject());
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
        return result.toString();
    }


    private static String extractDomain(String url) {
        String domain = "";
        if (!TextUtils.isEmpty(url) && url.startsWith(HTTP_PREFIX)) {
            url = url.replace(HTTP_PREFIX, "");
            String[] domainArr = url.split("/");
            domain = domainArr[0];
        }
        return domain;
    }

    public static String getUrlParamValue(String url, String key) {
        String value = "";
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && url.contains("?")) {
            try {
                // Everything after the first '?' is split on '&', and the first pair whose key
                // matches wins. Example: "a?x=1&y=2" with key "y" gives "2".
                String params = url.substring(url.indexOf('?') + 1);
                String[] paramsArray = params.split("&");
                for (int i = 0; i < paramsArray.length; i++) {
                    String param = paramsArray[i];
                    if (TextUtils.isEmpty(param)) {
                        continue;
                    }
                    // For a pair without '=', indexOf returns -1 and substring throws. The catch
                    // below then ends the scan, and an empty string is returned because no match
                    // was found before it.
                    String k = param.substring(0, param.indexOf("="));
                    String v = param.substring(param.indexOf("=") + 1);
                    Logger.d("key = " + k + ", value = " + value);
                    if (key.equals(k)) {
                        value = v;
                        Logger.d("break key = " + k + ", value = " + value);
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        return value;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, and a network must be both
        // available and connected to count.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (null != info && info.isAvailable() && info.isConnected() ) {
            return true;
        }
        return false;
    }

    public static boolean checkDomain(String url, String[] securityDomains) {
        Logger.d("checkDomain url=" + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean isValid = false;
        if (url.startsWith(HTTP_PREFIX)) {
            String currentDomain = extractDomain(url);
            Logger.d("currentDomain=" + currentDomain);
            Logger.d("securityDomains = " + (securityDomains!=null? securityDomains : null));
            // Matching is exact string equality on the host part, port included, so "a.com:8080"
            // does not match "a.com".
            if (!TextUtils.isEmpty(currentDomain) && securityDomains!=null && securityDomains.length > 0) {
                for (String domain : securityDomains) {
                    Logger.d("domain = " + domain);
                    if (currentDomain.equals(domain)) {
                        isValid = true;
                        break;
                    }
                }
            }

            if (!isValid && !TextUtils.isEmpty(currentDomain)) {
                try {
                    String tempDomain = currentDomain.split("\\?")[0].replaceAll("\\.", "").replaceAll(":", "");
                    Logger.d("currentDomain2 = " + tempDomain);
                    if (isNumeric(tempDomain)) {
                        isValid = true;
                        Logger.d("ip isValid true");
                    }
                } catch (Exception e) {
                    Logger.e("NetUtils checkDomain e =" + e.getMessage());
                }
            }
        } else if (url.startsWith(HTTPS_PREFIX) || url.startsWith(FILE_PREFIX)) {
            // https and file URLs are accepted without any domain check; any other scheme, such as
            // ftp, gives false.
            isValid = true;
        }
        Logger.d("isValid = " + isValid);
        return isValid;
    }


    public static Map<String, String> getUrlParams(String param) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            // A '?' at index 0 counts as no query, unlike in getUrlParamValue. A null param
            // throws, and the exception is caught, giving an empty map.
            if (param.indexOf('?') > 0) {
                param = param.substring(param.indexOf('?') + 1);
                if (!TextUtils.isEmpty(param)) {
                    String[] keyValuePair = param.split("&");
                    for (String aKeyValuePair  : keyValuePair) {
                        if (TextUtils.isEmpty(aKeyValuePair)) {
                            continue;
                        }
                        // A repeated key keeps its last value. A pair without '=' throws and stops
                        // parsing, but pairs already read stay in the map.
                        map.put(aKeyValuePair.substring(0, aKeyValuePair.indexOf("=")),
                                aKeyValuePair.substring(aKeyValuePair.indexOf("=") + 1));
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("getParams Exception e = " + e.getMessage());
        }
        return map;
    }

    public static String decodeUrl(String str) {
        String result = "";
        if (TextUtils.isEmpty(str)) {
            return result;
        }
        try {
            // Turns %XX escapes and '+' into characters; malformed escapes are logged and give an
            // empty string.
            result = URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            Logger.e("getRealUrl Exception e = " + e.getMessage());
        }
        return result;
    }

    public static boolean isHtmlUrl(String url) {
        if (!isHttpUrl(url)) {
            return false;
        }
        // The query is cut first so that a dot inside it does not count as a suffix.
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        Logger.d("url = " + url);
        int positionDot = url.lastIndexOf('.'); // 最后一个.出现的位置
        int positionSprit = url.lastIndexOf('/'); // 最后一个/出现的位置
        String suffix = ""; // 后缀
        if (positionDot > -1 && positionDot > positionSprit) { // 最后一个.在最后一个/后
            suffix = url.substring(positionDot + 1);
        }
        Logger.d("suffix = " + suffix);

        boolean isHtml = false;
        if (!TextUtils.isEmpty(suffix) && (suffix.equals("html") || suffix.equals("htm"))) {
            isHtml = true;
        }
        Logger.d("isHtml = " + isHtml);

        return isHtml;
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url)
                && (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX) || url.startsWith(FILE_PREFIX));
    }

    /**
     * The page a URL names, for keys of what is stored per page: the decoded URL without its
     * query and fragment.
     */
    public static String toCacheKey(String url) {
        // Decoding first means an encoded and a plain form of the same address give one key. Input
        // that decodeUrl cannot decode gives an empty result.
        String page = decodeUrl(url);
        int end = page.length();
        if (page.indexOf('?') >= 0) {
            end = page.indexOf('?');
        }
        // The earlier of '?' and '#' ends the page part: "p.html#a?b" is cut at '#' and
        // "p.html?a#b" at '?', both giving "p.html".
        if (page.indexOf('#') >= 0 && page.indexOf('#') < end) {
            end = page.indexOf('#');
        }
        return page.substring(0, end);
    }

    private static boolean isNumeric(String str) {
        // matches() needs the whole string to consist of digits, and the * quantifier also accepts
        // zero digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
