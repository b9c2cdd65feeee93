package com.wm.shh.zx;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform side that Unity's PlatformListener hears from: UnityPlayerActivity hands it the
 * activity at start and each new screen size when the configuration changes.
 */
public class PlatformHelper {
    private static final String TAG = "PlatformHelper";
    private static final PlatformHelper instance = new PlatformHelper();

    private Activity activity;

    public static PlatformHelper getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /** Tells Unity the new screen size, in dp: {"width":w,"height":h}. */
    public static void ScreenSizeChangeCallBack(int widthDp, int heightDp) {
        try {
            JSONObject size = new JSONObject();
            size.put("width", widthDp);
            size.put("height", heightDp);
            // Unity looks up a GameObject named PlatformListener and calls its
            // ScreenSizeChangeCallBack with this one string; renaming either on the Unity side
            // breaks the call.
            UnityPlayer.UnitySendMessage("PlatformListener", "ScreenSizeChangeCallBack", size.toString());
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, so this is not expected with
            // these keys and ints.
            Log.e(TAG, "ScreenSizeChangeCallBack", e);
        }
    }
}
