package com.wellevia.activity.dfga;

import android.content.Context;

import java.util.HashMap;

/**
 * The analytics delegate of DfgaManager.
 */
public interface IDfgaInterface {
    void initAppInfo(Context context, String taskVersion);

    void uploadEvent(String eventKey, HashMap hint);
}
