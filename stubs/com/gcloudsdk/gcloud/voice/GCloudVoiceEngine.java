/*
 * Stand-in for the GCloud voice SDK's engine (not served; the voice service is not rebuilt): the
 * activity only initialises it: the call is logged under the tag "GCloudVoice" and answers success (0).
 */
package com.gcloudsdk.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GCloudVoiceEngine {
    private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();
    public static GCloudVoiceEngine getInstance() {
        return instance;
    }

    public int init(Context context, Activity activity) {
        Log.i("GCloudVoice", "init for " + activity.getClass().getName());
        return 0;
    }
}
