/*
 * Stand-in for the Unity engine's player view (the engine is a host program and is not rebuilt).
 * It shows a plain view where the game would render, takes the calls the activity forwards, and
 * logs each UnitySendMessage under the tag "UnitySendMessage" so that the start prints it and
 * tests read it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnitySendMessage";

    public UnityPlayer(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(20, 24, 40));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i(TAG, object + "." + method + "(" + arg + ")");
    }

    public void pause() {
        Log.d("UnityPlayer", "pause");
    }

    public void resume() {
        Log.d("UnityPlayer", "resume");
    }

    public void quit() {
        Log.d("UnityPlayer", "quit");
    }

    public void configurationChanged(Configuration configuration) {
        Log.d("UnityPlayer", "configurationChanged " + configuration.screenWidthDp + "x" + configuration.screenHeightDp);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d("UnityPlayer", "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(KeyEvent event) {
        Log.d("UnityPlayer", "injectEvent " + event);
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        Log.d("UnityPlayer", "injectEvent " + event);
        return true;
    }
}
