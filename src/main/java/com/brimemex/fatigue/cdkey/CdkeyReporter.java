package com.brimemex.fatigue.cdkey;

import android.content.Context;

import com.wellevia.dfga.sdk.DfgaPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the activation-code dialog, as events of task 12.
 */
public enum CdkeyReporter {
    INSTANCE;

    public void reportQueryFail(Context context, String msg, int code) {
        // Numbers are sent as text, since every event map holds only strings.
        Map<String, String> map = new HashMap<>();
        map.put("msg", msg);
        map.put("code", String.valueOf(code));
        report(context, "cdkeyQueryFail", map);
    }

    public void reportCloseClick(Context context) {
        report(context, "cdkeyCloseClick", new HashMap<>());
    }

    public void reportConfirmClick(Context context) {
        report(context, "cdkeyConfirmClick", new HashMap<>());
    }

    public void reportRetryClick(Context context) {
        report(context, "cdkeyRetryClick", new HashMap<>());
    }

    public void reportInputShow(Context context) {
        report(context, "cdkeyInputShow", new HashMap<>());
    }

    public void reportExchangeSuccess(Context context, String userId, String code) {
        report(context, "cdkeyExchangeSuccess", exchange(userId, code));
    }

    public void reportExchangeFail(Context context, String userId, String code) {
        report(context, "cdkeyExchangeFail", exchange(userId, code));
    }

    private Map<String, String> exchange(String userId, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("code", code);
        return map;
    }

    private void report(Context context, String event, Map<String, String> map) {
        // Every event goes out as task 12 with the application context. Each call builds a new
        // map, so no event shares fields with another.
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, event, map);
    }
}
